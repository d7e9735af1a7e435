/*
 * Picks a JPEG quality from the decoded bitmap's size. When that quality is below 100, it
 * recompresses the image with the Compressor library into the external cache image directory and
 * returns the new path. Empty or missing input returns null. An undecodable file, a quality of
 * 100, or a compression failure returns the original path unchanged.
 */
package com.belrania.lanch.rl.biz.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import id.zelory.compressor.Compressor;

import java.io.File;

public class ImageUtil {
    public static String compressImage(Context context, String filePath){

        if (TextUtils.isEmpty(filePath)){

            return null;

        }

        File file = new File(filePath);

        if (!file.exists()){

            return null;

        }

        int kb;

        int quality;



        Bitmap bm = BitmapFactory.decodeFile(filePath);

        if (bm!=null){

            if (Build.VERSION.SDK_INT>=19) {

                // Example: a 1000x1000 ARGB_8888 bitmap allocates 4,000,000 bytes, and
                // 4000000/8/1024 gives 488. That is above 480 and below 1920, so quality becomes
                // 60.
                kb = bm.getAllocationByteCount()/8/1024;

            }else {

                // On older versions the raw byte count is compared with the same thresholds.
                kb = bm.getByteCount();

            }

            // the larger the bitmap, the lower the JPEG quality
            if (kb>=1920) {

                quality = 30;

            }else if (kb>480 && kb<1920){

                quality = 60;

            }else {

                // Sizes of 480 or less keep full quality, so no copy is written.
                quality = 100;

            }

        }else {

            // An undecodable file also keeps quality 100, so the input path is returned without
            // compressing.
            quality = 100;

        }

        if (quality<100){

            String imgDir = context.getExternalCacheDir() + BizConstants.CACHE_SUB_DIR_IMAGE;

            // The copy is named after the source file with a "1_" prefix and placed in the cache
            // image directory.
            String fileName = "1_" +  BizUtils.getFileNameFromUrl(filePath);

            try {

                Compressor compressor = new Compressor(context);

                compressor.setQuality(quality)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .setDestinationDirectoryPath(imgDir)
                        .compressToFile(file,fileName);

                // The path is switched only after compressToFile returns, so an exception leaves
                // the original path as the result.
                filePath = imgDir+fileName;

            }catch (Exception e){

                Log.e("compressImage","error to compress file "+filePath,e);

            }
        }


        return  filePath;
    }
}
