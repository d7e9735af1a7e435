/*
 * Shows one issue's thumbnails in a horizontal strip. Each URL is loaded through Glide with one
 * shared transform, and entries that are not images get a video icon. Callers pass a list of
 * ImageItem to setImageData, which swaps the adapter's list and redraws every row. Each
 * constructor also writes the shared static thumbnail size, which IssueListView reads when it
 * builds thumbnail URLs, so those values are set only once a view of this type has been inflated.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.rl.biz.R;

import java.util.List;

/**
 * 问题图片列表
 */

public class IssueImagesListView extends RecyclerView {
    private LayoutInflater inflater;

    private IssuesImageAdapter adapter;

    /**
     * These are static and shared by all instances. Every constructor overwrites them with the
     * same dimension values, and other classes read them to size their thumbnail requests.
     */
    public static int sImageWidth;
    public static int sImageHeight;

    public IssueImagesListView(Context context) {
        super(context);
        init(context);
    }

    public IssueImagesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IssueImagesListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        sImageWidth = getResources().getDimensionPixelSize(R.dimen.issue_image_small_width);
        sImageHeight = getResources().getDimensionPixelSize(R.dimen.issue_image_small_height);
        inflater = LayoutInflater.from(context);
        // A horizontal LinearLayoutManager lays the thumbnails out in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(HORIZONTAL);

        setLayoutManager(layoutManager);

        adapter = new IssuesImageAdapter();
        setAdapter(adapter);
    }

    /**
     * The list is kept by reference, not copied, and notifyDataSetChanged rebinds all rows.
     * Passing null shows nothing, because getItemCount then returns 0.
     */
    public void setImageData(List<ImageItem> dataList) {
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
    }

    private class IssuesImageAdapter extends RecyclerView.Adapter<IssuesImageAdapter.MyViewHolder> {
        /**
         * Built once per adapter, so every Glide load in this strip reuses the same transform.
         */
        private RequestOptions options = new RequestOptions();

        public IssuesImageAdapter() {
            options.transform(new GlideRoundTransform(getContext(), 4));
        }

        private List<ImageItem> data;

        public void setData(List<ImageItem> data) {
            this.data = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_fragment_issue_list_image_item, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            ImageItem item = data.get(position);
            // Only an explicit IMAGE type hides the play icon. An item made with the one-argument
            // constructor has a null type, so it shows the icon.
            if (item.mimeType == MediaData.MimeType.IMAGE) {
                holder.iconVideo.setVisibility(GONE);
            } else {
                holder.iconVideo.setVisibility(VISIBLE);
            }

            Glide.with(getContext())
                    .load(item.url)
                    .apply(options)
                    .into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            private ImageView iconVideo;

            public MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.issue_image);
                iconVideo = view.findViewById(R.id.video_player_icon);
            }
        }
    }

    /**
     * Holds a thumbnail URL and its media type. The fields are package-private, so the adapter
     * reads them directly.
     */
    public static class ImageItem {
        String url;
        MediaData.MimeType mimeType;

        public ImageItem(String url) {
            this.url = url;
        }

        public ImageItem(MediaData.MimeType mimeType, String url) {
            this.url = url;
            this.mimeType = mimeType;
        }
    }
}
