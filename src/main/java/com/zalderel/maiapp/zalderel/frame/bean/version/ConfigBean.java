/*
 * Holds app configuration sent by the server: page URLs, the welcome picture, the invitation flag,
 * Qiniu upload and download endpoints, and version update info.
 */
package com.zalderel.maiapp.zalderel.frame.bean.version;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

public class ConfigBean extends BaseBean {

	public static class VersionUpdateInfoBean {

		// 1：更新提示，2：强更新提示
		public static final int VERSION_UPDATE_TYPE_NO_UPDATE = 0;
		public static final int VERSION_UPDATE_TYPE_ASK_UPDATE = 1;
		public static final int VERSION_UPDATE_TYPE_IMMEDIATELY_UPDATE = 2;
		public String version;
		//是否弹窗
		public int update;
		//应用下载地址
		public String download_url;
		// 版本描述
		public String version_desc;
		// 是否在应用商店审核
		public String is_audit;
	}
	
	public boolean activity_invitation;
	public String welcome_pic;
	public String base_url;
	public String share_url;
	public String process_url;
	public String contact_url;
	// 已废弃
	@Deprecated
	public String qiniu_upload_http_url;
	// 已废弃
	@Deprecated
	public String qiniu_http_url;

	public String qiniu_upload_https_url;

	public String qiniu_https_url;

	/**
	 * Result of the version check; its update field tells whether to prompt and how.
	 */
	public VersionUpdateInfoBean version;

}
