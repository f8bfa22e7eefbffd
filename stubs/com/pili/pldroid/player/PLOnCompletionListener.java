/*
 * Stand-in for the PLDroid player (com.pili:pldroid-player, Qiniu's native video player, not served
 * by any registry): PLMediaPlayer plays nothing; it reports prepared after prepareAsync and
 * completion after start, on the main thread, so the page that shows a video goes on.
 */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
