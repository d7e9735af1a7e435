/*
 * Binds each VideoMonitorData row to a VideoView with a new VideoBean that carries the stream
 * address, the cover address and the row position. The single mComparator shared by every holder
 * asks MediaPlayerController for its current data and answers true only for the view bound to the
 * same position. The detach listener is copied into each holder when the holder is created, not
 * when it is bound.
 */
package com.belrania.rls.monitor.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.inter.Comparator;
import com.belrania.develop.vedio.listener.OnWindowDetachedListener;
import com.belrania.develop.vedio.view.VideoView;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.lanch.rl.share.video.ControlPanel;
import com.belrania.rls.monitor.R;
import com.belrania.rls.monitor.mode.VideoBean;
import com.belrania.rls.monitor.mode.VideoMonitorData;

import java.util.List;

/**
 * 视频监控列表：每行一个监控点的视频（点击播放）和名称。视频数据是 VideoBean，
 * 以列表位置判断哪一行是正在播放的监控。
 */
public class VideoMonitorListAdapter extends RecyclerView.Adapter<VideoMonitorListAdapter.ViewHolder> {

    /**
     * Kept as passed, not copied; changes to the list need a notify call before they show.
     */
    private List<VideoMonitorData> monitors;
    private Context context;
    private OnWindowDetachedListener mOnWindowDetachedListener;

    /**
     * True only when the controller's current data and the view's data are both this package's
     * VideoBean with equal positions; a null view, other data types or different rows give false.
     */
    private Comparator mComparator = new Comparator() {
        @Override
        public boolean compare(VideoView videoView) {
            Object current = MediaPlayerController.instance().getCurrentData();
            Object data = videoView == null ? null : videoView.getData();
            return current instanceof VideoBean && data instanceof VideoBean
                    && ((VideoBean) current).getPosition() == ((VideoBean) data).getPosition();
        }
    };

    public VideoMonitorListAdapter(List<VideoMonitorData> monitors, Context context) {
        this.monitors = monitors;
        this.context = context;
    }

    /**
     * Read only when a ViewHolder is built, so it must be set before the list creates rows;
     * holders made earlier keep no listener.
     */
    public void setDetachAction(OnWindowDetachedListener listener) {
        mOnWindowDetachedListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_monitor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoMonitorData monitor = monitors.get(position);
        holder.tvName.setText(monitor.getName());
        holder.tvRiver.setText(monitor.getRiver());
        // The cover is a packaged image, handed to Glide as a resource address.
        String thumb = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName()
                + "/" + monitor.getThumbResId();
        // The cover image lives in the ControlPanel installed by the ViewHolder, so it is looked
        // up there and not in the row layout.
        ImageView ivThumb = holder.videoView.getControlPanel().findViewById(R.id.iv_thumb);
        GlideLoader.loadRound(ivThumb, thumb, -1);
        // The bound position goes into the bean; the third row gets position 2, which the
        // comparator later matches.
        VideoBean bean = new VideoBean(monitor.getUrl(), thumb, monitor.getName(), position);
        holder.videoView.setUp(bean.getUrl(), VideoView.WindowType.LIST, bean);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return monitors == null ? 0 : monitors.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        VideoView videoView;
        TextView tvName;
        TextView tvRiver;

        ViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.videoView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRiver = itemView.findViewById(R.id.tv_river);
            // Each holder gets its own ControlPanel, which must exist before onBindViewHolder
            // looks up the cover in it.
            videoView.setControlPanel(new ControlPanel(videoView.getContext()));
            videoView.setComparator(mComparator);
            if (mOnWindowDetachedListener != null) {
                videoView.setOnWindowDetachedListener(mOnWindowDetachedListener);
            }
        }
    }
}
