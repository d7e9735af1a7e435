/*
 * Shows the attachments supplied through setAttachedInfos in an AttachedListView with item
 * download enabled, and clears the mission file cache when the fragment detaches.
 */
package com.belrania.lanch.rl.biz.mission.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.mission.ui.widget.AttachedListView;
import com.belrania.lanch.rl.biz.mission.util.MissionFileUtil;

import java.util.List;

/**
 * 附件列表
 */
public class FragmentAttachedList extends BaseMissionFragment {

    private List<BaseAttachedInfo> attachedInfos;

    /**
     * The list is read once in onViewCreated, so it must be set before the view is created; later
     * calls do not refresh what is shown.
     */
    public void setAttachedInfos(List<BaseAttachedInfo> attachedInfos) {
        this.attachedInfos = attachedInfos;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_attached_list;
    }

    @Override
    protected int contentResId() {
        return R.id.attached_list_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initEmptyView(view);

        setTitle(R.string.toolbar_title_attached);

        mContentView = view.findViewById(R.id.attached_list_view);
        // The cast requires the layout's attached_list_view to be an AttachedListView.
        AttachedListView contentView = (AttachedListView) mContentView;

        contentView.setLayoutManager(new LinearLayoutManager(getContext()));
        contentView.setEnableDownloadItem(true);
        contentView.setData(attachedInfos);

        // The usage hint appears only for a non-null, non-empty list.
        if (attachedInfos != null && attachedInfos.size() > 0) {
            Toast.makeText(getContext(), "单击附件打开或长按附件下载", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        setTitle(R.string.toolbar_title_attached);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides only the first options-menu item; the size check avoids an index error on an empty
        // menu.
        if (menu.size() > 0) {
            MenuItem menuItem = menu.getItem(0);
            menuItem.setVisible(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleans the mission file cache directory each time the fragment detaches.
        MissionFileUtil.cleanCacheDir(getContext());
    }
}
