package com.zalderel.maiapp.zalderel.frame.bean.login;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 * The buyer verification material: pictures (the uploaded key in *_url_name, the shown URL in
 * the plain field), contact details and the address with its region codes.
 */
public class BusinessIdentifyMaterialBean extends BaseBean {
    public String identity_card1;
    public String identity_card1_url_name;
    public String identity_card2;
    public String identity_card2_url_name;
    public String business_license;
    public String business_license_url_name;
    public String business_shop1;
    public String business_shop1_url_name;
    public String business_shop2;
    public String business_shop2_url_name;
    public String user_name;
    public String mobile;
    public String company;
    public String weChat;
    public String invite_code;
    /** province, city and area codes */
    public int[] addressCode;
    public String address;
}
