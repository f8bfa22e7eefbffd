package com.zalderel.maiapp.zalderel.frame.bean.mine.address;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * A delivery address; the region ids are codes of the local region database.
 */
public class AddressBean extends BaseBean {
    public String id;
    public String province_id;
    public String city_id;
    public String area_id;
    public String province;
    public String city;
    public String area;
    public String address;
    public String user_name;
    public String mobile;
    /** "1" for the default address */
    public String is_default;
}
