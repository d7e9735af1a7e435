package com.belrania.lanch.im.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Sizes of message thumbnails.
 */
public class ImageUtils {

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Scales a picture so its long edge is at most maxEdge and its short edge at least minEdge,
     * keeping the aspect ratio where both limits allow; an unknown size gives a minEdge square.
     */
    public static ImageSize getImageSize(int width, int height, int maxEdge, int minEdge) {
        // Zero or negative sizes, e.g. unknown dimensions, give a minEdge square.
        if (width <= 0 || height <= 0) {
            return new ImageSize(minEdge, minEdge);
        }
        float scale = 1f;
        int longEdge = Math.max(width, height);
        int shortEdge = Math.min(width, height);
        // Example: 4000x1000 with maxEdge 400 gives scale 0.1, so 400x100.
        if (longEdge > maxEdge) {
            scale = (float) maxEdge / longEdge;
        }
        // Example: 4000x200, maxEdge 400, minEdge 100. Scale 0.1 leaves the short edge at 20, so
        // scale becomes 0.5.
        if (shortEdge * scale < minEdge) {
            scale = (float) minEdge / shortEdge;
        }
        // The clamp then caps the long edge at 400, giving 400x100 and losing the aspect ratio.
        int w = Math.min(maxEdge, Math.round(width * scale));
        int h = Math.min(maxEdge, Math.round(height * scale));
        // Never below 1 pixel on either side.
        return new ImageSize(Math.max(w, 1), Math.max(h, 1));
    }

    /**
     * Pixel size of a local picture file, or null for a URL or an unreadable file.
     */
    public static ImageSize decodeBound(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header for the size; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A failed decode leaves non-positive sizes, so null is returned.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new ImageSize(options.outWidth, options.outHeight);
    }
}
