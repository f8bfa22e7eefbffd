/*
 * Holds what to share (title, text, link, image and the shared object's id and type) plus the
 * target platform, which stays UNKNOWN unless a caller sets one.
 */
package com.zalderel.maiapp.zalderel.frame.bean.share;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

import java.io.Serializable;

public class ShareBean extends BaseBean {
	// 分享到的平台： platform
	public static class PlatForm implements Serializable {
		// 用户自己选取分享平台
		public static final int UNKNOWN = 0;
		// 微信
		public static final int WEIXIN = 1;
		public static final int WEIXIN_CIRCLE = 2;
		public static final int QQ = 3;
		public static final int SINA = 4;
	}
	// 分享的标题 ：title
	public String title;
	// 分享的文本 ：text
	public String text;

	public String link;
	public String image;
	public String objectId;
	public String objectType;
	/**
	 * 分享的平台，人为指定，默认画面选择
	 */
	public int platform = PlatForm.UNKNOWN;
}
