/*
 * Shows a list of news items, inflating a video row for items whose banner type is 2 and an
 * article row with an optional rounded thumbnail for all others. getItemViewType maps the banner
 * type to a view type, and onCreateViewHolder picks the layout from it. Each ViewHolder wires
 * either a video control panel or a row click listener, depending on whether its layout holds a
 * VideoView. The comparator tells the shared media player controller which VideoView owns the
 * playing clip by matching the list positions stored in VideoBean.
 */
package com.belrania.rl.info.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.inter.Comparator;
import com.belrania.develop.vedio.listener.OnWindowDetachedListener;
import com.belrania.develop.vedio.view.VideoView;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.lanch.rl.share.video.ControlPanel;
import com.belrania.rl.info.R;
import com.belrania.rl.info.lifecycle.UrlConstant;
import com.belrania.rl.info.news.mode.NewsContent;
import com.belrania.rl.info.news.mode.VideoBean;

import java.util.List;

public class NewsContentListAdapter extends RecyclerView.Adapter<NewsContentListAdapter.ViewHolder> {

    private List<NewsContent> contents;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read at click time rather than copied into rows, so setting it after rows exist still
     * reaches them.
     */
    OnItemClickListener itemClickListener;
    private OnWindowDetachedListener mOnWindowDetachedListener = null; //视频页面切换listener

    public NewsContentListAdapter(List<NewsContent> contents, Context context) {
        this.contents = contents;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    //设置视频切换页面事件监听.
    public void setDetachAction( OnWindowDetachedListener listener){
        // Only ViewHolders created after this call receive the listener, because the constructor
        // copies it once, so set it before the list creates its rows.
        mOnWindowDetachedListener = listener;
    }

    public interface OnItemClickListener{
        void onNewsListContentItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvContent;
        TextView tvTime;
        View viewSplit;
        View viewBottomSplit;
        View viewSpace;
        ImageView imgThumb;
        VideoView videoView;
        TextView tvTop;
        public ViewHolder(View view){
            super(view);
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
            viewSplit = view.findViewById(R.id.view_split);
            viewBottomSplit = view.findViewById(R.id.view_bottom_split);
            viewSpace = view.findViewById(R.id.view_space);
            imgThumb = view.findViewById(R.id.img_news_thumb);
            videoView = view.findViewById(R.id.videoView);
            tvTop = view.findViewById(R.id.tv_set_top);

            // A VideoView means the video layout, which gets a new control panel and the shared
            // comparator but no row click. Article rows forward clicks with the holder's position
            // as of the click.
            if(videoView != null){
                ControlPanel controlPanel = new ControlPanel(videoView.getContext());
                videoView.setControlPanel(controlPanel);
                videoView.setComparator(mComparator);
                if(mOnWindowDetachedListener != null){
                    videoView.setOnWindowDetachedListener(mOnWindowDetachedListener);
                }
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickListener != null){
                            // RecyclerView hands back NO_POSITION (-1) here when the row has been
                            // removed but not yet laid out again.
                            itemClickListener.onNewsListContentItemClick(getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void setOnItemListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // View type 1 comes from getItemViewType and is returned only for banner type 2.
        if(viewType==1){
            view = inflater.inflate(R.layout.layout_info_news_content_tv, parent, false);
        }else{
            view = inflater.inflate(R.layout.layout_info_news_content, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if(contents.get(position).getBannerType()==2){
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsContent content = contents.get(position);
        holder.tvContent.setText(content.getArticleName());
        holder.tvTime.setText(content.getSysTime());
        // Only an upFlag of exactly "0" shows the pinned tag; any other value, or a missing one,
        // hides it.
        if(!Helper.isEmpty(content.getUpFlag()) && content.getUpFlag().contentEquals("0")){
            holder.tvTop.setVisibility(View.VISIBLE);
        }else {
            holder.tvTop.setVisibility(View.GONE);
        }

        if(content.getBannerType()==2){
            // For video rows the cover image lives inside the control panel, not in the row
            // layout.
            ImageView imageView = holder.videoView.getControlPanel().findViewById(R.id.iv_thumb);
            String coverUrl = "";
            if(!Helper.isEmpty(content.getThumbUrl())){
                // Server thumbnail paths are relative, so the OSS prefix is joined in front.
                coverUrl = UrlConstant.OSS_PATH + content.getThumbUrl();
                GlideLoader.loadRound(imageView, coverUrl, -1);
            }
            // The bound position is stored in the VideoBean so that mComparator can later match
            // this view against the clip the controller is playing.
            VideoBean mVideoBean = new VideoBean(content.getArticleContent(), coverUrl,
                    content.getArticleName(), position);
            holder.videoView.setUp(mVideoBean.getUrl(), VideoView.WindowType.LIST, mVideoBean);
        } else {
            if(Helper.isEmpty(content.getThumbUrl())){
                holder.imgThumb.setVisibility(View.GONE);
            } else {
                holder.imgThumb.setVisibility(View.VISIBLE);
                String thumbUrl = UrlConstant.OSS_PATH + content.getThumbUrl();
                GlideLoader.loadRound(holder.imgThumb, thumbUrl, -1);
            }
        }

        // The last row swaps the separator for the bottom space and bottom split. Every other row
        // sets all three back, because recycled rows keep their old visibility.
        if(position==(contents.size()-1)){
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

    /**
     * Decides whether a VideoView is the one the global player is currently using. For example,
     * with a clip playing from position 3, a view bound at 3 gives true and a view bound at 4
     * gives false.
     */
    private Comparator mComparator = new Comparator() {
        @Override
        public boolean compare(VideoView videoView) {
            Object currentData = false;
            try {
                currentData = MediaPlayerController.instance().getCurrentData();
                // A null player item or view gives false, a non-VideoBean on either side falls
                // through to false, and an exception from the controller is printed and also
                // yields false.
                if(currentData != null && videoView != null){
                    Object tagData = videoView.getData();
                    if (tagData != null && currentData instanceof VideoBean && tagData  instanceof VideoBean &&
                            ((VideoBean)currentData).getPosition() == ((VideoBean)tagData).getPosition()){
                        return true;
                    }
                }else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };
}
