/*
 * Lists the settings rows and routes a tapped row to its screen or action by the row's type. The
 * rows live in a list shared with the adapter, which is refilled in place and then refreshed.
 * Clearing the cache re-reads the rows. The logout text hands over to the application's login
 * flow.
 */
package com.belrania.lanch.rl.share.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.share.helper.HelperActivity;
import com.belrania.lanch.rl.share.setting.adapter.SettingAdapter;
import com.belrania.lanch.rl.share.setting.adapter.SettingContentAdapter;
import com.belrania.lanch.rl.share.setting.mode.SettingContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置: the rows of the app's settings XML, each opening its screen by type, and logout.
 */
public class SettingActivity extends BaseNavigationActivity implements SettingContentAdapter.OnItemClickListener {

    /**
     * Starts the screen with no extras.
     */
    public static void startSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * The adapter holds this same list, so readList clears and refills it instead of assigning a
     * new one.
     */
    private final List<SettingContent> contents = new ArrayList<>();
    private SettingContentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rl_share_setting);
        setTitle("设置");

        RecyclerView listView = findViewById(R.id.rec_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettingContentAdapter(contents, this);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        // Logout is not a row; it bypasses onChildItemClick.
        findViewById(R.id.tv_logout).setOnClickListener(v -> RlApplication.getInstance().toLogin());
        readList();
    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * The list is cleared before reading, so a failed read leaves it empty. The adapter is still
     * notified, so the screen shows no rows rather than stale ones.
     */
    private void readList() {
        contents.clear();
        try {
            contents.addAll(SettingAdapter.getSettingContents(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChildItemClick(int index) {
        // The index is used as a position in contents. Types 0 to 3 and 7 are literal values,
        // while version and cache use the adapter's constants. Any other type does nothing.
        SettingContent content = contents.get(index);
        switch (content.getType()) {
            case 0:
                Share.changePassword(this);
                break;
            case 1:
                Share.changeRole(this);
                break;
            case 2:
                UserInfoActivity.startUserInfo(this);
                break;
            case 3:
                AboutActivity.startAbout(this);
                break;
            case SettingAdapter.TYPE_VERSION:
                VersionActivity.startVersionActivity(this);
                break;
            // The rows are read again after the cache is cleared so the list is rebuilt from the
            // same source, and the toast appears only after that.
            case SettingAdapter.TYPE_CACHE:
                Share.clearCache();
                readList();
                ToastHelper.showToast(this, "缓存已清除");
                break;
            case 7:
                HelperActivity.startHelp(this);
                break;
            default:
                break;
        }
    }
}
