/*
 * Drives one page of the buyer-registration ad list: it sizes a banner and a 16:9 video area from
 * the screen width, fills the buttons of two fee tiers from the bound item, and plays one remote
 * video in a SurfaceView. Binding builds the player options and registers the surface callback.
 * Surface creation then builds the player lazily and prepares it asynchronously, while surface
 * destruction only detaches the display, so the player and its position survive. A
 * MediaPlayerController drives playback through the ControlOper adapter, which null-checks the
 * player before each player call. The player is released only in onDestroy and landscape is left
 * through onKeyDown, so the hosting activity has to call both.
 */
package com.zalderel.maiapp.zalderel.menu.mine.register.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.photovideo.video.MediaPlayerController;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BuyerRegisterAdvInfoBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.BaseUrlConstants;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.menu.mine.register.BusinessRegisterActivity;
import com.zalderel.maiapp.zalderel.menu.mine.register.MemberRegisterResultActivity;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.io.IOException;
import java.util.List;

import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;

/**
 * Also handles clicks on the two apply buttons, which are registered with this holder as their
 * listener in the constructor.
 */
public class BuyerRegisterAdvPageViewHolder extends BaseViewHolder<BuyerRegisterAdvInfoBean> implements View.OnClickListener {


    private static String TAG = "BuyerRegisterAdvPageViewHolder";
    /**
     * Set to false in initMediaPlayer, so setMediaPlayer takes the on-demand branches that set a
     * cache directory and a zero start position.
     */
    private boolean mIsLiveStreaming = false;

    // player
    private AVOptions mAVOptions;
    /**
     * Null until the surface is created and prepare() runs, and null again after release();
     * ControlOper treats null as "not ready".
     */
    private PLMediaPlayer mMediaPlayer;
    private SurfaceView mSurfaceView;
    private ViewGroup mSurfacecontainer;
    private View mLoadingView;
    private MediaPlayerController mPlayerController;
    /**
     * Set by the completion listener; ControlOper.start() uses it to rewind to 0 before playing
     * again, then clears it.
     */
    private boolean isPlayCompleted;
    /**
     * Snapshot of the configuration orientation taken at each changeOrigentation call and read
     * only there.
     */
    private int orientation;

    private boolean mIsStopped = false;

    /**
     * Timestamp for the buffering listener's 3-second throttle; starting at 0 lets the first
     * update through.
     */
    private long mLastUpdateStatTime = 0;

    private SimpleDraweeView mSdvBanner;  // 广告
    private View mViewHide1;
    private View mViewHide2;
    private View mViewHide3;

    private Button mBtn10Name;   // fee10 名称
    private Button mBtn20Name;   // fee20 名称
    private Button mBtn10Ratio;  // 比例
    private Button mBtn20Ratio;  // 比例
    private Button mBtn10Fee;    // 保证金
    private Button mBtn20Fee;    // 保证金


    // 获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        // Resolves the platform status-bar dimension by name at runtime; used to take the status
        // bar out of the landscape video height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }

    public BuyerRegisterAdvPageViewHolder(View view) {
        super(view);


        // Wires the video views and the controller only; the player itself is created later, when
        // the surface exists.
        initMediaPlayer(view);


        mBtn10Name = (Button) view.findViewById(R.id.btn_buyer_adv_10_name);
        mBtn20Name = (Button) view.findViewById(R.id.btn_buyer_adv_20_name);
        mBtn10Ratio = (Button) view.findViewById(R.id.btn_buyer_adv_10_fee_ratio);
        mBtn20Ratio = (Button) view.findViewById(R.id.btn_buyer_adv_20_fee_ratio);
        mBtn10Fee = (Button) view.findViewById(R.id.btn_buyer_adv_10_fee);
        mBtn20Fee = (Button) view.findViewById(R.id.btn_buyer_adv_20_fee);

        view.findViewById(R.id.btn_business_buyer_apply).setOnClickListener(this);
        view.findViewById(R.id.btn_personal_buyer_apply).setOnClickListener(this);
        view.findViewById(R.id.btn_forward).setOnClickListener(this);
        mSdvBanner = (SimpleDraweeView) view.findViewById(R.id.sdv_adv_banner);
        mViewHide1 = (View) view.findViewById(R.id.view_adv_hide1);
        mViewHide2 = (View) view.findViewById(R.id.view_adv_hide2);
        mViewHide3 = (View) view.findViewById(R.id.view_adv_hide3);


        // Gives the banner a fixed 375:210 ratio of the screen width; for example, a width of 1080
        // px gives (int) 604.8 = 604 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSdvBanner.getLayoutParams();

        if (layoutParams != null)
            layoutParams.height = (int) (DeviceInfo.WIDTHPIXELS * 210f / 375);

    }

    private void initMediaPlayer(View view) {

        mIsLiveStreaming = false;
        mLoadingView = (View) view.findViewById(R.id.LoadingView);
        mSurfaceView = (SurfaceView) view.findViewById(R.id.SurfaceView);


        mSurfacecontainer = (ViewGroup) view.findViewById(R.id.rel_root_container);

        // Container height is 9/16 of the screen width, e.g. 1080 px gives (int) 607.5 = 607 px;
        // the cast means rel_root_container must sit in a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mSurfacecontainer.getLayoutParams();
        if (linearParams != null)
            linearParams.height = (int) (DeviceInfo.WIDTHPIXELS * 9f / 16);


        // These fields are declared at the end of the class, but their "= 0" initializers run
        // right after super() and before this body, so these values are kept; they hold the whole
        // display size, not the container's.
        mSurfaceWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mSurfaceHeight = mContext.getResources().getDisplayMetrics().heightPixels;


        //实例化MediaController控制界面
        mPlayerController = new MediaPlayerController(mContext);
        mPlayerController.showFullScreen(false);
        mPlayerController.setMediaPlayer(mMediaPlayerOper);
        // The cast requires rel_root_container to be a FrameLayout, since the controller anchors
        // to it.
        mPlayerController.setAnchorView((FrameLayout) mSurfacecontainer);
        mPlayerController.showWithoutFade();

        //点击播放区域时显示控制界面
        mSurfacecontainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Showing only on ACTION_UP shows the controller once per tap; returning true
                // consumes the whole gesture so later events keep arriving.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mPlayerController.show();
                }
                return true;

            }
        });

    }

    private void prepare() {
        // A player already exists when the surface is recreated after releaseWithoutStop;
        // reattaching the new holder resumes on the same player instead of building another.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            return;
        }

        if (mPlayerController != null) {
            mPlayerController.showWithoutFade();
        }

        try {

            // Uses the options built by setMediaPlayer during binding.
            mMediaPlayer = new PLMediaPlayer(mContext, mAVOptions);
            mMediaPlayer.setHardwareDecode(false);
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setWakeMode(mContext.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);


            // The video is a fixed file on the image server domain; the bound item does not choose
            // it.
            mMediaPlayer.setDataSource(BaseUrlConstants.IMAGE_SERVER_DOMAIN + "/" + "HM-video.mp4");

            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            // Returns at once; buffering and the first rendered frame are then reported through
            // the info listener.
            mMediaPlayer.prepareAsync();
        } catch (UnsatisfiedLinkError e) {
            // Caught so that a failure to load the native player library does not crash the page.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Runs on every bind; the options it builds only take effect for the next player that
     * prepare() creates.
     */
    private void setMediaPlayer() {

        mSurfaceView.getHolder().addCallback(mCallback);

        mAVOptions = new AVOptions();

        // the unit of timeout is ms
        mAVOptions.setInteger("timeout", 10 * 1000);

        mAVOptions.setInteger("live-streaming", mIsLiveStreaming ? 1 : 0);

        // 0 -> 软解
        int codec = 0;
        // Software decoding, in line with setHardwareDecode(false) in prepare().
        mAVOptions.setInteger("mediacodec", codec);

        if (!mIsLiveStreaming) {
            mAVOptions.setString("cache-dir", GlobalConstants.CACHE_AUDIO);
        }

        mAVOptions.setInteger("log-level", 0);

        if (!mIsLiveStreaming) {
            mAVOptions.setInteger("start-position", 0);
        }

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Requested with a null listener, so focus changes are not reacted to; onDestroy abandons
        // it with the same null listener.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);


    }

    private MediaPlayerController.ControlOper mMediaPlayerOper = new MediaPlayerController.ControlOper() {

        @Override
        public void start() {
            if (mMediaPlayer != null) {


                // The completion listener paused the player at the end, so a replay must seek back
                // to 0 first; in both branches the flag is cleared afterwards.
                if (isPlayCompleted) {
                    mMediaPlayer.seekTo(0);
                    mMediaPlayer.start();
                } else {
                    mMediaPlayer.start();
                }
                isPlayCompleted = false;

            } else {
                // Reached when play is pressed before the surface exists or after release().
                ToastUtil.makeToast(mContext, "播放器未就绪，请稍候");
            }

        }


        @Override
        public void pause() {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        }

        @Override
        public long getDuration() {


            if (mMediaPlayer != null) {
                return mMediaPlayer.getDuration();
            }
            return 0;
        }

        @Override
        public long getCurPosition() {
            if (mMediaPlayer != null) {
                return mMediaPlayer.getCurrentPosition();
            }
            return 0;
        }

        @Override
        public void seekTo(long pos) {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(pos);
            }
        }

        @Override
        public boolean isPlaying() {
            if (mMediaPlayer != null) {
                return mMediaPlayer.isPlaying();
            }
            return false;
        }

        @Override
        public int getBufPercent() {
            return 5;
        }

        @Override
        public boolean canPause() {
            return true;
        }

        @Override
        public boolean canSeekBackward() {
            return true;
        }

        @Override
        public boolean canSeekForward() {
            return false;
        }

        @Override
        public void fullScreen() {
            // Full screen here is a landscape toggle, not a separate mode.
            changeOrigentation();
        }


        @Override
        public boolean isFullScreen() {
            // Derived from the current configuration rather than a stored flag, so it stays
            // correct after the activity rotates.
            return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }

    };


    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {

        // Stops and frees the player before focus is abandoned; after this every ControlOper call
        // becomes a no-op because the player is null.
        release();

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
    }

    public void changeOrigentation() {
        // Toggles from the current orientation: portrait requests landscape, landscape requests
        // portrait, and any other value changes nothing. mContext must be both an Activity and an
        // HxV2BaseActivity for these casts.
        int currentOrigentation = mContext.getResources().getConfiguration().orientation;
        orientation = currentOrigentation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 横屏
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // In landscape only the video stays visible; the banner, the three spacer views and
            // the header are hidden, and the opposite branch shows them again.
            mSdvBanner.setVisibility(View.GONE);
            mViewHide1.setVisibility(View.GONE);
            mViewHide2.setVisibility(View.GONE);
            mViewHide3.setVisibility(View.GONE);

            ((HxV2BaseActivity) (mContext)).hideHeaderView();

            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) mSurfacecontainer.getLayoutParams();

            if (llParams != null) {
                // Width and height swap because the screen is turning; e.g. 1080 x 1920 with a 63
                // px status bar gives 1920 x 1017.
                llParams.width = DeviceInfo.HEIGHTPIXELS;
                llParams.height = DeviceInfo.WIDTHPIXELS - getStatusBarHeight(mContext);
            }

            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();

            if (flParams != null) {
                flParams.width = DeviceInfo.HEIGHTPIXELS;
                flParams.height = DeviceInfo.WIDTHPIXELS - getStatusBarHeight(mContext);
            }


        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 竖屏
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            mSdvBanner.setVisibility(View.VISIBLE);
            mViewHide1.setVisibility(View.VISIBLE);
            mViewHide2.setVisibility(View.VISIBLE);
            mViewHide3.setVisibility(View.VISIBLE);

            ((HxV2BaseActivity) (mContext)).showHeaderView();

            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) mSurfacecontainer.getLayoutParams();

            if (llParams != null) {
                llParams.width = DeviceInfo.WIDTHPIXELS;
                // Back to the portrait 16:9 size, e.g. 1080 * 9 / 16 = 607 with integer division.
                llParams.height = llParams.width * 9 / 16;
            }

            FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();

            if (flParams != null) {
                flParams.width = DeviceInfo.WIDTHPIXELS;
                // Matches the surface to the container's new 16:9 size; a later onVideoSizeChanged
                // replaces these params again.
                flParams.height = 9 * llParams.width / 16;
            }

        }

    }

    /**
     * 播放准备就绪回调
     */
    private PLOnPreparedListener mOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
        }
    };

    /**
     * Ties the player's lifetime to the surface: creation prepares or reattaches, and destruction
     * keeps the player but drops its display.
     */
    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            prepare();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Does not stop or free the player, so the playback position survives a surface
            // recreation.
            releaseWithoutStop();
        }
    };

    /**
     * 播放结束回调
     */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            // Pausing rather than stopping at the end keeps the same player, so start() can seek
            // to 0 and replay; the controls are shown without fading.
            mLoadingView.setVisibility(View.VISIBLE);
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }

            if (mPlayerController != null) {
                mPlayerController.showWithoutFade();
            }

            isPlayCompleted = true;

        }
    };


    /*
     * 底层状态和信息回调
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {

        @Override
        public void onInfo(int what, int extra) {
            // Only the loading overlay reacts here: buffering start shows it, and buffering end,
            // first frame and code 10002 hide it; codes not listed are ignored.
            switch (what) {
                case 701:
                    // 开始缓冲
                    mLoadingView.setVisibility(View.VISIBLE);
                    break;
                case 702:
                    // 缓冲结束
                    mLoadingView.setVisibility(View.GONE);
                    break;
                case 10002:
                    mLoadingView.setVisibility(View.GONE);
                    break;
                case 3:
                    // 首帧视频已渲染
                    mLoadingView.setVisibility(View.GONE);
                    break;
                case 340:
                    mMediaPlayer.getMediaInfo().toString();
                    break;
                case 20001:
                case 20002:
                    updateStatInfo();
                    break;
            }
        }
    };


    /*
     * 收到底层错误通知
     */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {

        @Override
        public boolean onError(int errorCode) {
            // Each known code gets its own toast and everything else a generic one; -3 is the only
            // case returning false, and all others return true.
            switch (errorCode) {
                case -2:
                    ToastUtil.makeToast(mContext, "打开播放器失败");
                    break;
                case -3:
                    ToastUtil.makeToast(mContext, "读取数据流错误");
                    return false;

                case -4:
                    ToastUtil.makeToast(mContext, "定位失败");
                    break;

                default:
                    ToastUtil.makeToast(mContext, "未知错误");
                    break;
            }

            return true;
        }
    };

    /*
     * 底层视频尺寸发生变化回调
     */
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            // A zero dimension carries no aspect ratio, so the current layout is left as is.
            if (width == 0 || height == 0) {
                return;
            }

            float videoWidth = (float) width;
            float videoHeight = (float) height;
            float surfaceWidth = mSurfaceWidth;
            float surfaceHeight = mSurfaceHeight;
            // Scales to fit inside the display size while keeping the aspect ratio: a 1280 x 720
            // video on a 1080 x 1920 display gives ratios of about 1.185 and 0.375; the larger one
            // gives about 1080 x 608.
            float ratio = Math.max(videoWidth / surfaceWidth, videoHeight / surfaceHeight);
            int w = (int) Math.ceil((double) (videoWidth / ratio));
            int h = (int) Math.ceil((double) (videoHeight / ratio));

            // New params replace any size set by changeOrigentation and center the surface in the
            // container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
            layoutParams.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(layoutParams);
        }
    };

    /*
     * 底层缓冲信息回调
     */
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int precent) {
            long current = System.currentTimeMillis();

            // Throttles updates to at most one every 3000 ms: callbacks at 0, 1500 and 3100 ms
            // after a run trigger only the one at 3100.
            if (current - mLastUpdateStatTime > 3000) { // 3 sec
                mLastUpdateStatTime = current;
                updateStatInfo();
            }
        }
    };

    public void release() {
        // The controller is always built in the constructor, so it needs no null check; the player
        // can be null when the surface never appeared.
        mPlayerController.removeHandlerCallback();
        if (mMediaPlayer != null) {
            mMediaPlayer.stopPlayback();
            mMediaPlayer.release();
            // Clearing the field makes prepare() build a fresh player next time.
            mMediaPlayer = null;
        }
    }

    public void releaseWithoutStop() {
        if (mMediaPlayer != null) {
            // Only detaches the surface; the player and its state are kept for prepare() to
            // reattach.
            mMediaPlayer.setDisplay(null);
        }
    }

    private void updateStatInfo() {
    }

    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;


    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back in landscape rotates back to portrait and consumes the key; in every other case it
        // returns false so the host handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeOrigentation();
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(int position, List<BuyerRegisterAdvInfoBean> mList) {

        // 图片宽高
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) mSdvBanner.getLayoutParams();

        // The banner URI is sized from the layout params, so the image is requested at the size
        // the constructor set.
        if (llParams != null)
            mSdvBanner.setImageURI(QiniuImageUtil.getAdaptUri(BaseUrlConstants.IMAGE_SERVER_DOMAIN + "/" + "businessActivity1.png", llParams.width, llParams.height));

        // position must be within mList; a null item returns before setMediaPlayer, so no player
        // options are built for it.
        BuyerRegisterAdvInfoBean info = mList.get(position);

        if (info == null) return;

        // Each fee tier is optional; a missing tier leaves its buttons with whatever text they
        // already had.
        if (info.fee10 != null) {

            mBtn10Name.setText(info.fee10.name);
            mBtn10Ratio.setText(info.fee10.add_ratio_text);
            mBtn10Fee.setText(info.fee10.bail_text);

        }
        if (info.fee20 != null) {

            mBtn20Name.setText(info.fee20.name);
            mBtn20Ratio.setText(info.fee20.add_ratio_text);
            mBtn20Fee.setText(info.fee20.bail_text);

        }


        setMediaPlayer();


    }

    @Override
    public void onClick(View v) {
        // Read once per click and shared by both apply branches.
        UserProfileBean userProfile = LoginBlock.getUserProfile();
        switch (v.getId()) {
            case R.id.btn_business_buyer_apply:

                // 认证信息
                if (userProfile != null && userProfile.veryfy_type.equals("0")) {
                    // 认证类型：未认证
                    userProfile.buyer_type = 10;
                    // The buyer type (10 here, 20 for the personal button) is written back to
                    // LoginBlock before the activity starts, so it is already stored when
                    // BusinessRegisterActivity opens.
                    LoginBlock.setUserProfile(userProfile);
                    mContext.startActivity(new Intent(mContext, BusinessRegisterActivity.class));
                } else {

                    mContext.startActivity(new Intent(mContext, MemberRegisterResultActivity.class));
                }

                break;

            case R.id.btn_personal_buyer_apply:

                // 认证信息
                if (userProfile != null && userProfile.veryfy_type.equals("0")) {
                    // 认证类型：未认证
                    userProfile.buyer_type = 20;
                    // Same flow as the business button, only with buyer type 20.
                    LoginBlock.setUserProfile(userProfile);
                    mContext.startActivity(new Intent(mContext, BusinessRegisterActivity.class));
                } else {

                    mContext.startActivity(new Intent(mContext, MemberRegisterResultActivity.class));
                }

                break;
        }
    }
}
