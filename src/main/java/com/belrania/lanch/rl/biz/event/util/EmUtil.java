/*
 * Collects helpers for the event screens. It holds two static caches, for dictionary and area-code
 * entities, and offers soft-keyboard calls that catch and print their own failures. It also
 * converts date text and builds status text and styling from the EventStatus and EventDetailStatus
 * enums. Attachment records are split into image or video grid items and other files, type names
 * come from the account's problem list, and file extensions are checked against a short list of
 * document types. The caches are plain static fields with no locking, so each getter returns null
 * until its setter has run, and the last set wins.
 */
package com.belrania.lanch.rl.biz.event.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.util.OpenFileUtils;
import com.belrania.lanch.rl.biz.event.entity.EmAdcdEntity;
import com.belrania.lanch.rl.biz.event.entity.EmListEntityYNS;
import com.belrania.lanch.rl.biz.event.entity.EmMapEntity;
import com.belrania.lanch.rl.biz.event.ui.widget.GridImageView;
import com.belrania.lanch.rl.biz.mission.util.MissionFileUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EmUtil {

    /**
     * This cache is shared by the whole process and is null until setCacheDics runs. The getter
     * returns this same instance.
     */
    private static EmMapEntity scacheDics;

    public static EmMapEntity getCacheDics() {
        return scacheDics;
    }

    public static void setCacheDics(EmMapEntity scacheDics) {
        EmUtil.scacheDics = scacheDics;
    }

    /**
     * Uses the same caching rule as the dictionary cache, here for area-code data.
     */
    private static EmAdcdEntity sCacheAdcds;

    public static EmAdcdEntity getCacheAdcds() {
        return sCacheAdcds;
    }

    public static void setCacheAdcds(EmAdcdEntity adcds) {
        sCacheAdcds = adcds;
    }


    public static void setText(Context context, TextView textview, int i) {
        textview.setText(context.getResources().getString(i));
    }

    public static void setTextColor(Context context, TextView textview, int i) {
        textview.setTextColor(context.getResources().getColor(i));
    }

    public static void showSoftInput(Context mContext, View mEditText) {
        try {
            // Focus moves to the given view first, so the keyboard that is toggled on sends its
            // input there.
            mEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideSoftInput(Context mContext) {
        try {
            // Only an Activity has a current focus to take a window token from. Any other kind of
            // context does nothing.
            if (mContext instanceof Activity) {
                hideSoftInput(mContext, (Activity) mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideSoftInput(Context mContext, Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // If no view has focus, getCurrentFocus returns null. The resulting exception is
            // caught and printed, and nothing is hidden.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void hideSoftInput(Context mContext, View mEditText) {
        // A null view or context returns early. Unlike the other overloads, this one uses the
        // given context directly and takes the view's own window token.
        if (mEditText == null || mContext == null)
            return;
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前时间
     * 格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getTodayTime() {
        Date date = new Date();
        // A new formatter is made on each call and uses the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public static Date stringToDate(String strDate, String pattern) {
        // The default formatter is lenient, so out-of-range fields roll over instead of failing;
        // for example, month 13 becomes January of the next year. Text left over after a match is
        // ignored, and a mismatch returns null.
        DateFormat df = new SimpleDateFormat(pattern);
        try {
            return df.parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Reduces "yyyy-MM-dd HH:mm:ss" text to its date, e.g. "2020-01-02 08:30:00" becomes
     * "2020-01-02". Null input gives an empty string; input that fails to parse is returned as is.
     */
    public static String formatDate(String strTime) {
        if (strTime == null) {
            return "";
        }
        Date date = EmUtil.stringToDate(strTime, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return strTime;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 根据事件状态值获取状态文字的资源id
     */
    @StringRes
    public static int getStatusStringResId(int status) {
        // Status -1 and any unknown value map to event_status_0, while 0, 1 and 2 map to the
        // resource whose number is one higher; for example, status 2 gives event_status_3.
        switch (status) {
            default:
            case -1:
                return R.string.event_status_0;
            case 0:
                return R.string.event_status_1;
            case 1:
                return R.string.event_status_2;
            case 2:
                return R.string.event_status_3;
        }
    }

    /**
     * Sets the status text and colour, plus a matching background when needBackground is true. A
     * status that matches none of the three EventStatus values leaves the view unchanged.
     */
    public static void setStatusViewStyle(Resources res, int status, int detailStatus, TextView view, boolean needBackground) {
        String strStatus;
        if (status == EventStatus.HANDLING.getValue()) {
            strStatus = EventStatus.HANDLING.getContent();
            EventDetailStatus detailStatus1 = EventDetailStatus.getDetailStatusByValue(detailStatus);
            // An unknown detail value gives an empty suffix, so the text ends with a bare dash
            // after the in-progress label.
            String strDetailStatus = detailStatus1 == null ? "" : detailStatus1.getContent();
            view.setText(strStatus + "-" + strDetailStatus);
            view.setTextColor(res.getColor(R.color.event_status_ing));
            if (needBackground) {
                view.setBackground(res.getDrawable(R.drawable.bg_event_status_ing));
            }

        } else if (status == EventStatus.UN_HANDLE.getValue()) {
            view.setText(EventStatus.UN_HANDLE.getContent());
            view.setTextColor(res.getColor(R.color.event_status_not));
            if (needBackground) {
                view.setBackground(res.getDrawable(R.drawable.bg_event_status_not));
            }

        } else if (status == EventStatus.DONE.getValue()) {
            view.setText(EventStatus.DONE.getContent());
            view.setTextColor(res.getColor(R.color.event_status_yes));
            if (needBackground) {
                view.setBackground(res.getDrawable(R.drawable.bg_event_status_yes));
            }

        }
    }

    /**
     * 从详情附件信息中提取出非图片、非视频文件
     */
    public static List<BaseAttachedInfo> extractNonImages(List<EmListEntityYNS.ProcessDataBean> processData) {
        // Null or empty input returns null rather than an empty list, so callers have to check for
        // null.
        if (processData == null || processData.size() == 0) {
            return null;
        }
        List<BaseAttachedInfo> attaches = new ArrayList<>();
        for (EmListEntityYNS.ProcessDataBean bean : processData) {
            String fileName = bean.getFileName();
            String fileExtension = MissionFileUtil.getFileExtension(fileName);
            // Images and videos are left to extractImages. Every remaining entry becomes an
            // attachment whose address is built from its OSS file id.
            if (OpenFileUtils.isImageFile(fileExtension)||OpenFileUtils.isVideoFile(fileExtension)) {
                continue;
            }
            BaseAttachedInfo info = new BaseAttachedInfo();
            info.setFileId(bean.getFileOssId());
            info.setFullname(fileName);
            info.setFilladdress(BizUtils.getOssUrl(bean.getFileOssId()));
            info.setAttextension(MissionFileUtil.getFileExtension(fileName));
            attaches.add(info);
        }
        return attaches;
    }

    /**
     * 从详情附件信息中提取出图片和视频文件
     */
    public static List<GridImageView.ImageItem> extractImages(List<EmListEntityYNS.ProcessDataBean> processData) {
        // As in extractNonImages, null or empty input returns null, not an empty list.
        if (processData == null || processData.size() == 0) {
            return null;
        }
        List<GridImageView.ImageItem> images = new ArrayList<>();
        for (EmListEntityYNS.ProcessDataBean bean : processData) {
            String fileName = bean.getFileName();
            String fileExtension = MissionFileUtil.getFileExtension(fileName);
            // Entries with a null extension are skipped. Image items use the two-argument
            // constructor and videos pass true as a third argument, so both share one grid list in
            // input order.
            if (fileExtension != null && OpenFileUtils.isImageFile(fileExtension)) {
                images.add(new GridImageView.ImageItem(bean.getFileOssId(), fileName));
            }
            if (fileExtension != null && OpenFileUtils.isVideoFile(fileExtension)) {
                images.add(new GridImageView.ImageItem(bean.getFileOssId(), fileName,true));
            }
        }
        return images;
    }

    /**
     * 获取上报事件类型名称
     */
    public static String getTypeName(int typeCode) {
        // Scans the account's problem list in order and returns the name of the first problem
        // whose class name, read as an integer, equals typeCode. An empty list or no match gives
        // an empty string.
        List<IllegalProblem> problems = Share.getAccountManager().getProblems();
        if (!ArrayUtil.isListEmpty(problems)) {
            for (IllegalProblem problem : problems) {
                // A class name that is not numeric makes Integer.parseInt throw
                // NumberFormatException, which is not caught here.
                if (Integer.parseInt(problem.getClassName()) == typeCode) {
                    return problem.getName();
                }
            }
        }
        return "";
    }

    public static boolean checkFileExtSupport(String fileName) {
        String ext = MissionFileUtil.getFileExtension(fileName);
        if (ext != null) {
            // Lower-casing and trimming let an extension such as " PDF" match the pdf case.
            ext = ext.toLowerCase().trim();
        }

        boolean mIsSuffixSupport;

        // A name with no readable extension is switched on as an empty string and returns false.
        switch (ext == null ? "" : ext) {
            // Only these three extensions return true.
            case "doc":
            case "docx":
            case "pdf": {
                mIsSuffixSupport = true;
                break;
            }
            default: {
                mIsSuffixSupport = false;
                break;
            }
        }

        return mIsSuffixSupport;
    }


}
