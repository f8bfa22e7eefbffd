package com.zalderel.maiapp.zalderel.frame.bean.mine.address;

import java.io.Serializable;

/**
 * One address search result: a place name and its address.
 */
public class AddressSearchBean implements Serializable {
    public String name;
    public String address;
}
