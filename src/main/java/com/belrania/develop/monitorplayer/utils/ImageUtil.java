/*
 * Decodes a picture file with BitmapFactory and turns its null result for a missing or undecodable
 * file into an IOException that names the path.
 */
package com.belrania.develop.monitorplayer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class ImageUtil {

    /** Reads a picture file; an unreadable one throws. */
    public static Bitmap decodeFile(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }
}
