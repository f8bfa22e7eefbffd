/*
 * Uploads local files to Qiniu through one shared instance, handling one file or one batch at a
 * time. An upload token comes from GetQiNiuTokenPresenter, which answers through onQiniuTokenGet
 * or onQiniuTokenGetFail. Until the token arrives, a pending single file waits in mUploadFileInfo
 * and a pending batch waits in mFileList. Once the token is valid, files go straight to
 * UploadManager.put. A batch uploads one file after another, because each completion handler
 * stores its parsed result and then calls upload() for the next file. Together, mUploadFileInfo
 * and mFileList mark the block busy, so a request made while another is running is refused.
 */
package com.zalderel.maiapp.zalderel.frame.block;

import android.content.Context;
import android.os.SystemClock;

import com.zalderel.maiapp.zalderel.frame.application.HmApplication;
import com.zalderel.maiapp.zalderel.frame.constants.ConstantsConfig;
import com.zalderel.maiapp.zalderel.frame.presenter.addphoto.GetQiNiuTokenPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.addphoto.view.IQiniuTokenView;
import com.zalderel.maiapp.middlelib.base.bean.BaseBean;
import com.zalderel.maiapp.middlelib.block.BaseBlock;
import com.zalderel.maiapp.middlelib.utils.JsonUtil;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 七牛上传
 * 1.第一次上传文件，先从服务端获取上传的Token
 * 2.之后在Token过期之前，都使用同一个Token上传文件
 */
public class QiniuCloudBlock extends BaseBlock implements IQiniuTokenView {

	/**
	 * filePath is the local path given to UploadManager.put, and key is the name the file is
	 * stored under.
	 */
	public static class UploadFileInfo extends BaseBean {

		public UploadFileInfo() {
		}

		public UploadFileInfo(String filePath, String key) {
			super();
			this.filePath = filePath;
			this.key = key;
		}

		public String filePath;
		public String key;

	}

	/**
	 * onQiniuTokenGet adds expires_time to the clock reading taken when the token arrives; the sum
	 * becomes local_expires_time, which isTokenValid checks.
	 */
	public static class QiniuTokenBean extends BaseBean {

		public long expires_time;
		public long local_expires_time;

		public String qiniu_token;
	}

	/**
	 * Filled from the upload response JSON by JsonUtil.parse; the busy rejection also builds one
	 * by hand with code "0" and a message.
	 */
	public static class QiniuClondResult extends BaseBean {

		public static class UploadResult extends BaseBean {
			public static class UploadData extends BaseBean {
				public String file_name_url;
				public String orgin_name;
				public String file_name;
				public String user_id;
				public String id;
			}

			public String error_no, error_msg;
			public UploadData data;
			public String code;
		}

		public UploadResult result;

	}

	/**
	 * onUploadFail receives 0 when another upload is running, -3 for missing input or nothing
	 * waiting after a token fetch, -5 when the token fetch fails, and otherwise the HTTP status.
	 * onUploadSuccess is used only for single uploads; a batch ends in onUploadResult.
	 */
	public static interface UploadFileCallback {

		public void onUploadSuccess(int statusCode, QiniuClondResult result);

		public void onUploadFail(int statusCode, QiniuClondResult result);

		public void onUploadResult(List<QiniuClondResult> resultList);

		public void onUploadCountProgress(int sumCount, int finishCount);
	}

	private static QiniuCloudBlock instance;
	private QiniuTokenBean mTokenBean;
	private GetQiNiuTokenPresenter mQiniuTokenPresenter;
	private UploadFileCallback mUploadCallback;
	private List<UploadFileInfo> mFileList = new ArrayList<QiniuCloudBlock.UploadFileInfo>();
	/**
	 * Non-null while a single file waits for a token or uploads, and while a batch file uploads;
	 * uploadFile and uploadFiles treat it as busy.
	 */
	private UploadFileInfo mUploadFileInfo;
	/**
	 * Parsed results of finished batch files in upload order, with null where a response had no
	 * JSON.
	 */
	private List<QiniuClondResult> mResultList = new ArrayList<QiniuCloudBlock.QiniuClondResult>();
	private UploadManager mUploadManager;

	private QiniuCloudBlock(Context context) {
		super(context);
		mQiniuTokenPresenter = new GetQiNiuTokenPresenter(context, this);
		Configuration.Builder builder = new Configuration.Builder();
		// With the app server set (ConstantsConfig.SERVER_PROPERTY), uploads go to that host.
		String server = ConstantsConfig.serverAddress();
		if (server != null) {
			URI uri = URI.create(server);
			// For host h and port 8080 this gives "h:8080"; with no port, getPort() is -1 and only
			// h is used.
			String host = uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
			builder.zone(new FixedZone(new String[]{host})).useHttps("https".equals(uri.getScheme()));
		}
		Configuration config = builder.build();
		mUploadManager = new UploadManager(config);
	}

	private void clear() {
		mUploadFileInfo = null;
		mFileList.clear();
	}

	/**
	 * Resets everything without notifying the callback.
	 */
	public void forceClear() {
		clear();
		clearCallback();
	}

	/** Drops the callback and the results, and returns the callback that was dropped. */
	private UploadFileCallback clearCallback() {
		UploadFileCallback uploadCallback = mUploadCallback;
		mUploadCallback = null;
		mResultList.clear();
		return uploadCallback;
	}

	/**
	 * Removes and returns the head of the batch queue, or returns null when it is empty; upload()
	 * takes null as the end of the batch.
	 */
	public UploadFileInfo popFile() {
		if (mFileList.size() == 0) {
			return null;
		}

		return mFileList.remove(0);
	}

	private void addFile(List<UploadFileInfo> fileList) {
		mFileList.clear();

		if (fileList == null || fileList.size() <= 0) {
			return;
		}
		mFileList.addAll(fileList);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized QiniuCloudBlock getInstance() {
		if (instance == null) {
			instance = new QiniuCloudBlock(HmApplication.getContext());
		}
		return instance;
	}

	/**
	 * Example: a token arriving at elapsedRealtime 600000 with expires_time 3600 gets 10000 + 3600
	 * = 13600, so it counts as valid until elapsedRealtime reaches 816000.
	 */
	private boolean isTokenValid() {
		if (mTokenBean == null) {
			return false;
		} else {
			return SystemClock.elapsedRealtime() / 60 < mTokenBean.local_expires_time;
		}
	}

	private void getToken() {
		// 需要从服务器获取令牌
		mQiniuTokenPresenter.getQiniuToken();
	}

	@Override
	public void onQiniuTokenGet(QiniuTokenBean tokenBean) {
		mTokenBean = tokenBean;
		mTokenBean.local_expires_time = SystemClock.elapsedRealtime() / 60 + tokenBean.expires_time;
		// The pending file is cleared first; otherwise uploadFile would see it as a running upload
		// and refuse it.
		UploadFileInfo info = mUploadFileInfo;
		mUploadFileInfo = null;
		if (info != null) {
			LogUtil.makeLog("QiniuCloudBlock", "========prepare single file upload ");
			uploadFile(info, mUploadCallback);
		} else if (mFileList.size() > 0) {
			LogUtil.makeLog("QiniuCloudBlock", "========prepare multi file upload ");
			upload();
		} else {
			if (mUploadCallback != null) {
				mUploadCallback.onUploadFail(-3, null);
			}
		}
	}

	/**
	 * 获取token失败
	 */
	@Override
	public void onQiniuTokenGetFail(String msg) {
		ToastUtil.makeToast(context, msg);
		// State is cleared before notifying, so the callback may start a new upload.
		clear();
		UploadFileCallback uploadCallback = clearCallback();
		if (uploadCallback != null) {
			uploadCallback.onUploadFail(-5, null);
		}
	}

	public void uploadFile(final UploadFileInfo info, final UploadFileCallback callback) {
		// The caller gets code 0 with a message, or a toast if no callback was given.
		if (mUploadFileInfo != null || mFileList.size() > 0) {
			// 正在上传文件
			QiniuClondResult result = new QiniuClondResult();
			QiniuClondResult.UploadResult up = new QiniuClondResult.UploadResult();
			result.result = up;
			up.error_msg = "正在上传文件，请稍后再试";
			up.code = "0";
			if (callback != null) {
				callback.onUploadFail(0, result);
			} else {
				ToastUtil.makeToast(context, "正在上传文件，请稍后再试");
			}
			return;
		}
		if (info == null || info.filePath == null) {
			if (callback != null) {
				callback.onUploadFail(-3, null);
			}
			return;
		}
		// The callback is stored before the token check so that onQiniuTokenGet can pass it on.
		mUploadCallback = callback;
		if (!isTokenValid()) {
			mUploadFileInfo = info;
			getToken();
		} else {
			// 令牌有效，直接开始七牛上传
			LogUtil.makeLog("QiniuCloundBlock", "============prepare upload!!");
			mUploadFileInfo = info;
			mUploadManager.put(info.filePath, info.key, mTokenBean.qiniu_token,
					new UpCompletionHandler() {

						@Override
						public void complete(String key, ResponseInfo statusCode, JSONObject result) {
							LogUtil.makeLog("QiniuCloudBlock", "========statusode:" + statusCode.statusCode);
							// State and callback are cleared before the callback runs so the
							// callback can start another upload.
							clear();
							UploadFileCallback uploadCallback = clearCallback();
							QiniuClondResult qiResult = result == null ? null : JsonUtil.parse(
									result.toString(), QiniuClondResult.class);
							if (uploadCallback != null) {
								// Only status 200 counts as success.
								if (statusCode.statusCode == 200) {
									uploadCallback.onUploadSuccess(statusCode.statusCode, qiResult);
								} else {
									uploadCallback.onUploadFail(statusCode.statusCode, qiResult);
								}
							}

						}
					}, null);
		}
	}

	/**
	 * Each call uploads one file, and its completion handler calls upload() again. Failed files
	 * are recorded like successful ones, and all of them reach onUploadResult.
	 */
	private void upload() {
		final UploadFileInfo info = popFile();
		if (info == null) {
			clear();
			// Copied first because clearCallback empties mResultList.
			List<QiniuClondResult> results = new ArrayList<QiniuClondResult>(mResultList);
			UploadFileCallback uploadCallback = clearCallback();
			if (uploadCallback != null) {
				uploadCallback.onUploadResult(results);
			}
			return;
		}

		mUploadFileInfo = info;
		mUploadManager.put(info.filePath, info.key, mTokenBean.qiniu_token,
				new UpCompletionHandler() {

					@Override
					public void complete(String key, ResponseInfo statusCode, JSONObject result) {
						LogUtil.makeLog("QiniuCloudBlock", "========statusode:" + statusCode.statusCode);
						QiniuClondResult qiResult = result == null ? null : JsonUtil.parse(
								result.toString(), QiniuClondResult.class);
						mResultList.add(qiResult);
						if (mUploadCallback != null) {
							// The total is finished plus queued: with 3 files, the first
							// completion reports (3, 1) and the last reports (3, 3).
							mUploadCallback.onUploadCountProgress(mResultList.size()
									+ mFileList.size(), mResultList.size());
						}
						upload();
					}
				}, null);

	}

	public void uploadFiles(List<UploadFileInfo> fileList, UploadFileCallback callback) {
		if (mUploadFileInfo != null || mFileList.size() > 0) {
			// 正在上传文件
			QiniuClondResult result = new QiniuClondResult();
			QiniuClondResult.UploadResult up = new QiniuClondResult.UploadResult();
			result.result = up;
			up.error_msg = "正在上传文件，请稍后再试";
			up.code = "0";
			if (callback != null) {
				callback.onUploadFail(0, result);
			} else {
				ToastUtil.makeToast(context, "正在上传文件，请稍后再试");
			}
			return;
		}
		if (fileList == null && callback != null) {
			callback.onUploadFail(-3, null);
			return;
		}
		clear();
		addFile(fileList);
		mUploadCallback = callback;
		// The files wait in mFileList, and onQiniuTokenGet calls upload() when the token arrives.
		if (!isTokenValid()) {
			// 需要重新获取token
			getToken();
		} else {
			// 令牌有效，直接开始七牛上传
			upload();
		}
	}
}
