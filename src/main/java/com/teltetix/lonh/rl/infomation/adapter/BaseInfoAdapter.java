/*
 * Displays a detail page as a flat list of mixed rows: section headers, label/value rows,
 * dividers, file attachments and news entries. Each row is a BaseInfoEntity whose type code picks
 * its layout. The caller appends rows with the add methods, getItemViewType returns that code,
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it by checking the
 * holder class. None of the add methods notifies the RecyclerView, so rows should be added before
 * the adapter is attached, or the caller should send a notify call afterwards. Tapping a file row
 * runs openFile, which shares the adapter's single progress dialog, and tapping a news row opens
 * an article page in a browser screen.
 */
package com.teltetix.lonh.rl.infomation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.api.RiverInfoApi;
import com.teltetix.lonh.rl.infomation.entity.BaseInfoEntity;
import com.belrania.lanch.rl.biz.event.util.CalcUtils;
import com.belrania.develop.design.web.BrowserActivity;
import com.belrania.rl.info.river.activity.HzInfoActivity;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.util.OpenFileUtils;
import com.belrania.lanch.rl.biz.base.widget.dialog.CustomProgressDialog;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.hzzyp.ui.DirByRiverActivity;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class BaseInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Rows in display order; the add methods only append, and nothing in this class removes or
     * reorders them.
     */
    private List<BaseInfoEntity> mData;
    private LayoutInflater mInflater;
    /**
     * Created once with the adapter and reused for every non-PDF download started by openFile;
     * each download callback dismisses it.
     */
    private CustomProgressDialog progressDialog;

    public BaseInfoAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        progressDialog = new CustomProgressDialog(mContext);
    }

    /**
     * A header without data, so binding always leaves its right-hand button hidden.
     */
    public void addHeader(String header) {
        addHeader(header, null);
    }

    /**
     * The data string is only read when the header name equals the fixed name checked in
     * onBindViewHolder. In that case it must be JSON object text holding "river_lake" or
     * "group_id", and it is parsed only when the button is tapped.
     */
    public void addHeader(String header, String data) {
        BaseInfoEntity entity = new BaseInfoEntity();
        entity.setType(1);
        entity.setName(header);
        entity.setData(data);
        mData.add(entity);
    }

    public void addDivider() {
        BaseInfoEntity entity = new BaseInfoEntity();
        entity.setType(3);
        mData.add(entity);
    }

    /**
     * The URL is kept in data and resolved with BizUtils.getOssUrl on tap; the file name's
     * extension picks the icon and is passed on to openFile.
     */
    public void addFile(String fileName, String fileUrl) {
        BaseInfoEntity entity = new BaseInfoEntity();
        entity.setType(4);
        entity.setName(fileName);
        entity.setData(fileUrl);
        mData.add(entity);
    }

    /**
     * Despite its name, the url argument is stored as data and parsed at bind time as JSON object
     * text with "thumbnailurl" and "articleid" keys.
     */
    public void addNews(String title, String summry, String url) {
        BaseInfoEntity entity = new BaseInfoEntity();
        entity.setType(5);
        entity.setName(title);
        entity.setValue(summry);
        entity.setData(url);
        mData.add(entity);
    }

    /**
     * Leaves data unset, so the row carries only a type, a name and a value.
     */
    public void addItem(int type, String name, String value) {
        addItem(type, name, value, null);
    }

    /**
     * The type becomes the view type: 1, 3, 4 and 5 select the header, divider, file and news
     * layouts, and any other code, such as 2, gives the label/value row. An empty or null data
     * string is not passed to setData.
     */
    public void addItem(int type, String name, String value, String data) {
        BaseInfoEntity entity = new BaseInfoEntity();
        entity.setType(type);
        entity.setName(name);
        entity.setValue(value);
        if (!TextUtils.isEmpty(data)) {
            entity.setData(data);
        }
        mData.add(entity);
    }

    /**
     * Chooses the layout from the type code returned by getItemViewType; codes without a branch
     * fall through to the label/value layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            //标题分类
            View view = mInflater.inflate(R.layout.ri_item_baseinfo_header, parent, false);
            return new HeaderHolder(view);
        } else if (viewType == 3) {
            //分割线
            View view = mInflater.inflate(R.layout.ri_item_hezhang_detail_divider, parent, false);
            return new DividerHolder(view);
        } else if (viewType == 4) {
            //文件
            View view = mInflater.inflate(R.layout.ri_item_baseinfo_file, parent, false);
            return new FileHolder(view);
        } else if (viewType == 5) {
            //新闻
            View view = mInflater.inflate(R.layout.ri_item_baseinfo_news, parent, false);
            return new NewsHolder(view);
        }
        //普通信息
        View view = mInflater.inflate(R.layout.ri_item_baseinfo_info, parent, false);
        return new InfoHolder(view);
    }

    /**
     * Hands the stored type code straight to RecyclerView, so view types and row type codes are
     * the same numbers.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    /**
     * Dispatches on the holder class rather than on the type code; a DividerHolder matches no
     * branch and has nothing to bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mData == null) {
            return;
        }
        if (mData.size() <= position) {
            return;
        }
        if (mData == null || mData.size() <= 0) {
            return;
        }
        BaseInfoEntity entity = mData.get(position);
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.header.setText(entity.getName());
            // The button is hidden first on every bind because holders are recycled; without this
            // step, a header reused from a row that had a button would keep showing it.
            headerHolder.rightBtn.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.getData())) {
                if (TextUtils.equals(entity.getName(), "河长信息")) {
                    headerHolder.rightBtn.setText("详情");
                    headerHolder.rightBtn.setVisibility(View.VISIBLE);
                    headerHolder.rightBtn.setOnClickListener(v -> {
                        // The JSON is parsed on each tap, not at bind time, so a parse failure on
                        // bad data happens on the tap rather than while scrolling.
                        JsonObject json = new JsonParser().parse(entity.getData()).getAsJsonObject();
                        // The account check picks the target screen. One branch reads
                        // "river_lake", whose value is itself a JSON string decoded again into a
                        // RiverLake; the other passes "group_id" to HzInfoActivity.
                        if (Share.getAccountManager().isYnsT()){
                            String id = json.get("river_lake").getAsString();
                            RiverLake mLake = new Gson().fromJson(id, RiverLake.class);
                            DirByRiverActivity.showDirByRiver(mContext, mLake,"河长信息");
                        } else {
                            HzInfoActivity.startActivity(mContext, json.get("group_id").getAsString());
                        }
                    });
                }
            }
        } else if (holder instanceof InfoHolder) {
            InfoHolder infoHolder = (InfoHolder) holder;
            // A colon is appended to the label; for example, the name "Length" shows as "Length:".
            infoHolder.infoName.setText(entity.getName() + ":");
            infoHolder.infoValue.setText(entity.getValue());
        } else if (holder instanceof FileHolder) {
            FileHolder fileHolder = (FileHolder) holder;
            // The extension keeps the dot and starts at the last dot: "plan.v2.pdf" gives ".pdf".
            // A name without a dot leaves "", and getIconId then returns the default icon.
            String fileType = "";
            if (!TextUtils.isEmpty(entity.getName())) {
                int dotIndex = entity.getName().lastIndexOf(".");
                if (dotIndex >= 0) {
                    fileType = entity.getName().substring(dotIndex);
                }
            }
            fileHolder.fileIcon.setImageResource(getIconId(fileType));
            fileHolder.fileName.setText(entity.getName());
            fileHolder.itemView.setOnClickListener(v -> {
                // Ignores taps that CalcUtils.isFastDoubleClick flags, so a quick repeat tap does
                // not call openFile again.
                if (CalcUtils.isFastDoubleClick()) {
                    return;
                }
                openFile(entity.getData(), entity.getName());
            });
        } else if (holder instanceof NewsHolder) {
            NewsHolder newsHolder = (NewsHolder) holder;
            // The news JSON is parsed on every bind. Both "thumbnailurl" and "articleid" must be
            // present, because Gson's get returns null for a missing key and getAsString on that
            // null fails.
            JsonObject obj = new JsonParser().parse(entity.getData()).getAsJsonObject();
            String imgurl = obj.get("thumbnailurl").getAsString();
            // Visibility is set in both branches because a recycled holder may carry the other
            // state. An empty thumbnail hides the image; otherwise the image is resolved through
            // getOssUrl and loaded by GlideLoader.
            if (TextUtils.isEmpty(imgurl)) {
                newsHolder.newsImg.setVisibility(View.GONE);
            } else {
                newsHolder.newsImg.setVisibility(View.VISIBLE);
                String url = BizUtils.getOssUrl(imgurl);
                GlideLoader.loadOriginal(newsHolder.newsImg, url);
            }
            newsHolder.title.setText(entity.getName());
            newsHolder.summry.setText(entity.getValue());
            // The article id is read at bind time and captured by the listener, which opens
            // RiverInfoApi.CONTENT_DETAIL with the id appended, titled with the row name.
            String id = obj.get("articleid").getAsString();
            newsHolder.itemView.setOnClickListener(v -> {
                if (CalcUtils.isFastDoubleClick()) {
                    return;
                }
                BrowserActivity.startBrowser(mContext, RiverInfoApi.CONTENT_DETAIL + id, entity.getName());
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    /**
     * A header row: title text plus a right-hand button that is shown only for the fixed header
     * name when the row has data.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView header;
        TextView rightBtn;

        public HeaderHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            rightBtn = itemView.findViewById(R.id.header_right_btn);
        }

    }

    class InfoHolder extends RecyclerView.ViewHolder {

        TextView infoName;
        TextView infoValue;

        public InfoHolder(View itemView) {
            super(itemView);
            infoName = itemView.findViewById(R.id.info_name);
            infoValue = itemView.findViewById(R.id.info_value);
        }

    }

    class DividerHolder extends RecyclerView.ViewHolder {

        public DividerHolder(View itemView) {
            super(itemView);
        }

    }

    class FileHolder extends RecyclerView.ViewHolder {

        TextView fileName;
        ImageView fileIcon;

        public FileHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.file_name);
            fileIcon = itemView.findViewById(R.id.file_icon);
        }

    }

    class NewsHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView summry;
        ImageView newsImg;

        public NewsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            summry = itemView.findViewById(R.id.news_summry);
            newsImg = itemView.findViewById(R.id.news_img);
        }

    }

    /**
     * Maps an extension that includes its dot to a category icon. Matching is exact and
     * case-sensitive, so ".PNG", an unlisted extension such as ".csv", and an empty string all get
     * the default icon.
     */
    private int getIconId(String fileType) {
        if (TextUtils.isEmpty(fileType)) {
            return com.belrania.lanch.rl.biz.R.mipmap.icon_type_default;
        }
        switch (fileType) {
            case ".rar":
            case ".zip":
            case "7zip":
                return com.belrania.lanch.rl.biz.R.mipmap.icon_type_arch;
            case ".jpg":
            case ".jpeg":
            case ".png":
            case ".gif":
            case ".bmp":
                return com.belrania.lanch.rl.biz.R.mipmap.icon_type_image;
            case ".3gp":
            case ".avi":
            case ".mp3":
            case ".mp4":
            case ".ogg":
            case ".wma":
            case ".wmv":
                return com.belrania.lanch.rl.biz.R.mipmap.icon_type_media;
            case ".doc":
            case ".docx":
            case ".xls":
            case ".xlsx":
            case ".ppt":
            case ".pptx":
            case ".wps":
            case ".pdf":
            case ".txt":
            case ".xml":
            case ".json":
            case ".html":
            case ".log":
                return com.belrania.lanch.rl.biz.R.mipmap.icon_type_doc;
        }
        return com.belrania.lanch.rl.biz.R.mipmap.icon_type_default;
    }

    /**
     * Opens a file row's attachment. The full URL comes from BizUtils.getOssUrl, and the extension
     * is cut from the file name the same way as in onBindViewHolder.
     */
    private void openFile(String url, String filename) {
        String fullUrl = BizUtils.getOssUrl(url);
        String fileType = "";
        if (!TextUtils.isEmpty(filename)) {
            int dotIndex = filename.lastIndexOf(".");
            if (dotIndex >= 0) {
                fileType = filename.substring(dotIndex);
            }
        }
        // Files that OpenFileUtils.isPdfFile accepts go straight to the external PDF page with the
        // remote URL, without downloading here or showing the dialog.
        if (OpenFileUtils.isPdfFile(fileType)) {
            DTExternalAPI.showPdfDetailPage(mContext, fullUrl, filename, false);
        } else {
            // Other files are downloaded first; the dialog shown here is dismissed by whichever
            // callback ends the download, success or error.
            progressDialog.showDialog(false);
            FileModel model = new FileModel(new IFileEventListener() {
                @Override
                public void onFileUploaded(String path, String serverPath) {

                }

                // Receives the local path of the downloaded file, logs it, and hands it to
                // OpenFileUtils to open before closing the dialog.
                @Override
                public void onFileDownloaded(String filePath) {
                    BizLogger.debug(BaseInfoAdapter.class.getSimpleName(), "onFileDownloaded " + filePath);
                    //查看其他文件
                    OpenFileUtils.getInstance().openFile(mContext, filePath);
                    //关闭dialog
                    progressDialog.dismissDialog();
                }

                // Converts the error into a message with BizUtils.getErrorMsg and shows it as a
                // short toast before closing the dialog.
                @Override
                public void onError(BaseBizErrorInfo errorInfo) {
                    String errorMsg = BizUtils.getErrorMsg(mContext.getResources(), errorInfo);
                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    progressDialog.dismissDialog();
                }
            }, null);
            // Passes the full URL and the row's file name; the result arrives through the listener
            // above.
            model.downloadFile(mContext, fullUrl, true, filename);
        }
    }

}
