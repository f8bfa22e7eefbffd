/*
 * Renders one page of the first-run guide that LaunchActivity builds, choosing its content from
 * the fragment index. Indices 0 to 2 show the matching lead view and any other index shows the
 * first one. The page whose index equals MAX_PAGE also opens a privacy dialog. Agreeing stores
 * launchlead2, posts LeadToMainEvent for LaunchActivity to open the main page and then requests
 * the device OAID; declining finishes the host activity.
 */
package com.zalderel.maiapp.zalderel.business.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.webview.HtmlActivity;
import com.zalderel.maiapp.zalderel.frame.bean.launch.LeadToMainEvent;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.view.dialog.PrivateDialog;
import com.zalderel.maiapp.zalderel.frame.view.dialog.PrivateDialogOnClickListener;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

import org.greenrobot.eventbus.EventBus;

public class LaunchLeadFragment extends HxBaseFragment implements View.OnClickListener {

    static Context context;
    private final int MAX_PAGE = 3;      //最大指引页

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_launch_lead;
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initWidget() {
        super.initWidget();
        int index = getFragmentIndex();
        switch (index) {
            case 0:
                findViewById(R.id.view_launch_lead1).setVisibility(View.VISIBLE);
                findViewById(R.id.view_launch_lead2).setVisibility(View.GONE);
                findViewById(R.id.view_launch_lead3).setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.view_launch_lead1).setVisibility(View.GONE);
                findViewById(R.id.view_launch_lead2).setVisibility(View.VISIBLE);
                findViewById(R.id.view_launch_lead3).setVisibility(View.GONE);
                break;
            case 2:
                findViewById(R.id.view_launch_lead1).setVisibility(View.GONE);
                findViewById(R.id.view_launch_lead2).setVisibility(View.GONE);
                findViewById(R.id.view_launch_lead3).setVisibility(View.VISIBLE);
                break;
            default:
                findViewById(R.id.view_launch_lead1).setVisibility(View.VISIBLE);
                findViewById(R.id.view_launch_lead2).setVisibility(View.GONE);
                findViewById(R.id.view_launch_lead3).setVisibility(View.GONE);
                break;

        }
        // LaunchActivity builds indices 0 to MAX_PAGE, so this is its fourth and last fragment,
        // which shows the first lead view together with the dialog.
        if (index == MAX_PAGE) {
            privateShow();
        }
    }

    private void privateShow() {
        // A touch outside the dialog does not dismiss it.
        new PrivateDialog(getActivity()).setCanceledOnTouchOutside(false)
                .setListener(new PrivateDialogOnClickListener() {
            @Override
            public void onPrivateClicked(View v) {
                showUserPrivacyProtocal("隐私政策", HttpConstants.HTTP_USER_PRIVACY(), v);
            }

            @Override
            public void onServiceClicked(View v) {
                showUserPrivacyProtocal("用户服务协议", HttpConstants.HTTP_USER_PROTOCAL(), v);
            }

            @Override
            public void onLeftButtonlicked() {
                // Declining closes the host activity without storing launchlead2, so the guide is
                // shown again on the next launch.
                Activity activity = getActivity();
                if(null != activity && !activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onRightButtonlicked() {
                // Marks the guide as done; LaunchActivity.checkNeedLead reads this flag on later
                // launches.
                PreferencesUtils.putBoolean(mContext, "launchlead2", true);
                EventBus.getDefault().post(new LeadToMainEvent());
                // The OAID lookup reports back through callbacks; a result is saved to preferences
                // and a failure is ignored.
                DeviceID.getOAID(mContext, new IGetter() {
                    @Override
                    public void onOAIDGetComplete(String oaid) {
                        PreferencesUtils.putString(mContext, "", oaid);
                    }

                    @Override
                    public void onOAIDGetError(Exception e) {
                        // 获取oaid失败
                    }
                });
            }
        })
                .show();
    }

    private void showUserPrivacyProtocal(String title, String url, View v) {
        // Opens the agreement page in HtmlActivity from the clicked view's context, passing the
        // url, the title and a has_close flag of true.
        Intent goodsSubjectIntent = new Intent(v.getContext(), HtmlActivity.class);
        goodsSubjectIntent.putExtra("url", url);
        goodsSubjectIntent.putExtra("has_close", true);
        goodsSubjectIntent.putExtra("title", title);
        v.getContext().startActivity(goodsSubjectIntent);
    }

    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process arguments separated by NUL characters; readLine returns
            // the text up to the first line break, and trim then removes leading and trailing NULs
            // and whitespace, all of which are at or below U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
