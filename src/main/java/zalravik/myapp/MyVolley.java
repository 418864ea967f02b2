/*
 * Lazily creates one shared Volley request queue and an image loader whose memory cache keeps
 * recent bitmaps by url. Callers reach both through getInstance, then queue requests or hand the
 * loader to NetworkImageView.
 */
package zalravik.myapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley RequestQueue, and an ImageLoader on it that keeps recent bitmaps in memory.
 */
public class MyVolley {
    private static MyVolley mInstance;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private MyVolley(Context context) {
        // The application context is kept, so the singleton does not hold on to the first caller's
        // activity after it is destroyed.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // sizeOf is not overridden, so the LruCache counts entries: loading a 21st distinct
            // url evicts the least recently used bitmap.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * synchronized so two threads calling first at once cannot create two queues; any context
     * passed after the first call is ignored.
     */
    public static synchronized MyVolley getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyVolley(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Volley runs the request on its own threads and delivers the result on the main thread.
        mRequestQueue.add(req);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
