/*
 * Holds static helpers for phone handling and display rules. They open the dialer, check cell and
 * office numbers, decide by administrative level whether a cell number is shown, and give a
 * one-character suffix for a type code.
 */
package com.belrania.lanch.rl.biz.hzzyp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.belrania.develop.design.helper.Helper;

public class YPUtil {
    private static final String TAG = "YP_Util";

    /**
     * 版块拨打电话功能
     * @param phone 电话号码
     */
    public static void makePhoneCall(Context context, String phone){
        // 启动电话
        Intent intent =new Intent();
        // IntentAction
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL with a tel: Uri opens a dialer filled with the number without placing the
        // call. Any failure to start it, such as no app handling the intent, is only logged.
        intent.setData(Uri.parse("tel:"+ phone));
        try {
            context.startActivity(intent);
        }catch (Exception e){
            Log.e(TAG, "makePhoneCall error " + phone, e);
        }
    }

    /**
     * 判断 手机号码是否是有效的
     * @param phoneNum 手机号码
     * @return true：无效；false：有效
     */
    public static boolean isCellPhoneInvalid(String phoneNum){
        return phoneNum == null || !Helper.isPhoneNumber(phoneNum.trim());
    }

    public static boolean isOfficePhoneInvalid(String officePhone){
        return officePhone == null || TextUtils.isEmpty(officePhone.trim());
    }

    /**
     * 判断是否显示手机号
     * @param levelOrder 行政级别
     * @return true：显示；false：不显示
     */
    public static boolean phoneNumPosted(int levelOrder){
        // Only levels above 6 pass: LEVEL_7 (7) and LEVEL_99 (99) give true, while LEVEL_6 (6) and
        // LEVEL_NONE (-1) give false.
        return levelOrder > AdminLevel.LEVEL_6.getLevel();
    }

    public static String getBasinPost(int type){
        String post = "";
        if (type == 3){
            post = "段";
        }
        if (type == 4){
            post = "片";
        }
        return post;
    }
}
