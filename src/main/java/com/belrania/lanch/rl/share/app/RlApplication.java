package com.belrania.lanch.rl.share.app;

import android.app.Activity;
import android.content.Intent;

import com.belrania.develop.design.compat.LonHApplication;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.activity.LoginActivity;
import com.belrania.lanch.rl.share.guide.activity.GuideActivity;

/**
 * Shared application base: the app supplies its hosts, project id, keys and XML resources, and
 * the routes to its main screen; this class sets up the account store and the map and routes to
 * the first-run guide and the login screen.
 */
public abstract class RlApplication extends LonHApplication {

    public static RlApplication getInstance() {
        return LonHApplication.getInstance();
    }

    @Override
    public void onCreate() {
        // AppHelper reads its preferences through getInstance(), so the calls below come after
        // super.onCreate.
        super.onCreate();
        // The account store must exist before any screen asks Share.getAccountManager().
        AccountManager.init(this);
        // Requests of a stored login carry its token again.
        HttpRetrofit.setToken(AppHelper.getToken());
        MapBuilder.init(this);
    }

    /**
     * On the first run of this version the guide is opened and true is returned, so the caller
     * (the splash) closes itself.
     */
    public boolean checkFirst(Activity activity) {
        // isFirst stays true until AppHelper.changeVersion is called, and this method doesn't call
        // it.
        if (AppHelper.isFirst()) {
            activity.startActivity(GuideActivity.newActivity(activity));
            return true;
        }
        return false;
    }

    /**
     * 进入主界面
     */
    public abstract void toMain();

    /**
     * 退出当前账号并进入登录界面
     */
    public void toLogin() {
        // Logging out first means the login screen starts with no account.
        AccountManager.getInstance().logout();
        Intent intent = LoginActivity.newIntent(this);
        // CLEAR_TASK with NEW_TASK drops every open screen, so Back can't return to a signed-out
        // page. NEW_TASK is also needed to start an activity from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 应用类型: 0/3/5 过滤巡查员等角色, 3/4 云南版本, 5 东湖版本
     */
    public abstract int applicationType();

    public abstract String getApiHost();

    public abstract String getAppFlag();

    public abstract String getBusinessHost();

    public abstract String getBusinessUiHost();

    public abstract String getCmsHost();

    public abstract String getFileHost();

    public abstract String getHzzCmsHost();

    public abstract String getHzzUIHost();

    public abstract String getProjectId();

    public abstract String getSysConfigHost();

    public abstract String getUpdateId();

    public abstract String versionUpdateId();

    /**
     * 引导页内容 (R.xml)
     */
    public abstract int guidContentXml();

    /**
     * 设置项内容 (R.xml)
     */
    public abstract int settingContentXml();

    /**
     * 基础版本按较低版本号检查更新
     */
    public abstract boolean isBaseVersion();

    public abstract int launcherIconId();

    public abstract String qqAppKey();

    public abstract String wxAppKey();
}
