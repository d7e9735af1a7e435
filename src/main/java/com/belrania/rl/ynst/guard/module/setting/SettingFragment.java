/*
 * Shows the settings menu as a one-column list and runs the action picked from it.
 * `initContentLayout` binds the adapter to the shared `contents` list and posts the first load,
 * which fills the list through `readList`. Taps come back through `onChildItemClick`, which
 * dispatches on each entry's type code to screens, cache clearing, help, camera-gated scanning or
 * app sharing. The separate logout button clears the account and returns to the main screen.
 */
package com.belrania.rl.ynst.guard.module.setting;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.base.BaseFragment;
import com.belrania.lanch.rl.share.forward.Forward;
import com.belrania.lanch.rl.share.forward.ForwardContent;
import com.belrania.lanch.rl.share.helper.HelperActivity;
import com.belrania.lanch.rl.share.helper.activity.QuestionActivity;
import com.belrania.lanch.rl.share.scan.zxing.ScanActivity;
import com.belrania.lanch.rl.share.setting.activity.AboutActivity;
import com.belrania.lanch.rl.share.setting.activity.UserInfoActivity;
import com.belrania.lanch.rl.share.setting.activity.VersionActivity;
import com.belrania.lanch.rl.share.setting.adapter.HelperAdapter;
import com.belrania.lanch.rl.share.setting.adapter.SettingAdapter;
import com.belrania.lanch.rl.share.setting.adapter.SettingContentAdapter;
import com.belrania.lanch.rl.share.setting.mode.HelperContent;
import com.belrania.lanch.rl.share.setting.mode.SettingContent;
import com.belrania.rl.ynst.guard.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingFragment extends BaseFragment implements SettingContentAdapter.OnItemClickListener{


    private RecyclerView listView;

    /**
     * Backing list handed to the adapter in `initContentLayout`; it is changed in place, so every
     * change must be followed by `notifyDataSetChanged`.
     */
    private List<SettingContent> contents = new ArrayList<>();
    SettingContentAdapter adapter;

    public static SettingFragment newInstance(){
        SettingFragment page = new SettingFragment();
        return page;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_main_setting;
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected int contentResId() {
        return 0;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        listView = findViewById(R.id.rec_list);

        findViewById(R.id.tv_logout).setOnClickListener(onLogout);
        // A span count of 1 makes the grid lay rows out like a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        listView.setLayoutManager(manager);
        adapter = new SettingContentAdapter(contents, getContext());
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // The first load is posted 100 ms later on the looper of the calling thread, so it runs
        // after `initContentLayout` has returned and the adapter is attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 100);
    }

    @Override
    public void onChildItemClick(int index) {
        // The index is a position in `contents`, including the two entries `readList` puts in
        // front, so index 0 has type 8 (scan) and index 1 has type 9 (share); type codes with no
        // case, such as 6, do nothing.
        SettingContent content = contents.get(index);
        switch (content.getType()){
            case 2:
                UserInfoActivity.startUserInfo(getContext());
                break;
            case 4:
                VersionActivity.startVersionActivity(getContext());
                break;
            case 3:
                AboutActivity.startAbout(getContext());
                break;
            case 5:
                clearCache();
                break;
            case 1:
                Share.changeRole(getContext());
                break;
            case 0:
                Share.changePassword(getActivity());
                break;
            case 7:
                toHelper();
                break;
            case 8:
                toScan();
                break;
            case 9:
                toShare();
                break;
        }
    }


    /**
     * Logs the account out first, then asks the application to show its main screen.
     */
    View.OnClickListener onLogout = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Share.getAccountManager().logout();
            RlApplication.getInstance().toMain();
        }
    };

    private void refresh(){
        startLoading();
        readList();
    }

    /**
     * Rebuilds `contents` from scratch and always ends the loading state started by `refresh` or
     * `clearCache`.
     */
    private void readList(){
        HelperAdapter.refresh(getContext());
        contents.clear();
        try {
            // If loading the settings throws, the error is only printed and the list holds just
            // the two fixed entries added below.
            contents.addAll(SettingAdapter.getSettingContents(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both entries are inserted at position 0, so the later insert ends up first: scan at
        // index 0, share at index 1, then the loaded settings.
        contents.add(0, new SettingContent("分享此应用", "", 9, R.mipmap.icon_main_menu_share));
        contents.add(0, new SettingContent("扫码登录", "", 8, R.mipmap.icon_main_scann));
        adapter.notifyDataSetChanged();
        loadedSuccess();
    }

    /**
     * Shows loading, clears the cache, then calls `readList`, which rebuilds the entries and ends
     * the loading state.
     */
    private void clearCache(){
        startLoading();
        Share.clearCache();
        readList();
    }

    private void toHelper() {
        HelperActivity.startHelp(getContext());
    }


    private void toHelperContent(HelperContent content) {
        if (content == null) return;
        QuestionActivity.startQuestion(getContext(), content.getContent(), RlApplication.getInstance().applicationType()
                , HelperAdapter.getDeviceType(), content.getType());
    }

    /**
     * Asks for the camera permission and opens the scanner only when it is granted; a cancel
     * leaves the screen as it is.
     */
    private void toScan() {
        EasyPermission.with(getActivity())
                .addPermission(Manifest.permission.CAMERA)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, GrantResult> grantResults) {
                        ScanActivity.startScan(getContext());
                    }

                    @Override
                    public void onCancel(String permissionName) {

                    }
                });
    }

    private void toShare() {
        String url = Share.getAccountManager().getApiHost();
        // The fixed path starts with "/", so it is appended to the account's API host exactly as
        // the host is stored.
        url = url + "/wap/download.html?projectid=RLM_YNST_HZ_PUB_BASE";
        ForwardContent content = new ForwardContent(Helper.getAppName(RlApplication.getInstance().getApplicationContext()),
                "云南河长应用网址", R.mipmap.ic_launcher, url);
        // Shares the app name, a fixed description, the launcher icon and the built download URL
        // through the forward dialog.
        Forward.Builder.create().setForward(getActivity(), content)
                .show();

    }

}
