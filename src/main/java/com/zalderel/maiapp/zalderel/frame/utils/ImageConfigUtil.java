package com.zalderel.maiapp.zalderel.frame.utils;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.zalderel.maiapp.networklib.http.HttpClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/**
 * Fresco set-up: images are fetched with the app's OkHttp client (its cookies and timeouts),
 * pooled in Java heap buffers and transcoded in Java, so no native code is needed.
 */
public class ImageConfigUtil {

    /** The pipeline's caches and pools register here; trimMemory asks each of them to shrink. */
    private static final List<MemoryTrimmable> TRIMMABLES = new CopyOnWriteArrayList<>();
    /**
     * The copy-on-write list lets trimMemory iterate while trimmables register or unregister from
     * other threads.
     */
    private static final MemoryTrimmableRegistry TRIM_REGISTRY = new MemoryTrimmableRegistry() {
        @Override
        public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
            TRIMMABLES.add(trimmable);
        }

        @Override
        public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
            TRIMMABLES.remove(trimmable);
        }
    };

    public static ImagePipelineConfig getOkHttpImagePipelineConfig(Context context) {
        OkHttpClient client = HttpClient.instance().getOkHttpClient();
        // Downsampling decodes large images near the view's size rather than at full resolution.
        return OkHttpImagePipelineConfigFactory.newBuilder(context, client)
                .setDownsampleEnabled(true)
                .setMemoryTrimmableRegistry(TRIM_REGISTRY)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build();
    }

    /** Lets the memory caches shrink when the system asks the app to trim memory. */
    public static void trimMemory() {
        // Each trimmable decides how much to drop for this trim type. With nothing registered,
        // nothing happens.
        for (MemoryTrimmable trimmable : TRIMMABLES) {
            trimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
        }
    }

    /** Drops every image held in memory (bitmap and encoded caches). */
    public static void clearAllMemoryCaches() {
        // The image pipeline cannot be fetched before Fresco is initialized, so earlier calls do
        // nothing.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
