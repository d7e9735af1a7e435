package com.mm.Common;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each bitmap loaded by name, so the cells of a play window share their images. A name
 * that fails to load is tried again next time.
 */
public class ImagePool {

    private static ImagePool sInstance;

    private final Map<String, Bitmap> mBitmaps = new HashMap<>();

    public static synchronized ImagePool getInstance() {
        // Created on first use. synchronized keeps two threads from building two pools.
        if (sInstance == null) {
            sInstance = new ImagePool();
        }
        return sInstance;
    }

    public synchronized Bitmap loadBitmap(Context context, String name) {
        Bitmap bitmap = mBitmaps.get(name);
        // A recycled bitmap is loaded again and replaces the entry. A failed load is not stored,
        // so the next call retries.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = CommonUtils.tryLoadBitmap(context, name);
            if (bitmap != null) {
                mBitmaps.put(name, bitmap);
            }
        }
        return bitmap;
    }
}
