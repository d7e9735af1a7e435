package com.belrania.lanch.rl.share;

import com.belrania.lanch.rl.share.app.RlApplication;

/**
 * The app's values as GuardApplication gives them (type 3, the platform hosts), for the share
 * screens until GuardApplication is in the build; toMain is counted instead of opening the main
 * screen the app part brings.
 */
public class ShareTestApp extends RlApplication {

    public static int mainCalls = 0;

    @Override
    public void onCreate() {
        // The manifest's providers and the device's storage, as the platform sets them up
        // before Application.onCreate.
        ProcessStart.run(this);
        super.onCreate();
    }

    @Override
    public void toMain() {
        mainCalls++;
    }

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
        return "RLM_YNST_HZ_PUB_";
    }

    @Override
    public String versionUpdateId() {
        return "RLM_YNST_HZ_PUB_";
    }

    @Override
    public int guidContentXml() {
        return R.xml.setting_contents;
    }

    @Override
    public int settingContentXml() {
        return R.xml.setting_contents;
    }

    @Override
    public boolean isBaseVersion() {
        return true;
    }

    @Override
    public int launcherIconId() {
        return R.mipmap.icon_rl_launcher;
    }

    @Override
    public String qqAppKey() {
        return "qq-app-id";
    }

    @Override
    public String wxAppKey() {
        return "wx-app-id";
    }
}
