/*
 * Stand-in for the PLDroid player (com.pili:pldroid-player, Qiniu's native video player, not served
 * by any registry): PLMediaPlayer plays nothing; it reports prepared after prepareAsync and
 * completion after start, on the main thread, so the page that shows a video goes on.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AVOptions options;
    private PLOnPreparedListener onPrepared;
    private PLOnCompletionListener onCompletion;
    private boolean prepared;
    private boolean playing;
    private long position;
    private boolean released;

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
    }

    /**
     * Draws nothing in this stub; PLDroid renders the decoded video onto this surface.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setWakeMode(Context context, int mode) {
    }

    public void setHardwareDecode(boolean hardware) {
    }

    /** Reports prepared (0 ms) on the main thread. */
    public void prepareAsync() {
        handler.post(() -> {
            if (released) {
                return;
            }
            prepared = true;
            position = options.getInteger("start-position", 0);
            if (onPrepared != null) {
                onPrepared.onPrepared(0);
            }
        });
    }

    /** Plays nothing: the playback ends at once and completion is reported on the main thread. */
    public void start() {
        if (!prepared || released) {
            return;
        }
        playing = true;
        handler.post(() -> {
            if (!playing || released) {
                return;
            }
            playing = false;
            if (onCompletion != null) {
                onCompletion.onCompletion();
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        prepared = false;
    }

    public void release() {
        stopPlayback();
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void seekTo(long msec) {
        position = Math.max(0, msec);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Always 0 in this stub, unlike PLDroid, which gives the stream's length in milliseconds.
     */
    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return position;
    }

    public MediaInfo getMediaInfo() {
        return new MediaInfo();
    }

    /** What the player knows of the stream: nothing, as it decodes none. */
    public static class MediaInfo {
        @Override
        public String toString() {
            return "MediaInfo{}";
        }
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletion = listener;
    }

    // Nothing is decoded, so there is no error, info, video size or buffering to report.

    public void setOnErrorListener(PLOnErrorListener listener) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }
}
