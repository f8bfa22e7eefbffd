/*
 * Runs the app's launch screen. It fetches remote config and then the user profile, waits between
 * one and three seconds, and then either opens MainActivity or, on first run, swaps in a swipeable
 * guide. Control passes through messages on myHandler: the min-wait and max-wait messages both end
 * in enterNewActivity, which clears every pending message and resets launchApp, so only the first
 * to arrive acts. The ad path fades the splash out and runs a short countdown before the same
 * exit. launchApp is set only in initValue, so the widget, data, listener and post-create steps do
 * nothing unless initValue ran first on a task-root launch. The guide ends through
 * LeadToMainEvent, which LaunchLeadFragment posts and gotoMain receives.
 */
package com.zalderel.maiapp.zalderel.business.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.launch.LeadToMainEvent;
import com.zalderel.maiapp.zalderel.frame.bean.version.ConfigBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.BaseUrlConstants;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.login.UserProfilePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IUserProfileView;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.frame.view.CustomViewPager;
import com.zalderel.maiapp.zalderel.main.MainActivity;
import com.zalderel.maiapp.library.constants.BaseConstants;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.base.adapter.BaseVpAdapter;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.utils.DensityUtil;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 启动页
 */
public class LaunchActivity extends HxV2BaseActivity implements IUserProfileView, View.OnClickListener {

    private static final String KEY_FROM_SOURCE = "source";
    private static final String VALUE_FROM_SOURCE_HTML = "html";

    /**
     * Message codes handled by myHandler; MSG_ENTER_NEW_ACTIVITY and MSG_MAX_WAIT_TIME_EXPIRED
     * share one branch, so both lead to the same exit.
     */
    private static final int MSG_MAX_WAIT_TIME_EXPIRED = 2;         //最大等待时间到期
    private static final int MSG_ENTER_ADV_PIC = 3;                 //进入广告图
    private static final int MSG_ENTER_NEW_ACTIVITY = 4;            //进入新页面
    private static final int MSG_COUNT_DOWN = 5;                    //广告页倒计时
    private final int AD_REQUEST_CODE = 2;

    /**
     * Number of guide pages that get indicator dots; checkNeedLead builds one more fragment than
     * this (indices 0 to MAX_PAGE), and the last of them opens the privacy dialog.
     */
    private final int MAX_PAGE = 3;      //最大指引页

    private SimpleDraweeView sdvLaunchAdvPic; // 启动广告图片
    private RelativeLayout relJump;
    private TextView tvJump;
    private RelativeLayout relSplash;
    private SimpleDraweeView mSdvSplash;
    private CustomViewPager mViewPager;
    private TextView mTvLeadJump;
    private LinearLayout mLinIndicator;
    private BaseVpAdapter mViewPagerAdapter;

    private long enterTime; // 进入时间
    /**
     * Set true only in initValue and back to false by enterNewActivity; it keeps a queued timeout
     * message from opening the main page twice and makes the init steps skip on a duplicate
     * instance that is closing.
     */
    private boolean launchApp; // 是否需要走启动逻辑，or 结束
    private UserProfilePresenter mGetUserProfilePresenter;
    /**
     * Preference key under which the time the ad was shown is stored, in epoch milliseconds.
     */
    private final String SHARE_PREFERENCE_KEY_ADV_SHOW_TIME = "advshowtime";

    /**
     * enterTime plus MIN_WAIT_TIME is the earliest exit; MAX_WAIT_TIME is the fallback posted in
     * onPostCreate in case no other path exits first.
     */
    private final long MAX_WAIT_TIME = 3 * 1000;      //最大等待时间
    private final long MIN_WAIT_TIME = 1 * 1000;      //最小等待时间
    /**
     * When true, the end of the ad countdown does not open the main page; onActivityResult clears
     * it.
     */
    boolean isClickAdv;
    /**
     * Remaining ad countdown in ms; each MSG_COUNT_DOWN lowers it and nothing resets it, so the
     * countdown runs once per activity instance.
     */
    private long count_down = 3 * 1000;  //倒计时

    /**
     * Receives the reply to the config request started in initValue; either outcome then starts
     * the user profile fetch, so that request follows the config one.
     */
    private ICommDataMvpView<ConfigBean> getConfigView = new ICommDataMvpView<ConfigBean>() {
        @Override
        public void onSuccess(ConfigBean data, String msg) {
            if (data != null) {
                //开屏图片url
                if(!TextUtils.isEmpty(data.welcome_pic)){
                    // Sizes the splash image request to the full screen dimensions.
                    mSdvSplash.setImageURI(QiniuImageUtil.getImageUrl(data.welcome_pic, DeviceInfo.WIDTHPIXELS, DeviceInfo.HEIGHTPIXELS));
                }
                //服务器地址不为空判断
                if (!TextUtils.isEmpty(data.base_url)) {
                    // Overrides the HTTP domain for later requests in this process and persists it
                    // under "domain", so onFail can restore it on a launch where the config
                    // request fails.
                    BaseUrlConstants.HTTP_DOMAIN = data.base_url;
                    String baseUrl = PreferencesUtils.getString(mContext, "domain");
                    if (baseUrl == null || !data.base_url.equals(baseUrl)) {
                        //保存地址
                        PreferencesUtils.putString(mContext, "domain", data.base_url);
                    }
                }
                // Same pattern for the image server domain: it is applied at once and written to
                // preferences only when it differs from what the lookup returns.
                if (!TextUtils.isEmpty(data.qiniu_https_url)) {
                    BaseUrlConstants.IMAGE_SERVER_DOMAIN = data.qiniu_https_url;
                    String qiNiuUrl = PreferencesUtils.getString(mContext, "qiniudomain", data.qiniu_https_url);
                    if (qiNiuUrl == null || !data.qiniu_https_url.equals(qiNiuUrl)) {
                        //保存地址
                        PreferencesUtils.putString(mContext, "qiniudomain", data.qiniu_https_url);
                    }
                }
                // The share, contact and process URLs are checked for null only, so an empty
                // string is still saved; a value equal to the stored one causes no write.
                if (data.share_url !=null) {
                    String shareUrl = PreferencesUtils.getString(mContext, "goodsshareurl");
                    if (shareUrl == null || !shareUrl.equals(data.share_url)) {
                        //保存地址
                        PreferencesUtils.putString(mContext, "goodsshareurl", data.share_url);
                    }
                }
                if(data.contact_url !=null){
                    String contactUrl = PreferencesUtils.getString(mContext, "contactus");
                    if (contactUrl == null || !contactUrl.equals(data.contact_url)) {
                        //保存地址
                        PreferencesUtils.putString(mContext, "contactus", data.contact_url);
                    }
                }
                if(data.process_url !=null){
                    String saleProcessUrl = PreferencesUtils.getString(mContext, "saleprocess");
                    if (saleProcessUrl == null || !saleProcessUrl.equals(data.process_url)) {
                        //保存地址
                        PreferencesUtils.putString(mContext, "saleprocess", data.process_url);
                    }
                }
                //记录邀赠
                PreferencesUtils.putBoolean(mContext, "activity_invitation", data.activity_invitation);

            }
            // Reached whether the config data was null or not.
            mGetUserProfilePresenter.getUserProfile();
        }

        @Override
        public void onFail(String errorMsg) {
            //load the saved domain address
            String urldomain = PreferencesUtils.getString(mContext, "domain");
            // Falls back to the domain saved by an earlier successful config call; with none
            // saved, HTTP_DOMAIN keeps its current value.
            if(!TextUtils.isEmpty(urldomain)){
                BaseUrlConstants.HTTP_DOMAIN = urldomain;
            }
            LogUtil.makeLog(TAG, "=======check version error:" + errorMsg);
            mGetUserProfilePresenter.getUserProfile();
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public int getHeaderLayoutId() {
        return -1;
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there;
     * onDestroy clears it and sets it to null, and the later callbacks check for null before
     * posting.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AlphaAnimation animation;
            switch (msg.what) {
                case MSG_ENTER_NEW_ACTIVITY://直接到新页面
                case MSG_MAX_WAIT_TIME_EXPIRED: // 超过最大等待时间
                    // enterNewActivity resets launchApp and clears the queue, so whichever of
                    // these two messages comes second has no effect.
                    if(launchApp) {
                        enterNewActivity();
                    }
                    break;
                case MSG_ENTER_ADV_PIC: //进入广告页
                    // Fades the splash layer out over 500 ms; the countdown starts only when the
                    // fade ends and the layer is hidden.
                    animation = new AlphaAnimation(1, 0);
                    animation.setDuration(500);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            relSplash.setVisibility(View.GONE);
                            if (myHandler != null)
                                myHandler.sendEmptyMessage(MSG_COUNT_DOWN);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    relSplash.startAnimation(animation);
                    //store show time in SharePreferance
                    PreferencesUtils.putLong(LaunchActivity.this, SHARE_PREFERENCE_KEY_ADV_SHOW_TIME, System.currentTimeMillis());
                    break;
                case MSG_COUNT_DOWN:
                    // With count_down at 3000 the label reads 3, then 2, then 1; on the third tick
                    // the value drops to 0 and the page exits at once, about 2 s after the fade
                    // ends.
                    tvJump.setText("跳过" + count_down / 1000);
                    count_down -= 1000;
                    if (count_down > 0 && myHandler != null) {
                        myHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                    } else {
                        if(!isClickAdv){
                            enterNewActivity();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Nothing to set up when initValue closed this instance or has not set launchApp.
        if(!launchApp){
            return;
        }
        // No ad is loaded on this path; the page exits once the minimum wait has passed.
        enterNextPageNoAdvPic(); //直接进入下个页面
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        if(!launchApp){
            return;
        }
        mTvLeadJump.setOnClickListener(this);
        // Registered only on a launching instance; it lets the guide's agree button reach
        // gotoMain.
        EventBus.getDefault().register(this);
        //点击跳转回调
        relJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳过广告直接进入主页
                enterNewActivity();
            }
        });
        // Keeps the indicator dots in step with swipes through the guide pages.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPageIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        //Avoid a second entry page when the app is opened again
        if (!isTaskRoot()) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // Start of both the minimum and the maximum wait windows.
        enterTime = System.currentTimeMillis();
        launchApp = true;
        // Requests config for this platform and app version; getConfigView handles the reply.
        JsonDataPresenter<ConfigBean> checkVersionPresenter = new JsonDataPresenter<ConfigBean>(mContext, getConfigView) {
        };
        checkVersionPresenter.clearParams();
        checkVersionPresenter.putParam("platform", "Android");
        checkVersionPresenter.putParam("version", BaseConstants.APP_VERSION_NAME);
        checkVersionPresenter.getData(HttpConstants.HTTP_GET_CONFIG_NEW_URL());
        // Both getConfigView callbacks use this presenter to start the profile fetch.
        mGetUserProfilePresenter = new UserProfilePresenter(mContext, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setEnableBackLayout(false);
        if(!launchApp){
            return;
        }
        relJump = getRelativeLayout(R.id.launch_rl);
        relSplash = getRelativeLayout(R.id.rel_splash);
        sdvLaunchAdvPic = findViewById(R.id.launch_activity);
        tvJump = getTextView(R.id.tv_jump);
        mSdvSplash = findViewById(R.id.sdv_splash);
        mViewPager = findViewById(R.id.vp_lead);
        // Paging is turned on so the guide pages can be swiped by hand.
        mViewPager.setPagingEnabled(true);
        mTvLeadJump = getTextView(R.id.tv_lead_jump);
        mLinIndicator = findViewById(R.id.lin_launch_indicator);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the screen opened with AD_REQUEST_CODE leads straight on, whatever the
        // result code.
        if (requestCode == AD_REQUEST_CODE) {
            enterNewActivity();
            isClickAdv = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lead_jump:
                // Calls the event handler directly instead of posting to EventBus. This does not
                // store launchlead2, so the guide appears again on the next launch; only the
                // privacy dialog's agree button stores it.
                gotoMain(new LeadToMainEvent());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (myHandler != null) {
            // Drops every pending message so no delayed exit or countdown tick fires after
            // destroy; setting the field to null stops the null-checked paths from posting again.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() returning the newest intent.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(!launchApp){
            return;
        }
        // Fallback exit: if nothing has opened the next page within 3 s, this message does.
        myHandler.sendEmptyMessageDelayed(MSG_MAX_WAIT_TIME_EXPIRED, MAX_WAIT_TIME);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showPageIndicator(int page) {
        // On the last dotted page (index 2) the dots and skip button are hidden; on any other page
        // the dots are rebuilt from scratch on each call.
        if (page == MAX_PAGE - 1) {
            mLinIndicator.setVisibility(View.GONE);
            mTvLeadJump.setVisibility(View.GONE);
        } else {
            mLinIndicator.setVisibility(View.VISIBLE);
            mTvLeadJump.setVisibility(View.VISIBLE);
            mLinIndicator.removeAllViews();
            // The current page gets a 16x8 dp pill and the others an 8x8 dp dot, each followed by
            // an 8 dp gap except the last. Page index 3, the fourth guide fragment, matches no
            // dot, so all three are drawn unselected.
            for (int index = 0; index < MAX_PAGE; index++) {
                View dot = new TextView(mContext);
                ViewGroup.MarginLayoutParams params;
                if (page == index) {
                    //第几页
                    params = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 8));
                    dot.setBackgroundResource(R.drawable.bg_oval_indicator);
                } else {
                    params = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 8));
                    dot.setBackgroundResource(R.drawable.bg_dot_indicator);
                }
                if (index != MAX_PAGE - 1) {
                    params.setMarginEnd(DensityUtil.dip2px(mContext, 8));
                }
                dot.setLayoutParams(params);
                mLinIndicator.addView(dot);
            }
        }

    }

    /**
     * 进入广告逻辑
     * @param advFile 广告文件
     * @param type 消息类别
     */
    private void enterAdvPicture(File advFile, String type) {
        //Even if the page is pushed out, it may return to this page later, and jump will report memory leaks
        if (isFinishing()) {
            return;
        }
        if(myHandler == null)
            return;
        if(advFile == null)
            return;
        // Cancels the max-wait fallback; from here the ad fade and countdown decide when the page
        // exits.
        myHandler.removeMessages(MSG_MAX_WAIT_TIME_EXPIRED);
        //Start page display advertisement implementation
        sdvLaunchAdvPic.setImageURI(Uri.fromFile(advFile));
        // Delays the ad by what is left of the minimum wait; for example, 400 ms after entry the
        // fade starts 600 ms later.
        long currentTime = System.currentTimeMillis();
        //At least 1s
        if (currentTime - enterTime < MIN_WAIT_TIME) {
            myHandler.sendEmptyMessageDelayed(MSG_ENTER_ADV_PIC, MIN_WAIT_TIME - (currentTime - enterTime));
        } else {
            myHandler.sendEmptyMessage(MSG_ENTER_ADV_PIC);
        }
        //the ad click callback
        if (!TextUtils.isEmpty(type) && (VALUE_FROM_SOURCE_HTML.equals(type))) {

        } else {

        }
    }

    /**
     * 进入广告无图逻辑
     */
    private void enterNextPageNoAdvPic() {
        if (isFinishing()) {
            return;
        }
        if(myHandler == null)
            return;
        // Cancels the max-wait fallback now that this path schedules the exit.
        myHandler.removeMessages(MSG_MAX_WAIT_TIME_EXPIRED);
        long currentTime = System.currentTimeMillis();
        // Waits out the rest of the minimum time: a call 300 ms after entry posts the message with
        // a 700 ms delay, and a call after 1 s or more exits at once.
        if (currentTime - enterTime < MIN_WAIT_TIME) {
            myHandler.sendEmptyMessageDelayed(MSG_ENTER_NEW_ACTIVITY, MIN_WAIT_TIME - (currentTime - enterTime));
        } else {
            enterNewActivity();
        }
    }

    /**
     * 进入主页
     */
    private void enterNewActivity() {
        // Cleared first so that a queued timeout message cannot run this method again.
        launchApp = false;
        if(myHandler!=null) {
            // Also stops a running ad countdown.
            myHandler.removeCallbacksAndMessages(null);
        }
        // On first run the guide replaces the launch content and this activity stays open;
        // gotoMain opens the main page later.
        if(checkNeedLead()){
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        close();
    }

    private boolean checkNeedLead() {
        // The privacy dialog's agree button stores launchlead2 as true; until then the guide is
        // built on every exit.
        Boolean leadisshown = PreferencesUtils.getBoolean(mContext, "launchlead2");
        if (!leadisshown) {
            List<HxBaseFragment> fragments = new ArrayList<>();
            // Builds MAX_PAGE + 1 fragments, indices 0 to 3; the fragment with index 3 opens the
            // privacy dialog.
            for (int i = 0; i <= MAX_PAGE; i++) {
                HxBaseFragment leadFragment = new LaunchLeadFragment();
                leadFragment.setSelectIndex(0);
                leadFragment.setFragmentIndex(i);
                leadFragment.setOnlyLoadWhenVisible(false);
                fragments.add(leadFragment);
            }
            mViewPagerAdapter = new BaseVpAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(mViewPagerAdapter);
            // Shows the guide container and hides the splash and ad content.
            findViewById(R.id.rel_lead).setVisibility(View.VISIBLE);
            findViewById(R.id.rel_content).setVisibility(View.GONE);
            showPageIndicator(0);
            return true;
        }
        return false;
    }

    @Override
    public void onProfile(UserProfileBean profile) {
        // A null profile leaves LoginBlock unchanged.
        if (profile != null) {
            LoginBlock.setUserProfile(profile);
        }
    }

    @Override
    public void onProfileFailure(String code, String msg) {

    }

    /**
     * Always runs on the main thread, whatever thread posts the event; the guide's agree button
     * reaches it through EventBus and the skip button calls it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoMain(LeadToMainEvent event) {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        close();
    }


}
