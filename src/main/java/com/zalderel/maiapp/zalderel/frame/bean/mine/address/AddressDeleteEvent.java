package com.zalderel.maiapp.zalderel.frame.bean.mine.address;

/**
 * Posted by an address card when its delete button is tapped; id is the address to delete.
 */
public class AddressDeleteEvent {
    public String id;
}
