/*
 * Sets up the app when the process starts: it initialises logging, then crash reporting, then a
 * delayed IM start-up, and it installs MultiDex before onCreate runs. It also decides where to go
 * after sign-in and what to shut down on sign-out. The remaining overrides return fixed
 * configuration values: server hosts, project and update identifiers, share keys, and XML and icon
 * resource ids.
 */
package com.belrania.rl.ynst.guard.app;

import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.belrania.develop.design.compat.LonHApplication;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.message.ImHelper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.util.RLLog;
import com.belrania.rl.collection.Core;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.main.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;

public class GuardApplication extends RlApplication {

    @Override
    public void onCreate() {
        super.onCreate();
            // Builds the global logger configuration with its level and the "GuardApp" tag, and
            // applies it through RLLog.init before crash reporting and IM start.
            RLLog.RLLogBuilder rLLogBuilder = new RLLog.RLLogBuilder();
            rLLogBuilder.setLogLevel(6)
                    .setTagGlobal("GuardApp");
            RLLog.init(rLLogBuilder);

        // 腾讯 Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //延时初始化IM
        ImHelper.initDelay(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run in attachBaseContext, before onCreate, so classes in
        // secondary dex files can load on platforms without native multidex support.
        MultiDex.install(this);
    }

    @Override
    public void toMain() {
        //保存问题的类型
        InspectHelper.saveType(Share.getAccountManager().getProblems());
        //鉴权调用
        InspectHelper.auth(null);
        // Accounts flagged by either isTby or isJhTby are handed to Core.startForApp instead of
        // the main screen; every other account opens MainActivity.
        if(Share.getAccountManager().isTby()||Share.getAccountManager().isJhTby()){
            Core.startForApp(getApplicationContext());
        }else {
            // The problem types are saved and authentication is called before this branch runs, so
            // both steps happen whichever screen opens.
            Intent intent = MainActivity.newActivity(this);
            //清空原有任务栈，在新任务中启动主界面
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TASK together with NEW_TASK drops every activity already in the task, so Back
            // from the main screen cannot return to earlier screens.
            startActivity(intent);
        }
    }

    @Override
    public void toLogin() {
        // The base sign-out flow runs first; after it, the IM session is logged out and inspection
        // is stopped.
        super.toLogin();
        //IM登出
        LhImUIKit.logout();
        //停止巡查
        InspectHelper.stopInspect(this);
    }

    public static GuardApplication getInstance(){
        // Casts the shared LonHApplication instance, so this throws ClassCastException if the
        // running application is not a GuardApplication.
        return (GuardApplication) LonHApplication.getInstance();
    }

    /**
     * 应用类型
     */
    @Override
    public int applicationType() {
        return 3;
    }

    @Override
    public String getApiHost() {
        return "http://api.platform.example";
    }

    @Override
    public String getAppFlag() {
        return "hzzzhxxglxtApp";
    }

    @Override
    public String getBusinessHost() {
        return "http://hzz.platform.example";
    }

    @Override
    public String getBusinessUiHost() {
        // Returns the same host as getHzzUIHost.
        return "http://hzzui.platform.example";
    }

    @Override
    public String getCmsHost() {
        return "http://cms.platform.example";
    }

    @Override
    public String getFileHost() {
        return "http://oss.platform.example";
    }

    @Override
    public String getHzzCmsHost() {
        return "http://hzzcms.platform.example";
    }

    @Override
    public String getHzzUIHost() {
        return "http://hzzui.platform.example";
    }

    @Override
    public String getProjectId() {
        return "hzzzhxxglxt";
    }

    @Override
    public String getSysConfigHost() {
        return "http://hzzsys.platform.example";
    }

    @Override
    public String getUpdateId() {
        // Returns the same value as versionUpdateId.
        return "RLM_YNST_HZ_PUB_";
    }

    @Override
    public int guidContentXml() {
        return R.xml.guid_contents;
    }

    @Override
    public boolean isBaseVersion() {
        return true;
    }

    @Override
    public int launcherIconId() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public String qqAppKey() {
        return "YOUR_QQ_APP_ID";
    }

    @Override
    public int settingContentXml() {
        return R.xml.setting_contents;
    }

    @Override
    public String versionUpdateId() {
        return "RLM_YNST_HZ_PUB_";
    }

    @Override
    public String wxAppKey() {
        return "YOUR_WX_APP_ID";
    }


}
