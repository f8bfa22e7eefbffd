/*
 * Base activity for video player screens that, once created, hides the status and navigation bars
 * in sticky immersive mode and keeps the screen on while its window is visible.
 */
package com.zalderel.maiapp.zalderel.business.photovideo.video;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 视频播放器 基类，统一一些操作，保持屏幕常亮
 *
 */
public class VideoPlayerBaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // 保持屏幕常亮的方法
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
