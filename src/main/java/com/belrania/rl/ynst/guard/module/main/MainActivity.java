/*
 * Tab fragments are found again by the tag "main_tab_" plus the tab number, so fragments the
 * manager restores after recreation are reused instead of being added twice; currentPosition is
 * the only tab state saved. onPreHoverNavigationItem decides whether a switch may happen and
 * onHoverNavigationItem performs it in one transaction. Account results arrive through the view
 * model: ACCOUNT_UPDATE leads to notifyAccountUpdate and VERSION_UPDATE to SystemUpdateController.
 * observerErrorData is left empty, so failures change nothing on screen.
 */
package com.belrania.rl.ynst.guard.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.activity.LoginActivity;
import com.belrania.lanch.rl.share.account.activity.SystemUpdateController;
import com.belrania.lanch.rl.share.account.lifecycle.AccountRepository;
import com.belrania.lanch.rl.share.account.lifecycle.AccountViewMode;
import com.belrania.lanch.rl.share.account.mode.SystemVersion;
import com.belrania.lanch.rl.share.base.BaseLifecycleActivity;
import com.belrania.lanch.rl.share.widget.navigation.BottomNavigationView;
import com.belrania.lanch.rl.share.widget.navigation.NavigationItem;
import com.belrania.lanch.rl.share.widget.navigation.OnBottomNavigationViewListener;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.activity.HomeNewsFragment;
import com.belrania.rl.ynst.guard.module.message.MessageFragment;
import com.belrania.rl.ynst.guard.module.mrl.activity.RiverLakeInfoFragment;
import com.belrania.rl.ynst.guard.module.pictrue.OnePictrueFragment;
import com.belrania.rl.ynst.guard.module.setting.SettingFragment;
import com.belrania.rl.ynst.guard.module.work.activity.WorkFragment;

/**
 * 主界面：底部标签切换首页、我的河湖、一张图、工作台、消息和设置（show/hide 切换，已创建的标签页保留）。
 * 进入时刷新账号信息并通知实现 IAccountUpdate 的标签页，校验令牌并检查版本更新；未登录时取游客令牌，
 * 点需要账号的标签页时打开登录界面。
 */
public class MainActivity extends BaseLifecycleActivity<AccountViewMode> implements OnBottomNavigationViewListener {

    /**
     * Tab numbers double as NavigationItem tags and as the suffix of fragment tags; TAB_WORK gives
     * "main_tab_3".
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_RIVER = 1;
    public static final int TAB_MAP = 2;
    public static final int TAB_WORK = 3;
    public static final int TAB_MESSAGE = 4;
    public static final int TAB_SETTING = 5;

    /**
     * Bundle key under which currentPosition survives recreation.
     */
    private static final String KEY_CURRENT = "current";
    private static final String TAG_TAB = "main_tab_";

    private BottomNavigationView navigationView;
    /**
     * Updated only after a switch is committed, so it always names the tab on screen.
     */
    private int currentPosition = TAB_HOME;

    public static Intent newActivity(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_main);
        navigationView = findViewById(R.id.bnv_main);
        navigationView.setActivity(this)
                .setListener(this)
                .addItem(new NavigationItem(R.mipmap.icon_guard_tab_normal, "首页", TAB_HOME).setHoverIcon(R.mipmap.icon_guard_tab_hover))
                .addItem(new NavigationItem(R.mipmap.icon_guard_tab_normal, "我的河湖", TAB_RIVER).setHoverIcon(R.mipmap.icon_guard_tab_hover))
                .addItem(new NavigationItem(R.mipmap.icon_guard_tab_normal, "一张图", TAB_MAP).setHoverIcon(R.mipmap.icon_guard_tab_hover))
                .addItem(new NavigationItem(R.mipmap.icon_guard_tab_normal, "工作台", TAB_WORK).setHoverIcon(R.mipmap.icon_guard_tab_hover))
                .addItem(new NavigationItem(R.mipmap.icon_guard_tab_normal, "消息", TAB_MESSAGE).setHoverIcon(R.mipmap.icon_guard_tab_hover))
                .addItem(new NavigationItem(R.mipmap.icon_guard_tab_normal, "设置", TAB_SETTING).setHoverIcon(R.mipmap.icon_guard_tab_hover))
                .update();
        // On recreation the saved tab is restored; a missing key falls back to TAB_HOME.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(KEY_CURRENT, TAB_HOME);
        }
        navigationView.setCurrentItem(currentPosition);

        // Logged in: check the token, refresh the account and look for a new version; guest: fetch
        // a guest token instead.
        if (Share.getAccountManager().isLogin()) {
            viewModel.validToken();
            viewModel.accountInfo();
            viewModel.checkUpdateVersion();
        } else {
            viewModel.getGuestToken();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the visible tab so that onCreate can select it again.
        outState.putInt(KEY_CURRENT, currentPosition);
    }

    /**
     * Empty because every request is started directly in onCreate.
     */
    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {
        // A successful account refresh tells every IAccountUpdate fragment; a version result is
        // shown through SystemUpdateController.
        registerSuccess(AccountRepository.ACCOUNT_UPDATE, String.class)
                .observe(this, s -> notifyAccountUpdate());
        registerSuccess(AccountRepository.VERSION_UPDATE, SystemVersion.class)
                .observe(this, version -> new SystemUpdateController(this, version).show());
    }

    @Override
    protected void observerErrorData() {
        // 账号刷新失败时保留本地账号；没有新版本时不提示
    }

    /**
     * 游客只能看首页和一张图，其它标签页需要账号：拦截切换并打开登录界面。
     */
    @Override
    public boolean onPreHoverNavigationItem(int position) {
        // Returning false lets the switch go on; true cancels it, and LoginActivity opens instead.
        if ((position == TAB_HOME || position == TAB_MAP) || Share.getAccountManager().isLogin()) {
            return false;
        }
        startActivity(LoginActivity.newIntent(this));
        return true;
    }

    @Override
    public void onHoverNavigationItem(int position, NavigationItem current) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            String tag = fragment.getTag();
            // Hides every visible tab fragment other than the target; fragments whose tag lacks
            // the prefix are left alone.
            if (tag != null && tag.startsWith(TAG_TAB) && !tag.equals(TAG_TAB + position) && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        // A fragment is created on its first visit and afterwards only shown or hidden, so its
        // state and views are kept.
        Fragment target = manager.findFragmentByTag(TAG_TAB + position);
        if (target == null) {
            transaction.add(R.id.lay_main_content, createFragment(position), TAG_TAB + position);
        } else {
            transaction.show(target);
        }
        // Runs the transaction at once, so the fragment manager already reflects the switch when
        // currentPosition is set; allowing state loss avoids an exception when a switch comes
        // after state was saved.
        transaction.commitNowAllowingStateLoss();
        currentPosition = position;
    }

    /**
     * TAB_HOME and any unknown number fall through to the home page.
     */
    private Fragment createFragment(int position) {
        switch (position) {
            case TAB_RIVER:
                return RiverLakeInfoFragment.newInstance();
            case TAB_MAP:
                return OnePictrueFragment.newInstance();
            case TAB_WORK:
                return WorkFragment.newInstance(new Bundle());
            case TAB_MESSAGE:
                return MessageFragment.newInstance(new Bundle());
            case TAB_SETTING:
                return SettingFragment.newInstance();
            default:
                return HomeNewsFragment.newInstance(new Bundle());
        }
    }

    /**
     * Every fragment in the manager is checked, hidden tabs included, so tabs not on screen are
     * refreshed too.
     */
    private void notifyAccountUpdate() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IAccountUpdate) {
                ((IAccountUpdate) fragment).accountUpdateChanged();
            }
        }
    }
}
