/*
 * Full-screen picker for a region, opened through a static helper that puts the account's project
 * id and region code, and an optional target level, into the Intent. On create it loads the root
 * level after a short delay. It loads deeper levels when a local broadcast with a region code and
 * next level arrives, capped by the target level and the group level. It queries the repository
 * directly, not through its view model. The adapter reports taps back. A region at the target
 * level, or any region when no target is set, enables Done. Done hands the choice to the static
 * callback or returns it as the activity result.
 */
package com.belrania.lanch.rl.share.ad.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ArrayHelper;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.ad.AdRegionLevel;
import com.belrania.lanch.rl.share.ad.adapter.AdRegionSelectorAdapter;
import com.belrania.lanch.rl.share.ad.lifecycle.AdRegionRepository;
import com.belrania.lanch.rl.share.ad.lifecycle.AdRegionViewMode;
import com.belrania.lanch.rl.share.ad.mode.AdRegionInfo;
import com.belrania.lanch.rl.share.ad.mode.AdRegionResp;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AdRegionSelectorActivity extends BaseLifecycleNavigationActivity<AdRegionViewMode> implements AdRegionSelectorAdapter.AdRegionSelectListener {

    /**
     * Local broadcast that asks this screen to load the level below a region; its extras are
     * "adcd" and "target_level".
     */
    public final static String ACTION_LOAD_NEXT_LEVEL = "action_load_next_level";

    private final static String TAG = "AdRegionSelector";

    /**
     * Static so the caller's callback survives the Intent; it is cleared when the screen
     * finishes, kept for a selector recreated after a configuration change, and a second selector
     * opened meanwhile replaces it.
     */
    private static OnAdRegionSelectCall onAdRegionSelectCall;

    private RecyclerView listAds;
    private AdRegionSelectorAdapter mAdapter;
    private String mAdcd;
    private String mProjectId;
    private int mTargetLevel;
    private LocalBroadcastManager lbm;
    private BroadcastReceiver mReceiver;
    private AdRegionInfo mSelectedAdRegion;
    private TextView menuDone;
    private AdRegionRepository mRepository;

    private CompositeDisposable disposables = new CompositeDisposable();

    public interface OnAdRegionSelectCall {
        void onAdRegionSelected(AdRegionInfo adRegionInfo);
    }

    public static void showAdRegionSelector(Context context,
                                            AdRegionLevel targetLevel,
                                            OnAdRegionSelectCall selectCall) {
        String projectId = Share.getAccountManager().getProjectId();
        String adCode = Share.getAccountManager().getAdCode();
        // Stored before the activity starts, replacing any callback from an earlier call.
        onAdRegionSelectCall = selectCall;
        Intent intent = new Intent(context, AdRegionSelectorActivity.class);
        intent.putExtra("pro_id", projectId);
        intent.putExtra("ad_code", adCode);
        // Without a target level the extra is absent, onCreate reads -1, and any level may then be
        // picked.
        if (targetLevel != null) {
            intent.putExtra("ad_level", targetLevel.getLevel());
        }

        // The slide-in transition is set only when the caller is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(
                    R.anim.anim_rl_share_bottom_in,
                    R.anim.anim_rl_share_bottom_silent);
        }

        context.startActivity(intent);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRepository = new AdRegionRepository();
        setContentView(R.layout.activity_ad_region_selector);
        getToolbar().setNavigationIcon(R.mipmap.icon_rl_share_close_arrow);
        mAdcd = getIntent().getStringExtra("ad_code");
        mProjectId = getIntent().getStringExtra("pro_id");
        mTargetLevel = getIntent().getIntExtra("ad_level", -1);
        lbm = LocalBroadcastManager.getInstance(getApplicationContext());
        setTitle(mTargetLevel == -1 ? "选择行政区域" : "选择" + AdRegionLevel.getNameByLevel(mTargetLevel));
        menuDone = (TextView) getLayoutInflater().inflate(R.layout.menu_ad_selector_done, getToolbar(), false);
        getToolbar().addView(menuDone);
        // Done passes mSelectedAdRegion, which onAdRegionSelected keeps non-null only while Done
        // is clickable. When a callback is set it takes priority, and no activity result is set.
        menuDone.setOnClickListener(v -> {
            if (onAdRegionSelectCall != null) {
                onAdRegionSelectCall.onAdRegionSelected(mSelectedAdRegion);
            } else {
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, mSelectedAdRegion);
                setResult(RESULT_OK, intent);
            }
            finish();
        });
        // Must come after setOnClickListener, which makes the view clickable again; Done stays
        // disabled until a suitable region is chosen.
        menuDone.setClickable(false);
        listAds = findViewById(R.id.list_ads);
        listAds.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the root code and this activity as its selection listener.
        mAdapter = new AdRegionSelectorAdapter(this, mAdcd, this);
        listAds.setAdapter(mAdapter);

        initReceivers();
        // The first load asks for level 1 under the account's region code, run 600 ms later on the
        // list's message queue.
        listAds.postDelayed(() -> loadData(mAdcd, 1), 600);
    }

    private void initReceivers() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ACTION_LOAD_NEXT_LEVEL.equals(intent.getAction())) {
                    String adcd = intent.getStringExtra("adcd");
                    int nextLevel = intent.getIntExtra("target_level", 0);
                    // 限制请求的等级
                    if (mTargetLevel > 0 && nextLevel > mTargetLevel) {
                        return;
                    }
                    // 班组，已经是最小级别，不再继续加载
                    if (nextLevel <= AdRegionLevel.AD_GROUP.getLevel()) {
                        loadData(adcd, nextLevel);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_LOAD_NEXT_LEVEL);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the screen.
        lbm.registerReceiver(mReceiver, filter);
    }

    private void loadData(String adcd, int level) {
        // The loading state is shown before the request; both callbacks end it with loadedSuccess
        // or loadedFailure.
        startLoading();
        //noinspection all
        Disposable disposable = mRepository.getAdRegions(mProjectId, adcd, level)
            .subscribeWith(new RxDisposable<AdRegionResp>(){
                @Override
                public void onSuccess(AdRegionResp result) {
                    AdRegionInfo info = result.getData();
                    // The repository's reshaping decides this branch; an answer with no usable
                    // children goes one of two ways depending on whether it was for the root code.
                    if (info == null || ArrayHelper.isEmpty(info.getChildren())) {
                        // A null code counts as a child request, not the root.
                        if (adcd == null || !adcd.equals(mAdcd)) {
                            // An answer without data is a region without children.
                            if (info == null) {
                                info = new AdRegionInfo();
                            }
                            if (ArrayHelper.isEmpty(info.getChildren())) {
                                // 待添加的items如果没有下级数据
                                // 处理：为当前数据赋值adcdLevel，并加载到列表中展示
                                info.setAdcdLevel(level);
                            }
                            // Example: loading level 4 under code B returns nothing; a node with
                            // level 4 and no children is added, so the adapter still gets an entry
                            // for that level.
                            mAdapter.addData(info);
                            loadedSuccess();
                        } else {
                            // 根区域没有数据，显示加载失败
                            loadedFailure(null);
                        }
                    } else {
                        // Both orders of loadedSuccess and addData occur in this method; each
                        // branch adds the node once.
                        loadedSuccess();
                        mAdapter.addData(info);
                    }
                }

                @Override
                public void onFailure(String message, int code) {
                    // Failures of every kind show the same failed state; the message and code are
                    // not used.
                    loadedFailure(null);
                }
            });
        disposables.add(disposable);
    }

    @Override
    public void onAdRegionSelected(AdRegionInfo adRegionInfo) {
        if (adRegionInfo == null) {
            // A null tap is ignored and the previous selection stays in place.
            return;
        }
        int adLevel = adRegionInfo.getAdcdLevel();
        // Example: with target 3, a tapped level-2 region clears the choice and greys Done, while
        // a level-3 region is kept; the enabled text colour depends on isYnsT.
        if (adLevel == mTargetLevel || mTargetLevel == -1) {
            mSelectedAdRegion = adRegionInfo;
            if(Share.getAccountManager().isYnsT()){
            menuDone.setTextColor(getResources().getColor(R.color.color_design_white));
            }else{
            menuDone.setTextColor(getResources().getColor(R.color.color_design_373737));
            }

            menuDone.setClickable(true);
        } else {
            mSelectedAdRegion = null;
            menuDone.setTextColor(getResources().getColor(R.color.color_design_BEBEBE));
            menuDone.setClickable(false);
        }
    }

    @Override
    protected void observerSuccessData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because onCreate may not have reached initReceivers; nulling the field keeps a
        // second call from unregistering twice.
        if (lbm != null && mReceiver != null) {
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // Cleared once the screen closes, so the static field does not keep the caller alive; a
        // configuration change keeps it for the recreated selector.
        if (isFinishing()) {
            onAdRegionSelectCall = null;
        }
        // Disposing stops pending loads, so their callbacks never reach the adapter of a destroyed
        // screen.
        disposables.dispose();
        disposables.clear();
    }
}
