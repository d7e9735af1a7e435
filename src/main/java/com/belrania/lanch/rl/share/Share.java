/*
 * Static entry point that the rest of the app calls for account access, for opening the password,
 * role, river/lake selection and settings screens, for reading and clearing the cache, and for
 * mapping a file name to an icon. Screen methods only forward the given Context and arguments to
 * the matching activity's static starter. The cache methods use the application context from the
 * RlApplication singleton, so they need no Context argument. getFileExtension and iconIdForFileExt
 * work as a pair: the first keeps the leading dot, which is the form the second's cases expect.
 */
package com.belrania.lanch.rl.share;

import android.content.Context;
import android.text.TextUtils;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.DataCleanManager;
import com.belrania.lanch.rl.share.account.activity.PasswordVerifyActivity;
import com.belrania.lanch.rl.share.account.activity.UserRoleActivity;
import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.rive.OnRiverLakeCall;
import com.belrania.lanch.rl.share.rive.activity.RiverLakeActivity;
import com.belrania.lanch.rl.share.rive.activity.RiverLakeYnstActivity;
import com.belrania.lanch.rl.share.setting.activity.SettingActivity;

public class Share {


    /***********************************************************
     *
     *     账号相关方法
     *
     ***********************************************************/
    public static AccountManager getAccountManager(){
        // Returns whatever AccountManager holds, which is null until AccountManager.init has run.
        return AccountManager.getInstance();
    }
    //TODO: 修改密码
    public static void changePassword(Context context){
        PasswordVerifyActivity.newActivity(context);
    }
    //TODO: 切换角色
    public static void changeRole(Context context){
        // Same call as startUserRole below; both open the role screen with the flag set to true.
        UserRoleActivity.newIntent(context,true);
    }


    /***********************************************************
     *
     *    河湖选择相关方法
     *
     ***********************************************************/
    //TODO: 选择河湖
    public static void selectRiverLake(Context context, String riverFlag, String oldRiverId, OnRiverLakeCall outCall){
        // Shorthand for the overload below, with queryService fixed at 0.
        selectRiverLake(context,riverFlag,oldRiverId,0,outCall);
    }
    //TODO: 选择河湖，可指定查询方式
    public static void selectRiverLake(Context context, String riverFlag, String oldRiverId, int queryService,OnRiverLakeCall outCall){
        RiverLakeActivity.openRiverLake(context,riverFlag,oldRiverId,queryService,outCall);
    }
    //TODO: 选择我的河湖
    public static void selectMyRiver(Context context, String riverFlag, String oldRiverId, int queryService,OnRiverLakeCall outCall){
        // Takes the same arguments as selectRiverLake but routes them to RiverLakeYnstActivity
        // instead of RiverLakeActivity.
        RiverLakeYnstActivity.openRiverLake(context,riverFlag,oldRiverId,queryService,outCall);
    }





    /***********************************************************
     *
     *     选项卡相关方法
     *
     ***********************************************************/
    //TODO: 选项是否有提示
    public static boolean useOptionTip(){
        return AppHelper.useOptionTip();
    }
    //TODO: 数据处理 - 缓存大小
    public static String getCacheSize(){
        // Falls back to "0K" when DataCleanManager throws; the exception is only printed, so
        // callers always get a string.
        String cacheSize = "0K";
        try {
            cacheSize  = DataCleanManager.getTotalCacheSize(RlApplication.getInstance().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }
    //TODO: 数据处理 - 清除缓存
    public static void clearCache(){
        DataCleanManager.clearAllCache(RlApplication.getInstance().getApplicationContext());
    }



    /***********************************************************
     *
     *     设置相关方法
     *
     ***********************************************************/
    //TODO: 设置
    public static void startSetting(Context context){
        SettingActivity.startSettingActivity(context);
    }
    //TODO: 切换角色
    public static void startUserRole(Context context){
        UserRoleActivity.newIntent(context,true);
    }

    //TODO: 获取文件后缀
    public static String getFileExtension(String filename){
        // Null or empty names give "". Otherwise the tail from the last dot is returned with the
        // dot and its case unchanged: "report.v2.PDF" gives ".PDF", and "README" gives "".
        if(!TextUtils.isEmpty(filename)){
            int lastIndex = filename.lastIndexOf(".");
            if(lastIndex>=0){
                return filename.substring(lastIndex);
            }
        }
        return "";
    }


    /**
     * 获取文件后缀的图标id
     * @param fileExtension .文件后缀
     * @return 图标id
     */
    public static int iconIdForFileExt(String fileExtension){
        // Null or empty input gets the default icon before the switch, so toLowerCase never sees
        // null.
        if(TextUtils.isEmpty(fileExtension))
            return R.mipmap.icon_type_default;
        int iconId;
        // Lower-casing makes the match case-insensitive, so ".PDF" from getFileExtension lands on
        // the document icon; any unlisted extension gets the default icon.
        switch (fileExtension.toLowerCase()){
            case ".doc":
            case ".docx":
            case ".pdf":
            case ".ppt":
            case ".pptx":
            case ".txt":
            case ".xls":
            case ".xlsx":
            case ".xml":
            case ".log":
            case ".wps":
            case ".json":
            case ".html":
                iconId = R.mipmap.icon_type_doc;
                break;
            case ".jpg":
            case ".png":
            case ".jpeg":
            case ".gif":
            case ".bmp":
                iconId = R.mipmap.icon_type_image;
                break;
            case ".mp3":
            case ".wma":
            case ".mp4":
            case ".wmv":
            case ".avi":
            case ".ogg":
            case ".3gp":
                iconId = R.mipmap.icon_type_media;
                break;
            case ".rar":
            case ".zip":
            case "7zip":
                iconId = R.mipmap.icon_type_arch;
                break;
            default:
                iconId = R.mipmap.icon_type_default;
        }
        return iconId;

    }
}
