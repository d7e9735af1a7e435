/*
 * Shows the detail of one timeline record given through setItemInfo. A reply record (type 1) shows
 * its text and one row per attachment; any other type shows the sender name and one label per
 * receiver. setItemInfo and onViewCreated both lead to updateViews, which picks the panel to show.
 * Tapping an attachment starts a FileModel download behind a progress dialog, and the
 * IFileEventListener callbacks close the dialog and then either open the file or show a toast.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.util.OpenFileUtils;
import com.belrania.lanch.rl.biz.records.model.beans.IssueTimeLineInfo;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.List;

/**
 * <p>描述：时间线条目的详情界面（回复详情或交办详情）</p>
 */
public class IssueProcessDetailFragment extends RecordsBaseFragment implements IFileEventListener {
    /**
     * Typed as Object, but updateViews and showProcessView cast it to
     * IssueTimeLineInfo.RecordItemBean, so any other type throws ClassCastException when rendered.
     */
    public Object mItemInfo;
    private LinearLayout mProcessDetailParentView;
    private LinearLayout mHandoverDetailParentView;
    /**
     * Created in onViewCreated with this fragment as its listener, so download results come back
     * through onFileDownloaded and onError.
     */
    private FileModel fileModel;

    /**
     * Passing the same reference again does nothing. Before the view exists the item is only
     * stored, and onViewCreated renders it later.
     */
    public void setItemInfo(Object obj) {
        if (obj == mItemInfo) {
            return;
        }
        mItemInfo = obj;
        // 刷新数据
        if (getView() != null) {
            // The show methods only append children to these three containers, so they are emptied
            // first. Otherwise a new item's rows would be added after the previous item's rows.
            LinearLayout attachsView = mProcessDetailParentView.findViewById(R.id.attach_parent_view);
            attachsView.removeAllViews();
            attachsView = mHandoverDetailParentView.findViewById(R.id.handover_from_view);
            attachsView.removeAllViews();
            attachsView = mHandoverDetailParentView.findViewById(R.id.handover_to_view);
            attachsView.removeAllViews();

            updateViews();
        }
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_issue_process_detail;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // FileModel is tied to the fragment lifecycle, and a new one is built each time the view
        // is created.
        fileModel  = new FileModel(this, getLifecycle());
        setTitle(R.string.issue_timeline_detail_title);
        mProcessDetailParentView = view.findViewById(R.id.process_detail_parent_view);
        mHandoverDetailParentView = view.findViewById(R.id.handover_parent_view);
        // Renders an item that was set before the view existed.
        updateViews();
    }

    @Override
    public void onShow() {
        super.onShow();
        setTitle(R.string.issue_timeline_detail_title);
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides the first menu item when there is one; the size check keeps getItem(0) from
        // failing on an empty menu.
        if (menu != null && menu.size() > 0) {
            MenuItem menuItem = menu.getItem(0);
            menuItem.setVisible(false);
        }
    }

    private void updateViews() {
        if (mItemInfo == null) {
            return;
        }

        // The value 1 selects the reply panel; every other value, including 0 and 2, selects the
        // handover panel.
        IssueTimeLineInfo.RecordItemBean currentInfo = (IssueTimeLineInfo.RecordItemBean)mItemInfo;
        // 类型 1 为回复，其余为交办/接收
        if (currentInfo.getType() == 1) {
            mProcessDetailParentView.setVisibility(View.VISIBLE);
            mHandoverDetailParentView.setVisibility(View.GONE);
            showProcessView();
        } else {
            mProcessDetailParentView.setVisibility(View.GONE);
            mHandoverDetailParentView.setVisibility(View.VISIBLE);
            showHandoverView(currentInfo);
        }
    }

    private void showHandoverView(IssueTimeLineInfo.RecordItemBean handoverInfo) {
        if (handoverInfo == null) {
            return;
        }
        String itemValue = null;
        // All name views added below share this one gray color.
        int labelTextColor = getResources().getColor(R.color.color_text_gray);

        // 发送者信息
        if (!TextUtils.isEmpty(handoverInfo.getFromName())) {
            TextView labelHandoverDep = mHandoverDetailParentView.findViewById(R.id.label_handover_dep);
            // The sender count is fixed at 1 because only a single sender name is shown.
            String strCountDep = "\u53d1\u9001\u8005 : " + "1";
            labelHandoverDep.setText(strCountDep);

            LinearLayout fromParent = mHandoverDetailParentView.findViewById(R.id.handover_from_view);
            TextView mTextView = new TextView(getContext());
            ViewGroup.LayoutParams fromLayoutPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemValue = handoverInfo.getFromName();
            mTextView.setText(itemValue);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTextView.setTextColor(labelTextColor);
            fromParent.addView(mTextView, fromLayoutPrams);
        }

        // 接收者信息
        if (!TextUtils.isEmpty(handoverInfo.getToName())) {
            // A value like "A/B/C" splits into 3 names, so the label shows 3 and three TextViews
            // are added. A string made only of slashes gives a length-0 array, and the method
            // returns without touching the receiver label.
            String[] peoples = handoverInfo.getToName().split("/");
            if (peoples == null || peoples.length <= 0) {
                return;
            }

            TextView labelHandoverPeoples = mHandoverDetailParentView.findViewById(R.id.label_handover_people);
            String strCountPeoples = "\u63a5\u6536\u8005 : " + peoples.length;
            labelHandoverPeoples.setText(strCountPeoples);

            for (int i = 0; i < peoples.length; i++) {
                LinearLayout peopleParent = mHandoverDetailParentView.findViewById(R.id.handover_to_view);
                TextView mTextPeople = new TextView(getContext());
                ViewGroup.LayoutParams peopleLayoutPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each name gets its own wrap-content TextView at 12sp in the handover_to_view
                // container.
                peopleParent.addView(mTextPeople, peopleLayoutPrams);

                String name = peoples[i];
                mTextPeople.setText(name);
                mTextPeople.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mTextPeople.setTextColor(labelTextColor);

            }

        }
    }


    /**
     * Reads mItemInfo directly, not a parameter, so it relies on updateViews having already
     * checked for null.
     */
    private void showProcessView() {
        IssueTimeLineInfo.RecordItemBean currentInfo = (IssueTimeLineInfo.RecordItemBean)mItemInfo;
        if(currentInfo == null) {
            return;
        }

        TextView contentView = mProcessDetailParentView.findViewById(R.id.process_detail_content);
        // The content is set on every call, so an item with null content replaces the old text.
        contentView.setText(currentInfo.getContent());

        // Each attachment becomes a full-width row with a fixed height of 70dp.
        List<IssueTimeLineInfo.RecordItemBean.AttrsBean> attachFiles = currentInfo.getEvMaterial();
        if (attachFiles != null && attachFiles.size() > 0) {
            LinearLayout attachFilesParent = mProcessDetailParentView.findViewById(R.id.attach_parent_view);
            for (IssueTimeLineInfo.RecordItemBean.AttrsBean attach : attachFiles) {
                View attachView = buildAttachFile(attach);
                int height = Utils.dp2px(getContext(), 70);
                ViewGroup.LayoutParams fileLayoutPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        height);
                attachFilesParent.addView(attachView, fileLayoutPrams);
            }
        }
    }

    /**
     * Inflates with a null parent because the caller supplies the layout params. The icon changes
     * to the audio icon only when the path's extension is audio; otherwise the layout default
     * stays.
     */
    private View buildAttachFile(IssueTimeLineInfo.RecordItemBean.AttrsBean attach) {
        View view = getLayoutInflater().inflate(R.layout.layout_attach_item, null);
        String ext = BizUtils.getFileExtensionName(attach.getPath());
        if (OpenFileUtils.isAudioFile(ext)) {
            ImageView attachIcon = view.findViewById(R.id.attach_type_icon);
            attachIcon.setImageResource(R.mipmap.icon_attach_file_audio);
        }
        TextView nameView = view.findViewById(R.id.attach_file_name);
        nameView.setText(attach.getName());
        // Long names can scroll inside the view. The name view gets the same click handler as the
        // whole row, so tapping either one starts the download.
        nameView.setMovementMethod(ScrollingMovementMethod.getInstance());
        nameView.setTag(attach);
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // The stored path is turned into a download URL by BizUtils.getOssUrl, and the
                // attachment name is passed along to the download.
                String url = BizUtils.getOssUrl(attach.getPath());
                fileModel.downloadFile(getContext(), url, true, attach.getName());
            }
        });
        view.setTag(attach);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                String url = BizUtils.getOssUrl(attach.getPath());
                fileModel.downloadFile(getContext(), url, true, attach.getName());
            }
        });
        return view;
    }

    @Override
    public void onFileDownloaded(String localPath) {
        BizLogger.debug(TAG, "onFileDownloaded filePath " + localPath);
        dismissProgressDialog();
        OpenFileUtils.getInstance().openFile(getContext(), localPath);
    }

    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        dismissProgressDialog();
        Toast.makeText(getContext(), "\u4e0b\u8f7d\u5931\u8d25 : " + getErrorMsg(errorInfo), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFileUploaded(String path, String ossUrl) {

    }

}
