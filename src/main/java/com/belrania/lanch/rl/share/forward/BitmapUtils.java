package com.belrania.lanch.rl.share.forward;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Thumbnail helpers for sharing: shrink an icon, save it for QQ (which takes a local path), and
 * encode it for WeChat (which takes bytes, at most 32 KB).
 */
class BitmapUtils {

    private static final int MAX_SIDE = 150;

    /**
     * Scales the bitmap down so its longer side is at most 150 px; smaller bitmaps are kept.
     */
    static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int max = Math.max(w, h);
        if (max <= MAX_SIDE) return bitmap;
        // For example, a 600x300 bitmap gives a scale of 0.25, which makes it 150x75.
        float scale = (float) MAX_SIDE / max;
        // max(1, ...) keeps a thin side from becoming 0, which createScaledBitmap rejects. For
        // example, 3000x10 would give 150x0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), true);
    }

    /**
     * Saves the bitmap as a PNG in the app's cache and returns its path, or null if it can't be
     * written.
     */
    static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) return null;
        // Falls back to the internal cache when there is no external cache directory.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // The name is fixed, so each save overwrites the previous thumbnail.
        File file = new File(dir, "share_thumb.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    static byte[] bitmapToByteArray(Bitmap bitmap) {
        // null gives an empty array, never null.
        if (bitmap == null) return new byte[0];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // JPEG has no alpha channel, so transparent areas lose their transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // WeChat refuses thumbnails over 32 KB.
        while (out.size() > 32 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
