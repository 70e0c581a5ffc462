/*
 * Keeps decoded asset images in one process-wide LRU cache whose budget is counted in bytes. A
 * cache hit is returned straight from load. A miss queues a decode on a single background thread,
 * stores the result in the cache and then posts the callback to the main looper. Callers therefore
 * set the view's tag before calling load and read a null return as "still loading". Because there
 * is only one decoder thread, decodes run one at a time, in the order they were requested.
 */
package com.mivorio.dev230101.app319135;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one cache of decoded assets. Misses are decoded off the main thread and handed to
 * their callback on it.
 */
public final class ImageCache
{
    private static ImageCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With a single thread, two misses for the same path that arrive before the first decode ends
     * are both decoded, one after the other, and both results are stored with put.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(Context context) {
        this.context = context;
        // An eighth of the heap, counted in bytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // This returns the bitmap's size in bytes, matching the byte budget given to the
                // constructor: for example, a 200x100 ARGB_8888 bitmap counts 200*100*4 = 80000
                // bytes.
                return value.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, since this single static instance outlives any
            // activity that first asks for it.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached image at once, or null while it is decoded for the callback.
     */
    public BitmapDrawable load(final String assetPath, final ImageCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable;
                try (InputStream in = context.getAssets().open(assetPath)) {
                    drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    Log.e("ImageCache", "Unable to read " + assetPath, e);
                    // When the asset can't be read, the error is logged and the callback is never
                    // called, so the view keeps its tag and shows no image.
                    return;
                }
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        // Null means the image is pending: it arrives later through the callback, not through this
        // return value.
        return null;
    }
}
