/*
 * Builds the Intent that opens MediaPreviewActivity and launches it through whichever host it was
 * created from. The static from methods record a Context plus, where there is one, an Activity or
 * Fragment. The chained setters fill the list, start index and button flags. start or forResult
 * then packs them with intent(). obtainResult reads back the list the activity puts under
 * KEY_RESULT in its finish.
 */
package com.belrania.lanch.common.widget.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开媒体预览页：MediaPreview.from(activity|fragment|context).setData(..).setPosition(..)
 * .setShowDelete(..).setShowSave(..).start() 或 forResult(requestCode)。
 * 预览页关闭时返回保留下来的媒体列表，用 {@link #obtainResult(Intent)} 读取。
 */
public class MediaPreview {

    /**
     * Extra keys are package-private because MediaPreviewActivity reads and writes the same names;
     * renaming one side alone breaks the hand-off.
     */
    static final String KEY_DATA = "media_preview_data";
    static final String KEY_POSITION = "media_preview_position";
    static final String KEY_SHOW_DELETE = "media_preview_show_delete";
    static final String KEY_SHOW_SAVE = "media_preview_show_save";
    static final String KEY_RESULT = "media_preview_result";

    private final Context context;
    private final Activity activity;
    private final Fragment fragment;
    private final ArrayList<MediaData> data = new ArrayList<>();
    private int position;
    private boolean showDelete;
    private boolean showSave;

    private MediaPreview(Context context, Activity activity, Fragment fragment) {
        this.context = context;
        this.activity = activity;
        this.fragment = fragment;
    }

    public static MediaPreview from(Activity activity) {
        return new MediaPreview(activity, activity, null);
    }

    public static MediaPreview from(Fragment fragment) {
        // requireContext throws if the fragment is not attached, so this must be called while it
        // is attached.
        return new MediaPreview(fragment.requireContext(), null, fragment);
    }

    public static MediaPreview from(Context context) {
        // An Activity passed as a plain Context is routed to from(Activity), so forResult can
        // still deliver a result to it.
        return context instanceof Activity ? from((Activity) context) : new MediaPreview(context, null, null);
    }

    public MediaPreview setData(List<? extends MediaData> list) {
        // Copies the elements into its own list, so later changes to the caller's list do not
        // reach the Intent; null leaves the list empty.
        data.clear();
        if (list != null) data.addAll(list);
        return this;
    }

    public MediaPreview setPosition(int position) {
        this.position = position;
        return this;
    }

    /** 显示删除按钮（删除后的列表作为结果返回）。 */
    public MediaPreview setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        return this;
    }

    /** 显示保存按钮（把当前媒体存到相册目录）。 */
    public MediaPreview setShowSave(boolean showSave) {
        this.showSave = showSave;
        return this;
    }

    public void start() {
        Intent intent = intent();
        if (activity == null && fragment == null) {
            // A context that is not an Activity, such as an application context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void forResult(int requestCode) {
        Intent intent = intent();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            // With no Activity or Fragment to receive onActivityResult, it falls back to a plain
            // start, and requestCode is not used.
            start();
        }
    }

    /**
     * 预览页返回的媒体列表（删除后剩下的，顺序不变）；没有结果时返回 null。
     */
    public static ArrayList<MediaData> obtainResult(Intent data) {
        if (data == null) return null;
        return data.getParcelableArrayListExtra(KEY_RESULT);
    }

    private Intent intent() {
        Intent intent = new Intent(context, MediaPreviewActivity.class);
        intent.putParcelableArrayListExtra(KEY_DATA, data);
        // Clamps the start index into the list: position 7 with 3 items gives min(7, 2) = 2; an
        // empty list gives min(p, -1) = -1, raised to 0.
        intent.putExtra(KEY_POSITION, Math.max(0, Math.min(position, data.size() - 1)));
        intent.putExtra(KEY_SHOW_DELETE, showDelete);
        intent.putExtra(KEY_SHOW_SAVE, showSave);
        return intent;
    }
}
