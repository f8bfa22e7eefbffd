/*
 * Plays one VideoBean's video muted inside a 16:9 container, caps playback at mTotalTime seconds
 * and records progress on the bean. start() shows the play or finished cover and, when the bean is
 * set to play and not finished, adds a TextureView. Once that view's surface is available, a
 * MediaPlayer is opened on it and prepared asynchronously. For long videos a timer checks the
 * position each second through mHandler and ends playback at the cap, the same way completion
 * does. stopVideo() saves the position, releases the player and empties the container, and the
 * manager singleton stops the previous player when another registers.
 */
package com.zalderel.maiapp.zalderel.business.photovideo.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.video.VideoBean;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放器
 */
public class CustomVideoPlayer implements TextureView.SurfaceTextureListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Playback cap in seconds: a video longer than this is stopped and marked finished once its
     * position reaches 150 s.
     */
    private int mTotalTime = 150;

    private Context mContext;
    private MediaPlayer mMediaPlayer;

    private VideoBean mVideoBean;
    //当前播放视频的地点
    private int position;

    private Timer mTimer;
    public FrameLayout fl_container;
    private FrameLayout fl_cover;
    private FrameLayout fl_finished;
    private ImageView iv_play;
    private Surface mSurface;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mMediaPlayer != null) {
                if ((mMediaPlayer.getCurrentPosition() / 1000) >= mTotalTime) {
                    mVideoBean.finished = true;
                    setFinishedCover();
                    stopVideo();
                }
            }
        }
    };


    /**
     * Unfinished beans get the play cover and finished ones get the finished cover. A bean with
     * isPlay false goes through stopVideo(), which also releases this instance's current player
     * and clears the container.
     */
    public void start(VideoBean videoBean) {

        mVideoBean = videoBean;
        if (!videoBean.finished) {
            setStarPlayCover();
        } else {
            setFinishedCover();
        }
        if (videoBean.isPlay) {
            if (!videoBean.finished) {
                initTextureView();
            }
        } else {
            stopVideo();
        }


    }

    /**
     * Replays the bean last passed to start(VideoBean), so that method must have run first or
     * mVideoBean is null here.
     */
    public void start() {
        if (!mVideoBean.finished) {
            setStarPlayCover();
            initTextureView();
        } else {
            setFinishedCover();
        }
    }

    public CustomVideoPlayer(Context context, View view) {
        mContext = context;
        // 容器
        fl_container = (FrameLayout) view.findViewById(R.id.fl_container);
        // Height of a 16:9 frame at full screen width, using integer division: a width of 1080
        // gives 9 * 1080 / 16 = 607 px.
        int h = 9 * DeviceInfo.WIDTHPIXELS / 16;
        fl_container.getLayoutParams().height = h;

        fl_cover = (FrameLayout) view.findViewById(R.id.fl_cover);
        fl_cover.getLayoutParams().height = h;
        // 显示播放完成后的
        fl_finished = (FrameLayout) view.findViewById(R.id.fl_finished);

        //播放按钮
        iv_play = (ImageView) view.findViewById(R.id.iv_play);

    }



    private void initTextureView() {
        // Each call adds a new TextureView, and playback only begins later in
        // onSurfaceTextureAvailable. Registering with the manager stops whichever other player was
        // registered.
        TextureView mTextureView = new TextureView(mContext);
        mTextureView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 9 * DeviceInfo.WIDTHPIXELS / 16));
        fl_container.addView(mTextureView);
        mTextureView.setSurfaceTextureListener(this);
        // 把当前实例设置为控制器
        CustomVideoPlayerManager.instance().setCurrentNiceVideoPlayer(CustomVideoPlayer.this);
    }


    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();

            // The per-second tick is only scheduled for videos longer than the cap. A 200 s video
            // gets a tick every second after a 1 s delay, while a 90 s video simply runs to
            // completion.
            if ((mp.getDuration() / 1000) > mTotalTime) {
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                }, 1000, 1000);
            }


            // A position saved by an earlier stopVideo() resumes playback there, and 0 starts from
            // the beginning.
            if (mVideoBean.position > 0) {
                mp.seekTo(mVideoBean.position);
            }
        }
    };
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Marking the bean finished makes later start calls show the finished cover instead of
            // playing again.
            mVideoBean.finished = true;
            stopVideo();
            setFinishedCover();
        }
    };
    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            LogUtil.makeLog(TAG, "mOnInfoListener .....");
            return false;
        }
    };
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }
    };


    private void openMediaPlayer() {
        // A new player is created unless one is already playing; a player that exists but is not
        // playing is released before being replaced.
        if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
            try {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
                mMediaPlayer = new MediaPlayer();
                // With an empty uri the new player is left unprepared, so none of its listeners
                // fire.
                if (TextUtils.isEmpty(mVideoBean.uri)) return;
                String uri = mVideoBean.uri;
                mMediaPlayer.setDataSource(mContext, Uri.parse(uri));
                // mSurface is set by onSurfaceTextureAvailable just before it calls this method.
                mMediaPlayer.setSurface(mSurface);
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setVolume(0, 0);
                mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
                mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
                mMediaPlayer.setOnInfoListener(mOnInfoListener);
                mMediaPlayer.setOnErrorListener(mOnErrorListener);
                mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
                // Returns immediately, and playback starts in mOnPreparedListener once preparation
                // finishes.
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setFinishedCover() {
        iv_play.setVisibility(View.GONE);
        fl_finished.setVisibility(View.VISIBLE);
    }

    private void setStarPlayCover() {
        iv_play.setVisibility(View.VISIBLE);
        fl_finished.setVisibility(View.GONE);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        openMediaPlayer();

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The Surface wrapper is released and cleared, and returning true lets the TextureView
        // release the SurfaceTexture itself.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }


    @SuppressWarnings("deprecation")
    public void stopVideo() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mVideoBean != null) {
            mVideoBean.isPlay = false;
        }
        if (mMediaPlayer != null) {
            if (mVideoBean != null) {
                mVideoBean.position = mMediaPlayer.getCurrentPosition();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;

        }

        fl_container.removeAllViews();


        mHandler.removeMessages(1);
    }


}
