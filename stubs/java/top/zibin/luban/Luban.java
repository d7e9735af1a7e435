// Stand-in for Luban (top.zibin.luban), an image compression library that no registry serves here.
// Only the calls the app makes are offered: Luban.with(ctx).load(path|file).get(). Compression is
// done with android.graphics: the image is decoded with a power-of-two sample size so its long edge
// is at most 1280 px, and written as JPEG (quality 60) into the app's cache directory.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_EDGE = 1280;
    private static final int QUALITY = 60;

    private final Context mContext;
    private final List<File> mFiles = new ArrayList<>();

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        mFiles.add(new File(path));
        return this;
    }

    public Luban load(File file) {
        mFiles.add(file);
        return this;
    }

    /**
     * Compresses every loaded image, in order. A file that is not a decodable image throws.
     */
    public List<File> get() throws IOException {
        List<File> result = new ArrayList<>();
        for (File file : mFiles) {
            result.add(compress(file));
        }
        return result;
    }

    private File compress(File source) throws IOException {
        if (!source.isFile()) {
            throw new IOException("file not found: " + source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int longEdge = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longEdge / sample > MAX_EDGE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        File dir = new File(mContext.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + Math.abs(source.getName().hashCode()) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
