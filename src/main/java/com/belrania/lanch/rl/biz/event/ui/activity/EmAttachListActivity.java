/*
 * Shows a read-only list of an event's attachments that arrive in the launching Intent's "files"
 * extra, and opens one when it is tapped. onCreate reads the extra, builds the views and then
 * installs FileAdapter. The adapter reads the activity's mData and mInflater directly, so
 * onQueryArguments must run before the first bind. Each row gets an icon chosen from its file-name
 * extension. Tapping a PDF hands its OSS URL to DTExternalAPI.showPdfDetailPage; any other type is
 * downloaded through FileModel behind a progress dialog and then opened locally with
 * OpenFileUtils.
 */
package com.belrania.lanch.rl.biz.event.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.util.OpenFileUtils;
import com.belrania.lanch.rl.biz.base.widget.dialog.CustomProgressDialog;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.biz.event.util.CalcUtils;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

import java.util.List;

public class EmAttachListActivity extends BaseNavigationActivity{
    private Context mContext;
    //附件列表
    private RecyclerView mList;
    /**
     * Taken from the activity in onQueryArguments; onCreateViewHolder inflates every row with it,
     * so it must be set before the adapter lays out rows.
     */
    private LayoutInflater mInflater;
    //显示传递数据
    private List<EmDetailEntity.DataBean.FilesBean> mData;
    //适配器
    private FileAdapter mAdapter;
    //加载动画
    private CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.em_layout_attachlist);
        // Order matters: arguments come first so that mInflater and mData exist, then views so
        // that mList exists, then onApplyData, which attaches the adapter to mList.
        onQueryArguments();
        onFindView();
        onApplyData();
    }

    protected void onQueryArguments(){
        mInflater = getLayoutInflater();
        // Unchecked cast of the Serializable extra; when the extra is missing, mData stays null.
        mData = (List<EmDetailEntity.DataBean.FilesBean>) getIntent().getSerializableExtra("files");
    }

    protected void onFindView(){
        setTitle(R.string.jb_other_files);
        // Created once and reused for every non-PDF download: openFile shows it, and both download
        // outcomes dismiss it.
        progressDialog = new CustomProgressDialog(mContext);
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void onApplyData(){
        // The rows are already in memory from the Intent, so loadedSuccess follows as soon as the
        // adapter is attached; no request is made.
        startLoading();
        mAdapter = new FileAdapter();
        mList.setAdapter(mAdapter);

        loadedSuccess();
    }

    /**
     * Nothing is fetched here; the rows come only from the Intent extra.
     */
    @Override
    protected void requestBusiness() {

    }

    /**
     * Binds each FilesBean in mData to an em_item_file row; it holds no data of its own and reads
     * the outer activity's fields.
     */
    private class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileHolder> {

        @Override
        public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.em_item_file,parent,false);
            return new FileHolder(view);
        }

        @Override
        public void onBindViewHolder(FileHolder holder, int position) {
            EmDetailEntity.DataBean.FilesBean filesBean = mData.get(position);
            String fileType = null;
            // The extension is everything from the last dot, dot included, so "report.final.PDF"
            // gives ".PDF"; a name without a dot, or an empty or null name, gives an empty string.
            if (!TextUtils.isEmpty(filesBean.getName()) && filesBean.getName().lastIndexOf(".") >= 0) {
                fileType = filesBean.getName().substring(filesBean.getName().lastIndexOf("."));
            } else {
                fileType = "";
            }

            // The first row hides its divider, so separators appear only between rows.
            holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // The icon lookup is case-sensitive, so ".PNG" gets the default icon rather than the
            // image icon.
            holder.fileIcon.setImageResource(getIconId(fileType));
            holder.fileName.setText(filesBean.getName());

            // The lambda captures the filesBean of this bind; a tap for which
            // CalcUtils.isFastDoubleClick returns true is ignored.
            holder.itemView.setOnClickListener(v -> {
                if (!CalcUtils.isFastDoubleClick())
                openFile(filesBean.getPath(), filesBean.getName());
            });
        }

        @Override
        public int getItemCount() {
            // A null mData counts as zero rows, so a missing extra shows an empty list.
            return mData == null ? 0 : mData.size();
        }

        /**
         * Maps an extension with its leading dot to one of five icons: image, document, archive,
         * media or default. Matching is exact, so ".JPG" or an unlisted type such as ".heic" both
         * fall to icon_type_default.
         */
        private int getIconId(String fileType) {
            int iconId;
            // An empty extension, from a name that is dot-less or missing, skips the switch.
            if (TextUtils.isEmpty(fileType)) {
                iconId = R.mipmap.icon_type_default;
            } else {
                switch (fileType) {
                    case ".jpg":
                    case ".jpeg":
                    case ".png":
                    case ".gif":
                    case ".bmp":
                        iconId = R.mipmap.icon_type_image;
                        break;

                    case ".doc":
                    case ".docx":
                    case ".txt":
                    case ".pdf":
                    case ".wps":
                    case ".xls":
                    case ".xlsx":
                    case ".ppt":
                    case ".pptx":
                    case ".xml":
                    case ".html":
                    case ".json":
                    case ".log":
                        iconId = R.mipmap.icon_type_doc;
                        break;

                    case ".zip":
                    case ".7zip":
                    case ".rar":
                        iconId = R.mipmap.icon_type_arch;
                        break;

                    case ".mp4":
                    case ".wmv":
                    case ".avi":
                    case ".ogg":
                    case ".wma":
                    case ".mp3":
                    case ".3gp":
                        iconId = R.mipmap.icon_type_media;
                        break;
                    default:
                        iconId = R.mipmap.icon_type_default;
                        break;
                }
            }

            return iconId;
        }

        /**
         * The stored path is first turned into a full URL by BizUtils.getOssUrl. The extension,
         * derived as in onBindViewHolder, then chooses between an in-app PDF page and
         * download-then-open.
         */
        private void openFile(String path, String name){
            String ossUrl = BizUtils.getOssUrl(path);

            String fileType = null;
            if (!TextUtils.isEmpty(name) && name.lastIndexOf(".") >= 0) {
                fileType = name.substring(name.lastIndexOf("."));
            } else {
                fileType = "";
            }
            // PDFs are not downloaded here; the URL goes straight to the PDF page along with the
            // display name.
            if (OpenFileUtils.isPdfFile(fileType)) {
                DTExternalAPI.showPdfDetailPage(mContext, ossUrl, name, false);
            } else {
                // Shown before the download starts and dismissed in onFileDownloaded and in
                // onError, the two outcomes this listener handles.
                progressDialog.showDialog(false);
                // A new FileModel is built for each tap with this listener and a null second
                // argument; downloadFile then receives the URL, true and the display name.
                new FileModel(new IFileEventListener() {
                    @Override
                    public void onFileDownloaded(String filePath) {
                        BizLogger.debug(EmAttachListActivity.class.getSimpleName(), "onFileDownloaded " + filePath);

                        // Opens the downloaded local path, not the URL; the dialog is dismissed
                        // only after the open call returns.
                        OpenFileUtils.getInstance().openFile(mContext, filePath);
                        progressDialog.dismissDialog();
                    }

                    @Override
                    public void onFileUploaded(String bizId, String filePath) {

                    }

                    @Override
                    public void onError(BaseBizErrorInfo baseBizErrorInfo) {
                        // The message text comes from BizUtils.getErrorMsg using the activity's
                        // resources; the dialog is dismissed after the toast.
                        Toast.makeText(mContext, BizUtils.getErrorMsg(mContext.getResources(),baseBizErrorInfo),Toast.LENGTH_SHORT).show();
                        progressDialog.dismissDialog();
                    }
                }, null).downloadFile(mContext, ossUrl, true,name);
            }
        }

        /**
         * Holds the three row views, looked up once per inflated row so that binding needs no
         * further findViewById calls.
         */
        class FileHolder extends RecyclerView.ViewHolder {
            ImageView fileIcon;
            TextView fileName;
            View divider;
            public FileHolder(View view) {
                super (view);
                fileName = view.findViewById(R.id.file_name);
                fileIcon = view.findViewById(R.id.file_icon);
                divider = view.findViewById(R.id.divider);
            }
        }
    }
}
