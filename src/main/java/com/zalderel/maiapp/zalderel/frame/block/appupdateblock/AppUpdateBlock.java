/*
 * Asks the server for app configuration and turns the answer into a version-update prompt and
 * download. The config request is answered in getConfigView, which updates the shared base and
 * image domains and then passes the version part to checkVersionByVersionBean. That method sets
 * the static APK path and the force flag, then shows either the forced or the optional dialog. The
 * chosen download goes to the browser or to FileDownloader, whose listener moves the single lazily
 * built dialog through its downloading, pause, retry and install states. isForceupdate decides
 * whether closing, giving up or finishing the download also finishes the Activity.
 */
package com.zalderel.maiapp.zalderel.frame.block.appupdateblock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.zalderel.maiapp.zalderel.frame.bean.version.ConfigBean;
import com.zalderel.maiapp.zalderel.frame.constants.BaseUrlConstants;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.view.UpdateVersionDialog;
import com.zalderel.maiapp.library.constants.BaseConstants;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.io.File;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * app更新
 */

public class AppUpdateBlock {
    /**
     * Tag used only when logging a failed config request.
     */
    private String TAG = "AppUpdateBlock";
    //APP版本更新提示周期 毫秒为单位
    private final int APP_VERSION_UPDATE_PERIOD = 7 * 24 * 60 * 60 * 1000;
    /**
     * Set before either prompt is shown, and read later by the dismiss listener and the download
     * callbacks to decide whether to finish the Activity.
     */
    private boolean isForceupdate = false;
    /**
     * One dialog is reused for every state; the prompts and download callbacks reconfigure its
     * buttons and status and then call refreshUI.
     */
    private UpdateVersionDialog mAppUpdateDialog;

    private Activity mContext;
    /**
     * Static, so every instance shares the last path set by checkVersionByVersionBean; updateInApp
     * and startInstall do nothing while it is null.
     */
    private static String mApkStorePath;
    /**
     * Counts retry clicks after download errors; it is reset only when a config response succeeds.
     */
    private int mFailedTimes = 0;

    private AppUpdateBlock() {

    }

    /**
     * The Activity is used for the dialog, preferences, starting intents and being finished on a
     * forced update.
     */
    public AppUpdateBlock(Activity context) {
        mContext = context;
    }

    //暴露给外部的接口，调用它来检查更新
    public void update() {
        final JsonDataPresenter<ConfigBean> presenter = new JsonDataPresenter<ConfigBean>(mContext, getConfigView) {
        };
        // Clears parameters first so only platform and version are sent.
        presenter.clearParams();
        presenter.putParam("platform", "Android");
        presenter.putParam("version", BaseConstants.APP_VERSION_NAME);
        // The response arrives in getConfigView's onSuccess or onFail.
        presenter.getData(HttpConstants.HTTP_VERSION_CHECK());
    }

    //普通更新：用户可以自行选择
    private void update(final String url, String newVersionName, String updateContent, final int useBrowser) {
        // Falls back to the plain title when the server sends no version name.
        String noteTitle = "发现新版本";
        if (!TextUtils.isEmpty(newVersionName)) {
            noteTitle = String.format("发现新版本【%1$s】", newVersionName);
        }
        // Stores the time this optional prompt is shown, which later automatic checks compare
        // against the seven-day period; the forced prompt does not record it.
        PreferencesUtils.putLong(mContext, "noticetime", System.currentTimeMillis());
        final String finalNoteTitle = noteTitle;
        // 构造自定义对话框
        getAppUpdateDialog().setLeftButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownloadNewVersion(url, useBrowser);
            }
        }).setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isForceupdate is false on this path, so the dismiss listener does not finish the
                // Activity.
                dismissUpdateDialog();
            }
        }).setCurrentStatus(UpdateVersionDialog.UPDATESTATUS.UPDATE_STATUS_OPTION_NOTE).setTitle(finalNoteTitle).setCancelable(false).setCanceledOnTouchOutside(false).hintCloseBtn(true).setUpdateContent(updateContent).refreshUI().show();
    }

    //强制更新：用户只能选择更新
    private void forceUpdate(final String url, String newVersionName, String updateContent, final int useBrowser) {
        // Same title rule as the optional prompt, but there is no cancel button and the close
        // button is not hidden.
        String noteTitle = "发现新版本";
        if (!TextUtils.isEmpty(newVersionName)) {
            noteTitle = String.format("发现新版本【%1$s】", newVersionName);
        }
        // 构造自定义对话框
        getAppUpdateDialog().setLeftButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownloadNewVersion(url, useBrowser);
            }
        }).setCanceledOnTouchOutside(false).setCurrentStatus(UpdateVersionDialog.UPDATESTATUS.UPDATE_STATUS_FORCE_NOTE).setCancelable(false).hintCloseBtn(false).setTitle(noteTitle).setUpdateContent(updateContent).refreshUI().show();
    }

    /**
     * The dismiss listener is attached once and reads isForceupdate when the dialog closes, so a
     * close during a forced update finishes the Activity.
     */
    private UpdateVersionDialog getAppUpdateDialog() {
        if (mAppUpdateDialog == null) {
            mAppUpdateDialog = new UpdateVersionDialog(mContext);
            mAppUpdateDialog.setDismissListener(new UpdateVersionDialog.DialogDismissListener() {
                @Override
                public void dismissed() {
                    if (isForceupdate) {
                        forceExitApp();
                    }
                }
            });
        }
        return mAppUpdateDialog;
    }

    private void startDownloadNewVersion(final String url, final int useBrowser) {
        // 0 downloads inside the app and 1 opens the browser; any other value does nothing. Both
        // callers in checkVersionByVersionBean pass 1.
        if (useBrowser == 0) {
            //app内部下载更新,进度在当前页面展示
            updateInApp(url);
        } else if (useBrowser == 1) {
            //跳转浏览器更新
            dismissUpdateDialog();
            // The dialog is dismissed before the browser opens.
            updateWithBrowser(url);
        }
        //app内部更新，具体下载进度处理在下方
    }

    private void dismissUpdateDialog() {
        if (mAppUpdateDialog != null) {
            mAppUpdateDialog.dismiss();
        }
    }

    private ICommDataMvpView<ConfigBean> getConfigView = new ICommDataMvpView<ConfigBean>() {
        @Override
        public void onSuccess(ConfigBean data, String msg) {
            // A successful config response resets the retry count.
            mFailedTimes = 0;
            if (data != null) {
                if (!TextUtils.isEmpty(data.base_url)) {
                    // Later requests read the new domain from the shared constant; it is also
                    // saved under "domain" and written only when it differs from the stored value.
                    BaseUrlConstants.HTTP_DOMAIN = data.base_url;
                    String domain = PreferencesUtils.getString(mContext, "domain");
                    if (domain == null || !data.base_url.equals(domain)) {
                        PreferencesUtils.putString(mContext, "domain", data.base_url);
                    }
                }
                if (!TextUtils.isEmpty(data.qiniu_https_url)) {
                    BaseUrlConstants.IMAGE_SERVER_DOMAIN = data.qiniu_https_url;
                    // The stored image domain is read with the new URL as fallback and overwritten
                    // only when it differs.
                    String qiniuDomain = PreferencesUtils.getString(mContext, "qiniudomain", data.qiniu_https_url);
                    if (qiniuDomain == null || !data.qiniu_https_url.equals(qiniuDomain)) {
                        PreferencesUtils.putString(mContext, "qiniudomain", data.qiniu_https_url);
                    }
                }
                // Passes false for isAutoCheck, so the seven-day throttle does not apply to this
                // path.
                checkVersionByVersionBean(data.version, false);
            }
        }

        @Override
        public void onFail(String error) {
            // A failed check is only logged; no dialog is shown.
            LogUtil.makeLog(TAG, "=======check version error:" + error);
        }
    };

    private void forceExitApp() {
        // Skips finish when the Activity is already finishing.
        if (mContext != null && !mContext.isFinishing()) {
            mContext.finish();
        }
    }

    private void updateInApp(String url) {
        try {
            // Needs the path from checkVersionByVersionBean; with an empty URL or no path, nothing
            // is downloaded.
            if (!TextUtils.isEmpty(url) && mApkStorePath != null) {
                // FileDownloader is set up before getImpl is used.
                FileDownloader.setup(mContext);
                FileDownloader.getImpl().create(url).setPath(mApkStorePath).setListener(mDownloadListener).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateWithBrowser(String url) {
        try {
            // Any exception from parsing or starting the view intent, such as no app to handle it,
            // is caught and printed.
            if (!TextUtils.isEmpty(url) && mContext != null) {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startInstall() {
        // Without a path from a version check there is nothing to install.
        if (mApkStorePath == null) {
            return;
        }
        File apk = new File(mApkStorePath);
        if (apk.exists()) {
            try {
                if (mContext != null) {
                    // 安装
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The authority is the package name plus ".fileprovider" and must match the
                    // provider the manifest declares, otherwise getUriForFile throws and the empty
                    // catch swallows it.
                    Uri uri = FileProvider.getUriForFile(mContext, BaseConstants.PACKAGE_NAME + ".fileprovider", apk);
                    // Lets the installer read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Download callbacks move the shared dialog through its states.
     */
    private FileDownloadListener mDownloadListener = new FileDownloadListener() {

        @Override
        public void warn(BaseDownloadTask task) {

        }

        @Override
        public void completed(BaseDownloadTask task) {
            // Installs the downloaded APK, then finishes the Activity when the update is forced.
            dismissUpdateDialog();
            startInstall();
            if (isForceupdate) {
                forceExitApp();
            }
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // The task id is captured so the cancel button can pause this task.
            final int taskId = task.getId();
            getAppUpdateDialog().setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileDownloader.getImpl().pause(taskId);
                }
            }).setCurrentStatus(UpdateVersionDialog.UPDATESTATUS.UPDATE_STATUS_DOWNLOADING).setCanceledOnTouchOutside(false).setCancelable(false).refreshUI().show();
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Float division avoids integer truncation: 512000 of 2048000 bytes gives 25. A
            // totalBytes of 0 yields NaN or infinity, which the cast turns into 0 or
            // Integer.MAX_VALUE.
            int progress = (int) ((float) soFarBytes / (float) totalBytes * 100);
            getAppUpdateDialog().setProgress(progress);
        }

        @Override
        public void paused(final BaseDownloadTask dTask, int soFarBytes, int totalBytes) {
            // Offers resume or final cancel; cancelling a forced update finishes the Activity
            // instead of just closing.
            final int taskId = dTask.getId();
            getAppUpdateDialog().setLeftButton("恢复下载", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // reuse() resets a task that is not running, so it can be started again
                    if (dTask.reuse()) {
                        dTask.start();
                    }
                    // After resuming, the dialog returns to the downloading state with a cancel
                    // button that pauses the task again.
                    getAppUpdateDialog().setLeftButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FileDownloader.getImpl().pause(taskId);
                        }
                    }).setCurrentStatus(UpdateVersionDialog.UPDATESTATUS.UPDATE_STATUS_DOWNLOADING).setCanceledOnTouchOutside(false).setCancelable(false).refreshUI().show();
                }
            }).setRightButton("确认取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isForceupdate) {
                        forceExitApp();
                    } else {
                        dismissUpdateDialog();
                    }
                }
            }).setCurrentStatus(UpdateVersionDialog.UPDATESTATUS.UPDATE_STATUS_PAUSE).refreshUI().show();
        }

        @Override
        public void error(final BaseDownloadTask dTask, Throwable e) {
            // Shows a toast, then offers retry or giving up.
            ToastUtil.makeToast(mContext, "下载失败!");
            final int taskId = dTask.getId();
            final String downUrl = dTask.getUrl();
            getAppUpdateDialog().setLeftButton("重试", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the first error the click makes the count 1 and restarts the task;
                    // after a later error it reaches 2, so the browser opens and the dialog closes
                    // or the Activity finishes.
                    mFailedTimes++;
                    //这个地方实际操作：重试两次，依然失败，尝试使用浏览器跳转下载
                    if (mFailedTimes >= 2) {
                        updateWithBrowser(downUrl);
                        if (isForceupdate) {
                            forceExitApp();
                        } else {
                            dismissUpdateDialog();
                        }
                        return;
                    }

                    // reuse() resets a task that is not running, so it can be started again
                    if (dTask.reuse()) {
                        dTask.start();
                    }
                    // Same downloading state and pause button as after a resume.
                    getAppUpdateDialog().setLeftButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FileDownloader.getImpl().pause(taskId);
                        }
                    }).setCurrentStatus(UpdateVersionDialog.UPDATESTATUS.UPDATE_STATUS_DOWNLOADING).setCanceledOnTouchOutside(false).setCancelable(false).refreshUI().show();
                }
            }).setRightButton("放弃下载", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isForceupdate) {
                        forceExitApp();
                    } else {
                        dismissUpdateDialog();
                    }
                }
            }).setCurrentStatus(UpdateVersionDialog.UPDATESTATUS.UPDATE_STATUS_RETRY).refreshUI().show();
        }
    };

    /**
     * isAutoCheck limits prompts to once per seven days using the stored "noticetime".
     */
    public void checkVersionByVersionBean(ConfigBean.VersionUpdateInfoBean versionBean, boolean isAutoCheck) {
        if (versionBean == null) {
            return;
        }
        // The update flag is compared as text: "0" means no update, "2" means forced, and any
        // other value gives the optional prompt.
        String canUpgrade = String.valueOf(versionBean.update);
        if (canUpgrade.equals("0")) {
            return;
        }
        String newVersion = versionBean.version;
        if (TextUtils.isEmpty(newVersion)) {
            return;
        }
        String apkDir = GlobalConstants.CACHE_DATA;
        // The directory and version are joined directly, so version "2.1.0" gives CACHE_DATA
        // followed by "2.1.0.apk".
        mApkStorePath = apkDir + newVersion + ".apk";

        String curVersion = BaseConstants.APP_VERSION_NAME;
        // The path above is already set when this returns early.
        if (TextUtils.isEmpty(curVersion)) {
            return;
        }
        //下载文件之前先删除旧的apk
        String oldApkDir = apkDir + curVersion + ".apk";
        File oldApkFile = new File(oldApkDir);
        if (oldApkFile.exists()) {
            // Deletes an APK saved under the current version name before any new download.
            oldApkFile.delete();
        }

        if (canUpgrade.equals("2")) {
            //强制更新
            isForceupdate = true;
            // The forced prompt always passes 1, so it downloads through the browser.
            forceUpdate(versionBean.download_url, versionBean.version, versionBean.version_desc, 1);//强制更新，只能使用浏览器跳转下载
            return;
        }

        long curTime = System.currentTimeMillis();
        // -1 means no prompt has been recorded yet, so it is never throttled.
        long oldAlertTime = PreferencesUtils.getLong(mContext, "noticetime", -1L);
        // 604,800,000 ms is seven days; for example, a prompt 3 days ago on an automatic check
        // returns here, while one 8 days ago shows again.
        if (isAutoCheck && oldAlertTime != -1 && (curTime - oldAlertTime) <= APP_VERSION_UPDATE_PERIOD) {
            return;
        }
        isForceupdate = false;
        update(versionBean.download_url, versionBean.version, versionBean.version_desc, 1);//非强制更新，默认使用浏览器跳转下载
    }

    /**
     * Dismisses the dialog when the host is torn down.
     */
    public void destroyUpdate() {
        dismissUpdateDialog();
    }

}
