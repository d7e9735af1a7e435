/*
 * Shows a vertical list of attachments, each row with a type icon picked from the file name's
 * extension, the name, and an optional delete button. One adapter and one progress dialog are
 * created in init and shared by all rows. Row and button clicks go to the adapter's single click
 * handler, which either confirms and removes an entry or opens the file. Remote PDFs open in a
 * preview page, while other remote files are downloaded through FileModel and then opened, with
 * the dialog shown until the listener reports. When long-press download is enabled, a confirmed
 * long press downloads the file and shows where it was saved.
 */
package com.belrania.lanch.rl.biz.mission.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.util.OpenFileUtils;
import com.belrania.lanch.rl.biz.base.widget.dialog.CustomProgressDialog;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表视图
 */
public class AttachedListView extends RecyclerView {
    private static final String TAG = "AttachedListView";
    private MyAdapter adapter;
    /**
     * Both flags are read only while rows are bound, and the setters do not notify the adapter, so
     * a change reaches existing rows only at the next rebind, such as the one setData triggers.
     */
    private boolean enableDeleteItem;
    private boolean enableDownloadItem;
    /**
     * One dialog serves every open and download request from this view; it is shown when a request
     * starts and dismissed in that request's success or error callback.
     */
    private CustomProgressDialog progressDialog;

    public AttachedListView(Context context) {
        super(context);
        init(context);
    }

    public AttachedListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AttachedListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so the layout manager, adapter and dialog exist before any
     * setter runs; setData and getData rely on adapter being non-null.
     */
    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyAdapter();
        setAdapter(adapter);
        progressDialog = new CustomProgressDialog(context);
    }

    /**
     * 是否支持item删除操作
     */
    public void setEnableDeleteItem(boolean enableDeleteItem) {
        this.enableDeleteItem = enableDeleteItem;
    }

    /**
     * 是否支持item长按下载
     */
    public void setEnableDownloadItem(boolean enableDownloadItem) {
        this.enableDownloadItem = enableDownloadItem;
    }

    /**
     * 设置附件列表数据
     */
    public void setData(List<BaseAttachedInfo> list) {
        // The list reference is stored as is, so a confirmed row deletion removes the entry from
        // the same list object the caller passed in.
        adapter.setData(list);
        // A full rebind also reapplies the delete and download flags to every visible row.
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取附件列表数据，无数据时返回null
     */
    public List<BaseAttachedInfo> getData() {
        // An unset list and an empty list both give null rather than an empty list; otherwise the
        // caller gets a new ArrayList, so changing it leaves the rows untouched.
        if (adapter.getItemCount() > 0) {
            return new ArrayList<>(adapter.data);
        }
        return null;
    }

    private class MyAdapter extends Adapter<MyAdapter.MyViewHolder> implements View.OnClickListener, View.OnLongClickListener {
        private LayoutInflater inflater = LayoutInflater.from(getContext());
        /**
         * Null until setData is called; getItemCount reports zero rows in that case.
         */
        private List<BaseAttachedInfo> data;

        public void setData(List<BaseAttachedInfo> data) {
            this.data = data;
        }

        /**
         * List.remove matches by equals against the attachment taken from the button tag; if
         * nothing matches, the list is unchanged but all rows still rebind.
         */
        private void deleteItem(BaseAttachedInfo info) {
            if (data != null) {
                data.remove(info);
                notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = inflater.inflate(R.layout.layout_attached_list_item, parent, false);
            return new MyViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            BaseAttachedInfo info = data.get(position);
            String fullname = info.getFullname();
            holder.nameView.setText(fullname);
            // The suffix keeps its dot and comes from the last dot in the full name, so
            // "report.final.docx" gives ".docx" and the document icon; a missing name or a name
            // without a dot falls back to the stored extension as given.
            String suffix = null;
            if (!TextUtils.isEmpty(fullname)) {
                int dotPos = fullname.lastIndexOf(".");
                if (dotPos >= 0) {
                    suffix = fullname.substring(dotPos);
                } else {
                    suffix = info.getAttextension();
                }
            } else {
                suffix = info.getAttextension();
            }
            holder.iconView.setImageResource(getIconId(suffix));
            if (enableDeleteItem) {
                holder.btnDelete.setVisibility(VISIBLE);
                holder.btnDelete.setOnClickListener(this);
                // The attachment is stored as the tag on both the button and the row so the shared
                // click and long-click handlers can tell which entry was touched.
                holder.btnDelete.setTag(info);
            } else {
                holder.btnDelete.setVisibility(GONE);
            }
            holder.itemView.setTag(info);
            holder.itemView.setOnClickListener(this);
            if (enableDownloadItem) {
                holder.itemView.setOnLongClickListener(this);
            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void onClick(View v) {
            // Delete buttons and row roots share this handler and are told apart by view id;
            // removal happens only after the user confirms the dialog.
            int id = v.getId();
            if (id == R.id.attached_btn_delete) {
                CustomAlertDialog dialog = new CustomAlertDialog(getContext(), "确定删除该文件吗?", true, new CustomAlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(boolean isConfirm) {
                        if (isConfirm) {
                            deleteItem((BaseAttachedInfo) v.getTag());
                        }
                    }
                });
                dialog.show();
            }

            if (id == R.id.mission_attached_item_parent) {
                openFile((BaseAttachedInfo) v.getTag());
            }


        }

        /**
         * 非本地文件：pdf类型的直接预览，
         * 其他类型的文件先从服务器下载到本地再打开
         */
        private void openFile(BaseAttachedInfo info) {
            // Only attachments not marked local are handled; the address is built by
            // BizUtils.getOssUrl from the file id.
            if (!info.isLocal()) {
                String fileUrl = BizUtils.getOssUrl(info.getFileId());
                // The PDF check uses the stored extension, not the name-derived suffix chosen for
                // the icon, so the two can disagree.
                if (OpenFileUtils.isPdfFile(info.getAttextension())) {
                    DTExternalAPI.showPdfDetailPage(getContext(), fileUrl, info.getFullname(), false);
                } else {
                    // Shown before the download starts; each callback below dismisses it, so the
                    // dialog stays up until FileModel reports success or error.
                    progressDialog.showDialog(false);
                    FileModel fileModel = new FileModel(new IFileEventListener() {
                        @Override
                        public void onFileUploaded(String s, String s1) {

                        }

                        @Override
                        public void onFileDownloaded(String filePath) {
                            BizLogger.debug(TAG, "onFileDownloaded " + filePath);
                            OpenFileUtils.getInstance().openFile(getContext(), filePath);
                            progressDialog.dismissDialog();
                        }

                        @Override
                        public void onError(BaseBizErrorInfo baseBizErrorInfo) {
                            Toast.makeText(getContext(), BizUtils.getErrorMsg(getContext().getResources(), baseBizErrorInfo), Toast.LENGTH_SHORT).show();
                            progressDialog.dismissDialog();
                        }
                    }, null);
                    // The downloaded path arrives in onFileDownloaded, which hands it to
                    // OpenFileUtils to open; downloadFile makes the same call but passes false as
                    // the third argument.
                    fileModel.downloadFile(getContext(), fileUrl, true, info.getFullname());
                }
            }
        }


        /**
         * Shows the dialog and a toast at once, then posts the download on this view with a 300 ms
         * delay; on success the dialog is dismissed and an alert shows the saved file path.
         */
        private void downloadFile(BaseAttachedInfo attachInfo) {
            progressDialog.showDialog(false);
            Toast.makeText(getContext(), "文件下载中 请稍后", Toast.LENGTH_SHORT).show();
            String fileUrl = BizUtils.getOssUrl(attachInfo.getFileId());
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    FileModel fileModel = new FileModel(new IFileEventListener() {
                        @Override
                        public void onFileUploaded(String s1, String s2) {

                        }

                        @Override
                        public void onFileDownloaded(String filePath) {
                            BizLogger.debug(TAG, "onFileDownloaded " + filePath);
                            progressDialog.dismissDialog();
                            CustomAlertDialog dialog = new CustomAlertDialog(getContext(), "下载成功", false, null);
                            dialog.setMessage("文件路径 : " + filePath);
                            dialog.show();
                        }

                        @Override
                        public void onError(BaseBizErrorInfo baseBizErrorInfo) {
                            Toast.makeText(getContext(), BizUtils.getErrorMsg(getContext().getResources(), baseBizErrorInfo), Toast.LENGTH_SHORT).show();
                            progressDialog.dismissDialog();
                        }
                    }, null);
                    fileModel.downloadFile(getContext(), fileUrl, false, attachInfo.getFullname());
                }
            }, 300);
        }

        @Override
        public boolean onLongClick(View v) {
            // Only row roots trigger the confirm dialog; the attachment is read from the tag set
            // during binding.
            int id = v.getId();
            if (id == R.id.mission_attached_item_parent) {
                CustomAlertDialog dialog = new CustomAlertDialog(getContext(), "是否下载该文件", true, new CustomAlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(boolean isConfirm) {
                        if (isConfirm) {
                            downloadFile((BaseAttachedInfo) v.getTag());
                        }
                    }
                });
                dialog.show();
            }
            // Returning true consumes every long press, so the row's click listener does not also
            // fire and open the file.
            return true;
        }

        /**
         * Maps a dot-prefixed suffix to one of four type icons, for example ".png" gives the image
         * icon and ".rar" the archive icon; the match is exact, and null, empty or unlisted
         * suffixes get the default icon.
         */
        private int getIconId(String suffix) {
            int resid;
            if (TextUtils.isEmpty(suffix)) {
                resid = R.mipmap.icon_type_default;
            } else {
                switch (suffix) {
                    case ".zip":
                    case ".rar":
                    case "7zip":
                        resid = R.mipmap.icon_type_arch;
                        break;
                    case ".doc":
                    case ".docx":
                    case ".pdf":
                    case ".txt":
                    case ".ppt":
                    case ".pptx":
                    case ".xls":
                    case ".xlsx":
                    case ".wps":
                    case ".html":
                    case ".xml":
                    case ".json":
                    case ".log":
                        resid = R.mipmap.icon_type_doc;
                        break;
                    case ".jpg":
                    case ".jpeg":
                    case ".png":
                    case ".gif":
                    case ".bmp":
                        resid = R.mipmap.icon_type_image;
                        break;
                    case ".mp3":
                    case ".mp4":
                    case ".ogg":
                    case ".avi":
                    case ".3gp":
                    case ".wma":
                    case ".wmv":
                        resid = R.mipmap.icon_type_media;
                        break;
                    default:
                        resid = R.mipmap.icon_type_default;
                        break;
                }
            }
            return resid;
        }

        /**
         * Caches the row's child views looked up from layout_attached_list_item so binding does
         * not search the layout each time; the click handlers compare the row root's id against
         * mission_attached_item_parent.
         */
        private class MyViewHolder extends RecyclerView.ViewHolder {
            private View btnDelete;
            private ImageView iconView;
            private TextView nameView;
            private View itemView;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                iconView = itemView.findViewById(R.id.attached_icon);
                nameView = itemView.findViewById(R.id.attached_name);
                btnDelete = itemView.findViewById(R.id.attached_btn_delete);
            }
        }
    }
}
