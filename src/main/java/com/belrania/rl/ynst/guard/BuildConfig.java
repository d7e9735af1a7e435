package com.belrania.rl.ynst.guard;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belrania.rl.ynst.guard";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro_publish";
  public static final int VERSION_CODE = 20242;
  public static final String VERSION_NAME = "2.4.2";
  public static final String BUGLY_LD = "BUGLY_APP_ID_PLACEHOLDER";
  public static final String PROJECT_ID = "hzzzhxxglxt";
  public static final String QQ_APP_KEY = "QQ_APP_KEY_PLACEHOLDER";
  public static final String WX_APP_KEY = "WX_APP_KEY_PLACEHOLDER";
  public static final String APP_ID = "hzzzhxxglxtApp";
  public static final String FILE_PROVIDE = "com.belrania.rl.ynst.guard.fileProvider";
  public static final String HTTP_CMS_URL = "http://cms.backend.example";
  public static final String HTTP_FILE_URL = "http://oss.backend.example";
  public static final String HTTP_HZZCMS_URL = "http://hzzcms.backend.example";
  public static final String HTTP_HZZ_URL = "http://hzz.backend.example";
  public static final String HTTP_SERVICE_URL = "http://api.backend.example";
  public static final String HTTP_SYS_CONFIG_URL = "http://hzzsys.backend.example";
  public static final String HTTP_UI_HZZ_URL = "http://hzzui.backend.example";
  public static final boolean IS_BASE = true;
  public static final String VERSION_UPDATE_ID = "RLM_YNST_HZ_PUB_";
}
