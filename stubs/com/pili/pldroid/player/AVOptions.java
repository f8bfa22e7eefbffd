/*
 * Stand-in for the PLDroid player (com.pili:pldroid-player, Qiniu's native video player, not served
 * by any registry): PLMediaPlayer plays nothing; it reports prepared after prepareAsync and
 * completion after start, on the main thread, so the page that shows a video goes on.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** The player's options by key ("timeout", "live-streaming", "mediacodec", "cache-dir", ...). */
public class AVOptions {
    private final Map<String, Object> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    public void setString(String key, String value) {
        options.put(key, value);
    }

    public int getInteger(String key, int def) {
        Object value = options.get(key);
        return value instanceof Integer ? (Integer) value : def;
    }
}
