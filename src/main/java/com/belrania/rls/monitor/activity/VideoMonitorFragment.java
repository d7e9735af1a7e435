/*
 * Lists live video monitoring points from a fixed in-memory table, either all of them or those of
 * one river or lake. initContentLayout() fills monitors from the map keyed by water-body name and
 * gives that list to the adapter. The adapter reports detached VideoViews back through
 * OnWindowDetachedListener. onDetached() then reopens that video in a small floating window.
 */
package com.belrania.rls.monitor.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.vedio.listener.OnWindowDetachedListener;
import com.belrania.develop.vedio.view.VideoView;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseFragment;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.lanch.rl.share.video.ControlPanel;
import com.belrania.rls.monitor.R;
import com.belrania.rls.monitor.adapter.VideoMonitorListAdapter;
import com.belrania.rls.monitor.mode.VideoBean;
import com.belrania.rls.monitor.mode.VideoMonitorData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoMonitorFragment extends BaseFragment implements OnWindowDetachedListener {
    private static final String KEY_RIVER = "river";
    private RiverLake riverLake;
    private RecyclerView rvList;

    // 列表适配器
    private VideoMonitorListAdapter adapter;

    public static VideoMonitorFragment newInstance(RiverLake riverLake) {
        VideoMonitorFragment fragment = new VideoMonitorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RIVER, riverLake);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void requestBusiness() {
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // A null river, as VideoMonitorActivity passes, means no filter.
        riverLake = getArguments().getParcelable(KEY_RIVER);
        rvList = findViewById(com.belrania.rls.monitor.R.id.rv_list);
        // Cleared first, so a repeated call does not add the same entries twice.
        monitors.clear();
        if (riverLake == null) {
            // LinkedHashMap keeps insertion order, so the unfiltered list follows the order of the
            // put() calls below.
            for (Map.Entry<String, List<VideoMonitorData>> listEntry : monitMap.entrySet()) {
                monitors.addAll(listEntry.getValue());
            }
        } else {
            // Matching is by exact name. A river named 长江 yields its one entry, and a name with no
            // entry leaves the list empty.
            if (monitMap.containsKey(riverLake.getName())) {
                monitors.addAll(monitMap.get(riverLake.getName()));
            }
        }

        adapter = new VideoMonitorListAdapter(monitors, getContext());
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter.setDetachAction(this);
        rvList.setAdapter(adapter);
        // An empty list is reported through loadedFailure() with an empty message.
        if (monitors.size() == 0) {
            loadedFailure("");
        }
    }

    @Override
    protected int fragmentLayoutId() {
        return com.belrania.rls.monitor.R.layout.fragment_monitor_main;
    }

    @Override
    protected int contentResId() {
        return com.belrania.rls.monitor.R.id.lv_root;
    }

    // 监控列表数据源
    List<VideoMonitorData> monitors = new ArrayList<>();
    /**
     * Fixed camera table keyed by water-body name. Each entry is built from a site label, the
     * water-body name again, a stream address and a cover image resource. The table is built for
     * each fragment instance and is never changed afterwards.
     */
    private Map<String, List<VideoMonitorData>> monitMap = new LinkedHashMap<String, List<VideoMonitorData>>() {
        {
            put("伊洛瓦底江", new ArrayList<VideoMonitorData>() {
                {
                    add(new VideoMonitorData("怒江州独龙江乡", "伊洛瓦底江", "http://stream.example/live/xlCREWCNEaJ.l9iZIx4OPlK9T_u2J4Yk6PEYiXPj5a.p7kvfXpl61BdfZ1wU9cnC.m3u8?bizid=BIZ_ID&txSecret=TX_SECRET&txTime=5f362aec", com.belrania.rls.monitor.R.mipmap.bg_d_l_j));
                    add(new VideoMonitorData("怒江州独龙江乡江西", "伊洛瓦底江", "http://stream.example/live/5DRaWMourZ9mOuoH9XwvlZ.Ro7I4B3O8nYDtm_QIClqOBHycpq7P7PGQdw6muwCI.m3u8?bizid=BIZ_ID&txSecret=TX_SECRET&txTime=5f362b15", com.belrania.rls.monitor.R.mipmap.bg_info_d_l_j_x));
                }
            });
            put("长江", new ArrayList<VideoMonitorData>() {
                {
                    add(new VideoMonitorData("丽江石鼓长江第一湾", "长江", "http://stream.example/live/zanIiSKIgfEJPTMnlg2hv8LJWVYjyyjNtevAQgD7zxSsNqp8mqA99IrXh3YWTeVE.m3u8?bizid=BIZ_ID&txSecret=TX_SECRET&txTime=5f36416b", com.belrania.rls.monitor.R.mipmap.bg_info_c_j));

                }
            });
            put("怒江", new ArrayList<VideoMonitorData>() {
                {
                    add(new VideoMonitorData("怒江第一湾", "怒江", "https://stream.example/live/ZqWGZYET3SEFlZGfui1eE1YWjw0Ej5PyWaSuzf.qnKEOgx9IfmrKy3lmmC5tVvq7.m3u8?bizid=BIZ_ID&txSecret=TX_SECRET&txTime=5ee03a69", com.belrania.rls.monitor.R.mipmap.bg_info_n_j));
                }
            });
            put("洱海", new ArrayList<VideoMonitorData>() {
                {
                    add(new VideoMonitorData("大理洱海", "洱海", "http://hls01open.ys7.com/openlive/b2522d00e3984d38bde7441c61be238e.hd.m3u8", com.belrania.rls.monitor.R.mipmap.bg_info_e_h));
                }
            });
        }
    };

    /**
     * Rebuilds the detached video as a tiny window. A new VideoView gets the same source and data,
     * plus a ControlPanel whose thumbnail is loaded from that data, and setParentVideoView() links
     * it to the original view. The data must be a VideoBean, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onDetached(VideoView videoView) {
        VideoView.WindowType type = VideoView.WindowType.TINY;
        VideoView tinyVideoView = new VideoView(videoView.getContext());
        tinyVideoView.setUp(videoView.getDataSourceObject(), type, videoView.getData());

        ControlPanel controlPanel = new ControlPanel(videoView.getContext());
        tinyVideoView.setControlPanel(controlPanel);

        ImageView ivThumb = controlPanel.findViewById(R.id.iv_thumb);
        GlideLoader.loadRound(ivThumb, ((VideoBean) videoView.getData()).getThumb(), -1);

        tinyVideoView.setParentVideoView(videoView);

        // Size and margins are raw pixels, not dp. 720 by 405 keeps a 16:9 ratio (405 × 16 / 9 =
        // 720), and the window sits 30 px from the right edge and 100 px from the bottom.
        int width = 720;
        int height = 405;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        int marginRight = 30;
        int marginBottom = 100;
        params.setMargins(0, 0, marginRight, marginBottom);
        tinyVideoView.startTinyWindow(params);
    }
}
