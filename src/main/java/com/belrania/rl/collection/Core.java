/*
 * Main collection screen: a map with a fixed centre marker. The map centre, or failing that the
 * last known location, is the point handed to the type picker for a new record. The screen also
 * opens the record list and, for one account role, the supervision page. Both entry points set the
 * static river flag, which DataTextView reads through riverFlag() when picking a river or lake,
 * and put a title and an app flag in the intent. The app flag decides between a root screen with a
 * "more" menu and no back arrow, and a pushed screen with a back arrow.
 */
package com.belrania.rl.collection;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.develop.map.base.MapParams;
import com.belrania.develop.map.base.OnMapListener;
import com.belrania.develop.map.location.LhMapLocation;
import com.belrania.develop.map.location.LhMapLocationClient;
import com.belrania.develop.map.location.LhMapLocationClientOption;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.share.forward.Forward;
import com.belrania.lanch.rl.share.forward.ForwardContent;
import com.belrania.lanch.rl.share.scan.zxing.ScanActivity;
import com.belrania.rl.collection.activity.RecorderActivity;
import com.belrania.rl.collection.activity.SpecialTypeActivity;
import com.belrania.rl.collection.adapter.MainMenuAdapter;
import com.belrania.rl.collection.earth.EarthMapLayout;
import com.belrania.rl.ninelake.supervise.ui.SuperviseMainActivity;

import java.util.List;
import java.util.Map;

/**
 * 专题采集主界面：地图上选定位置后选择采集类型并采集，查看采集记录。填报员（ROLE_TBY / ROLE_JHTBY）登录后以此为
 * 应用主界面（带扫一扫、角色及账户管理、分享、设置菜单），九湖填报员另有九湖督查整改入口；工作台的巡河采集也进入此界面。
 */
public class Core extends BaseNavigationActivity implements OnMapListener<Object> {

    private static final String KEY_TITLE = "title";
    private static final String KEY_APP = "app";
    private static final String DEFAULT_TITLE = "数据采集";

    /**
     * 河湖选择所用的标识（工作台模块的 riverFlag），采集表单中选择河湖时使用
     */
    private static String sRiverFlag;

    /**
     * 作为应用主界面打开：清空原有任务栈
     */
    public static void startForApp(Context context) {
        // The app entry clears the flag, so river picking after this entry gets null rather than a
        // flag left by an earlier workbench visit.
        sRiverFlag = null;
        Intent intent = new Intent(context, Core.class);
        intent.putExtra(KEY_TITLE, DEFAULT_TITLE);
        intent.putExtra(KEY_APP, true);
        // CLEAR_TASK only takes effect together with NEW_TASK; together they end every activity in
        // the task so this screen becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 从工作台打开
     */
    public static void collection(Context context, String title, String riverFlag) {
        // The flag lives in a static, not in the intent, so it is shared by every open instance,
        // and a later call overwrites it for all of them.
        sRiverFlag = riverFlag;
        Intent intent = new Intent(context, Core.class);
        // An empty or null title falls back to the default collection title.
        intent.putExtra(KEY_TITLE, Helper.isEmpty(title) ? DEFAULT_TITLE : title);
        intent.putExtra(KEY_APP, false);
        context.startActivity(intent);
    }

    public static String riverFlag() {
        return sRiverFlag;
    }

    private EarthMapLayout cvMap;
    private LhMapLocationClient mLocationClient;
    private ListPopupWindow popMenu;
    private boolean isApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core_collection_main);
        // A missing extra reads as false, so an intent without it gets the pushed-screen layout.
        isApp = getIntent().getBooleanExtra(KEY_APP, false);
        final String title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(title);

        cvMap = findViewById(R.id.cv_map);
        cvMap.showCenterIcon(true);
        cvMap.setListener(this);
        cvMap.getMapControlView().setBtnLayerVisible(true);
        cvMap.getMapControlView().setBtnLocationVisible(true);
        cvMap.getMapControlView().setOnBtnLocationClick(v -> startLocation());

        findViewById(R.id.tv_collection).setOnClickListener(v -> {
            // The collection point is the map centre under the marker, not necessarily the device
            // position.
            WgsLocation center = currentCenter();
            if (center == null) {
                ToastHelper.showToast(this, "未获取到当前位置");
                return;
            }
            SpecialTypeActivity.startType(this, title, center);
        });
        findViewById(R.id.tv_recorder).setOnClickListener(v -> RecorderActivity.startRecorders(this));
        View supervise = findViewById(R.id.tv_supervise);
        // The supervision entry is shown only when the account manager's isJhTby check passes. The
        // click listener is set either way, but a gone view cannot be tapped.
        supervise.setVisibility(Share.getAccountManager().isJhTby() ? View.VISIBLE : View.GONE);
        supervise.setOnClickListener(v -> SuperviseMainActivity.startSupervisePage(this));

        if (isApp) {
            // The "more" button's handler uses popMenu, which is built only here, so on the pushed
            // screen it stays null and no button is added.
            initMenu();
            TextView tvMore = (TextView) LayoutInflater.from(this).inflate(R.layout.view_core_collection_right_title, getToolbar(), false);
            tvMore.setText("更多");
            getToolbar().addView(tvMore);
            tvMore.setOnClickListener(v -> {
                popMenu.setAnchorView(v);
                popMenu.setDropDownGravity(Gravity.END);
                popMenu.show();
            });
        }
        startLocation();
    }

    @Override
    protected boolean useLeftBack() {
        // The back arrow shows only when the screen was not opened as the app's root.
        return !getIntent().getBooleanExtra(KEY_APP, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layer is re-applied on every resume, in case it changed while this screen was
        // hidden, but only when it differs from the map's current layer.
        if (!MapParams.mapLayer().equals(cvMap.getLayer())) {
            cvMap.setLayer(MapParams.mapLayer());
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) mLocationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void requestBusiness() {
    }

    private WgsLocation currentCenter() {
        // Prefers the map centre. When the map has none, falls back to the client's last fix, and
        // returns null when neither exists; the collection button reports null with a toast.
        WgsLocation center = cvMap.map().centerLocation();
        if (center == null && mLocationClient != null) {
            center = mLocationClient.getLastLocation();
        }
        return center;
    }

    private void startLocation() {
        // The client and its listener are built once and reused, so each tap on the location
        // button starts a new one-shot request on the same client.
        if (mLocationClient == null) {
            LhMapLocationClientOption option = new LhMapLocationClientOption();
            option.setOnceLocation(true);
            mLocationClient = new LhMapLocationClient(this);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(location -> {
                // Only a non-null fix with error code 0 moves the map; any other outcome shows a
                // failure toast.
                if (location != null && location.getErrorCode() == 0) {
                    moveTo(location);
                } else {
                    ToastHelper.showToast(this, "定位失败");
                }
            });
        }
        LhMapLocation last = mLocationClient.getLastLocation();
        // The cached fix centres the map at once, and the new one-shot fix moves it again when it
        // arrives.
        if (last != null) moveTo(last);
        mLocationClient.startLocation();
    }

    private void moveTo(LhMapLocation location) {
        // A fix with latitude or longitude exactly 0 is skipped; for example (0, 102.7) leaves the
        // map where it is.
        if (location.getLatitude() != 0 && location.getLongitude() != 0) {
            cvMap.map().setCenterPoint(location, true, true);
        }
    }

    private void initMenu() {
        popMenu = new ListPopupWindow(this);
        popMenu.setBackgroundDrawable(ResourceHelper.drawableFrom(this, R.drawable.shape_rl_round_e5_white));
        // Sizes are given in dp and converted to pixels: the popup sits 10 dp below its anchor and
        // is 130 dp wide.
        popMenu.setVerticalOffset(DisplayHelper.dp2px(this, 10));
        popMenu.setAdapter(new MainMenuAdapter(this));
        popMenu.setWidth(DisplayHelper.dp2px(this, 130));
        popMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popMenu.setModal(true);
        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before acting, so it does not stay over the screen that the
                // chosen entry opens.
                popMenu.dismiss();
                // The row id is the entry's tag: 0 scan, 1 role and account, 2 share, 3 settings.
                if (id == 0) {
                    // Scanning needs the camera permission. The scanner opens only when it is
                    // granted, and a cancel does nothing.
                    EasyPermission.with(Core.this).addPermission(Manifest.permission.CAMERA).request(new PermissionRequestListener() {
                        @Override
                        public void onGrant(Map<String, GrantResult> result) {
                            ScanActivity.startScan(Core.this);
                        }

                        @Override
                        public void onCancel(String permission) {
                        }
                    });
                } else if (id == 1) {
                    Share.startUserRole(Core.this);
                } else if (id == 2) {
                    // The shared link is built from the account's API host plus a fixed download
                    // page path.
                    String url = Share.getAccountManager().getApiHost() + "/wap/download.html?projectid=RLM_YNST_HZ_PUB_BASE";
                    ForwardContent content = new ForwardContent(Helper.getAppName(RlApplication.getInstance().getApplicationContext()),
                            "云南河长应用网址", R.mipmap.ic_launcher, url);
                    Forward.Builder.create().setForward(Core.this, content).show();
                } else if (id == 3) {
                    Share.startSetting(Core.this);
                }
            }
        });
    }

    @Override
    public void onMapScopeChanged() {
    }

    @Override
    public void onMapCenterChanged() {
    }

    @Override
    public void onMapTouchPoint(WgsLocation wgsLocation, List<Object> list) {
    }
}
