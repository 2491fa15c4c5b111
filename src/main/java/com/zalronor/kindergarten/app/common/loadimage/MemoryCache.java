/*
 * Keeps decoded bitmaps in memory by string key. get, put and clear all act on one LruCache whose
 * budget is counted in bytes rather than in entries.
 */
package com.zalronor.kindergarten.app.common.loadimage;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存: least recently used bitmaps go first once an eighth of the heap is used.
 * LruCache is thread-safe, so worker and UI threads share it.
 */
public class MemoryCache {

    /**
     * The limit is maxMemory/8 in bytes. For example, a 256 MB heap allows about 32 MB of bitmaps.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Returning the byte count weighs each entry against the byte limit. Without this
            // override LruCache counts every entry as 1.
            return value.getByteCount();
        }
    };

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap value) {
        cache.put(key, value);
    }

    public void clear() {
        cache.evictAll();
    }
}
