/*
 * Shows news items in a RecyclerView using two row layouts. Items with banner type 2 get a video
 * row with a VideoView; others get an article row with an optional rounded thumbnail. Binding
 * fills the title, time and "top" marker, sets up the video or thumbnail, and switches the
 * dividers so only the last row shows the bottom spacer. All video views share one comparator,
 * which matches a VideoView to the player's current data by the VideoBean position set at bind
 * time. setDetachAction must be called before holders are created, because each holder's
 * constructor reads that listener only once.
 */
package com.belrania.rl.ynst.guard.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.inter.Comparator;
import com.belrania.develop.vedio.listener.OnWindowDetachedListener;
import com.belrania.develop.vedio.view.VideoView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.lanch.rl.share.video.ControlPanel;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.mode.NewsContent;
import com.belrania.rl.ynst.guard.module.home.mode.VideoBean;

import java.util.List;

public class NewsContentListAdapter extends RecyclerView.Adapter<NewsContentListAdapter.ViewHolder> {
    private List<NewsContent> contents;
    private LayoutInflater inflater;
    /**
     * Read only in the ViewHolder constructor, so setting it later affects only holders created
     * afterwards.
     */
    private OnWindowDetachedListener mOnWindowDetachedListener = null;
    private Context context;

    public NewsContentListAdapter(List<NewsContent> contents, Context context) {
        this.contents = contents;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Read at click time, so it can be set after rows exist. While it is null, article clicks do
     * nothing.
     */
    OnItemClickListener itemClickListener;

    public void setOnItemListener(OnItemClickListener listener) {

        this.itemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }


    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType returns 1 for banner-type-2 items, and that value selects the video
        // layout. Any other value gets the article layout.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.layout_home_news_tv_content, parent, false);
        } else {
            view = inflater.inflate(R.layout.layout_home_news_module_item, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        NewsContent content = contents.get(position);
        // The 0/1 returned here must match the branch in onCreateViewHolder.
        if (content.getBannerType() == 2)
            return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        NewsContent content = contents.get(position);
        if (Helper.isEmpty(content.getArticleName())) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(content.getArticleName());
        }
        if (Helper.isEmpty(content.getSysTime())) {
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(content.getSysTime());
        }

        // The top marker shows only when the up flag is exactly "0"; a null or empty flag hides
        // it.
        if (!Helper.isEmpty(content.getUpFlag()) && content.getUpFlag().contentEquals("0")) {
            holder.tvTop.setVisibility(View.VISIBLE);
        } else {
            holder.tvTop.setVisibility(View.GONE);
        }
        // This is the same test as getItemViewType, so this branch runs only on holders built from
        // the video layout, where videoView is non-null.
        if (content.getBannerType() == 2) {
            String imgUrl = "";
            // A video row's thumbnail is inside the control panel attached in the ViewHolder
            // constructor, not in the row layout.
            ImageView imgThumb = holder.videoView.getControlPanel().findViewById(R.id.iv_thumb);
            if (!Helper.isEmpty(content.getThumbUrl())) {
                imgUrl = Share.getAccountManager().getFileHost() + "/lhcenter/api/v1/oss/" + content.getThumbUrl();
                GlideLoader.loadOriginal(imgThumb, imgUrl, -1);
            } else {
                // Clearing the drawable keeps a recycled video row from showing the previous
                // item's thumbnail. imgUrl then stays empty in the VideoBean.
                imgThumb.setImageDrawable(null);
            }
            // The position stored in this bean is the value mComparator later matches against the
            // playing item.
            VideoBean videoBean = new VideoBean(content.getArticleContent(), imgUrl, content.getArticleName(), position);

            holder.videoView.setUp(videoBean.getUrl(), VideoView.WindowType.LIST, videoBean);
        } else {
            // An article row hides its thumbnail when there is no thumb path, and otherwise shows
            // it loaded with rounding.
            if (Helper.isEmpty(content.getThumbUrl())) {
                holder.imgThumb.setVisibility(View.GONE);
            } else {
                holder.imgThumb.setVisibility(View.VISIBLE);
                String imgUrl = Share.getAccountManager().getFileHost() + "/lhcenter/api/v1/oss/" + content.getThumbUrl();
                GlideLoader.loadRound(holder.imgThumb, imgUrl, -1);
            }
        }


        // The last row swaps the inner divider for the spacer and bottom divider, and every other
        // row does the reverse. This undoes any state left over from recycling.
        if (position == contents.size() - 1) {
            holder.viewSplit.setVisibility(View.GONE);
            holder.viewSpace.setVisibility(View.VISIBLE);
            holder.viewBottomSplit.setVisibility(View.VISIBLE);
        } else {
            holder.viewBottomSplit.setVisibility(View.GONE);
            holder.viewSpace.setVisibility(View.GONE);
            holder.viewSplit.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    public void setDetachAction(OnWindowDetachedListener listener) {
        this.mOnWindowDetachedListener = listener;
    }

    /**
     * A VideoView counts as the current video only when the controller's data and the view's data
     * are both VideoBeans with equal positions. A null value, any other type or an exception gives
     * false. Example: with the controller holding the bean for position 3, a view bound to
     * position 3 returns true and one bound to 4 returns false.
     */
    private Comparator mComparator = new Comparator() {
        @Override
        public boolean compare(VideoView videoView) {
            try {

                Object mediaPlayerControllerData = MediaPlayerController.instance().getCurrentData();
                if (mediaPlayerControllerData == null || videoView == null) return false;
                Object videoViewData = videoView.getData();
                if(videoViewData == null)return false;

                if (mediaPlayerControllerData instanceof VideoBean && videoViewData instanceof VideoBean) {
                    return ((VideoBean) mediaPlayerControllerData).getPosition() == ((VideoBean) videoViewData).getPosition();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvTime;
        View viewSplit;
        View viewBottomSplit;
        View viewSpace;
        TextView tvTop;
        ImageView imgThumb;
        VideoView videoView;


        public ViewHolder(View view) {
            super(view);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
            viewSplit = view.findViewById(R.id.view_split);
            viewBottomSplit = view.findViewById(R.id.view_bottom_split);
            viewSpace = view.findViewById(R.id.view_space);
            imgThumb = view.findViewById(R.id.img_news_thumb);
            videoView = view.findViewById(R.id.videoView);
            tvTop = view.findViewById(R.id.tv_set_top);
            // Only the video layout has a videoView. Article rows get the click listener instead,
            // so video rows never report item clicks.
            if (videoView != null) {
                // Each holder gets its own control panel, but all of them share the adapter's
                // comparator.
                ControlPanel controlPanel = new ControlPanel(videoView.getContext());
                videoView.setControlPanel(controlPanel);
                videoView.setComparator(mComparator);
                if (mOnWindowDetachedListener != null) {
                    videoView.setOnWindowDetachedListener(mOnWindowDetachedListener);
                }
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            // getAdapterPosition is read at click time, so it gives the row's
                            // current position. It can be RecyclerView.NO_POSITION (-1) while the
                            // row is being removed.
                            itemClickListener.onNewsListContentItemClick(getAdapterPosition());
                        }
                    }
                });
            }


        }

    }

    public interface OnItemClickListener {
        void onNewsListContentItemClick(int pos);
    }

}
