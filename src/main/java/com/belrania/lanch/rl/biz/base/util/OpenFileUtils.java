/*
 * Opens a local file for viewing: openFile checks that the file exists, takes the lowercased text
 * after the last dot as its extension, and classifies it with the is*File checks. A PDF is first
 * offered to DTExternalAPI.showPdfDetailPage, and if that returns true nothing more happens.
 * Otherwise getFileIntent builds an ACTION_VIEW intent whose MIME type comes from the DATA_TYPE
 * constants or from MimeTypeMap, and openFile starts it and logs any exception. A single eagerly
 * created instance is shared through getInstance.
 */
package com.belrania.lanch.rl.biz.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.belrania.lanch.rl.biz.external.DTExternalAPI;

import java.io.File;
import java.util.Locale;

/**
 * 文件查看工具类
 */
public class OpenFileUtils {


    private static OpenFileUtils sInstance = new OpenFileUtils();

    private OpenFileUtils() {
    }

    public static OpenFileUtils getInstance() {
        return sInstance;
    }

    /**
     * When the path does not exist, shows a short toast and returns; no result is reported to the
     * caller in either case.
     */
    public void openFile(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, "打开失败,文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        String fileName = file.getName();

        // With no dot, lastIndexOf gives -1, so the substring starts at 0 and the whole name
        // becomes the extension: "README" gives "readme", and "a.PDF" gives "pdf".
        String end = file.getName().substring(file.getName().lastIndexOf(".") + 1, fileName.length())
                .toLowerCase(Locale.getDefault());

        // When the PDF page call returns false, control falls through, and the file is opened with
        // an external viewer through the DATA_TYPE_PDF branch below.
        if (isPdfFile(end) && DTExternalAPI.showPdfDetailPage(context,path,file.getName(),true)) {

         return;
        }


        Intent intent;
        if (isAudioFile(end)) {
            intent = getFileIntent(context, path, DATA_TYPE_AUDIO);
        } else if (isVideoFile(end)) {
            intent = getFileIntent(context, path, DATA_TYPE_VIDEO);
        } else if (isImageFile(end)) {
            intent = getFileIntent(context, path, DATA_TYPE_IMAGE);
        } else if (isPdfFile(end)) {
            intent = getFileIntent(context, path, DATA_TYPE_PDF);
        } else {
            // Other extensions use the platform's type for the extension, or any type when it has none.
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
            intent = getFileIntent(context, path, mime != null ? mime : DATA_TYPE_ALL);
        }
        // Start failures, such as no activity handling the type, are logged rather than thrown to
        // the caller.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            BizLogger.error("OpenFIle", "error", e);
        }

    }

    /**
     * Accepts the extension with or without a leading dot. Matching is case-sensitive, so callers
     * must lowercase first, as openFile does.
     */
    public static boolean isPdfFile(String end) {
        if (end == null) {
            return false;
        }
        switch (end) {
            case "pdf":
            case ".pdf":
                return true;
            default:
                return false;
        }
    }

    /**
     * 判断是否为图片格式文件
     *
     * @param end 文件的后缀名
     *            return true   图片格式文件
     */
    public static boolean isImageFile(String end) {
        if (end == null) {
            return false;
        }
        switch (end) {
            case "jpg":
            case "png":
            case "jpeg":
            case "bmp":
                return true;
            default:
                return false;
        }
    }

    /**
     * 判断是否为音频格式文件
     *
     * @param end 文件的后缀名
     *            return true   音频格式文件
     */
    public static boolean isAudioFile(String end) {
        if (end == null) {
            return false;
        }
        switch (end) {
            case "m4a":
            case "mp3":
            case "mid":
            case "xmf":
            case "ogg":
            case "wav":
            case "amr":
                return true;
            default:
                return false;
        }
    }

    /**
     * 判断是否为视频格式文件
     *
     * @param end 文件的后缀名
     *            return true   视频格式文件
     */
    public static boolean isVideoFile(String end) {
        if (end == null) {
            return false;
        }
        switch (end) {
            case "mp4":
            case "avi":
            case "3gp":
            case "wmv":
            case "rm":
                return true;
            default:
                return false;
        }
    }

    /**
     * 根据传入的文件的完整路径 和需要打开的文件格式
     *
     * @param context 上下文
     * @param path    完整文件路径
     * @param type    打开文件的格式 例如：mp4格式文件 type=video/mp4
     *                return Intent  返回处理类
     */
    public static Intent getFileIntent(Context context, String path, String type) {
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 判断版本大于等于7.0
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".inspectionmanagement.fileprovider", new File(path));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, type);
            } catch (Exception e) {
                BizLogger.error("OpenFileUtils", "getUriForFile error", e);
            }
        } else {
            uri = Uri.fromFile(new File(path));
            intent.setDataAndType(uri, type);
        }
        return intent;
    }

    /**
     * MIME types for the view intent. The wildcard forms match any viewer of that media family,
     * and DATA_TYPE_ALL is the fallback for extensions MimeTypeMap does not know.
     */
    private static final String DATA_TYPE_PDF = "application/pdf";
    private static final String DATA_TYPE_IMAGE = "image/*";
    private static final String DATA_TYPE_VIDEO = "video/*";
    private static final String DATA_TYPE_AUDIO = "audio/*";
    private static final String DATA_TYPE_ALL = "*/*";
}
