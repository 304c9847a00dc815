/*
 * Runs each request as a task on one shared pool of two threads, so at most two downloads run at
 * once and the rest queue; the bitmap is decoded and optionally scaled on that worker, then handed
 * to the main thread for the view.
 */
package com.wowo.merchant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.etouch.logger.Logger;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images off the main thread and sets them on their views.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageView view, String url, ImageLoadConfig.Options options) {
        // Null or empty URLs return before any work is queued.
        if (StringUtil.isNull(url)) {
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Logger.e("Image " + url + " failed: " + e.getMessage());
                return;
            }
            // Scales only when both sizes are positive; a stream that fails to decode gives a null
            // bitmap, which skips this step.
            if (bitmap != null && options.width > 0 && options.height > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, options.width, options.height, true);
            }
            // An effectively final copy, which the posted lambda needs because bitmap is
            // reassigned above.
            Bitmap image = bitmap;
            // Views may only be touched on the main thread, hence the post.
            new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(image));
        });
    }
}
