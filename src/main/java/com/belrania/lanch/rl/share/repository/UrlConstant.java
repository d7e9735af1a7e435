/*
 * Holds endpoint paths as string constants, grouped by server area. The version check, login,
 * token, SMS and user-info paths come first, most of them under base/authentication, followed by
 * two user-tree paths under business/usertree.
 */
package com.belrania.lanch.rl.share.repository;

public class UrlConstant {
    //检查更新
    public static final String checkUpdateVersion = "/api/v1/getLastVersion";
    //获取河湖信息列表
    public static final String riverLakeInfo  = "/api/v1/base/authentication/getRivers";

    //根据镇行政区划获取下一级河湖
    public static final String getNextRivers = "/api/v1/base/authentication/getNextRivers";
    //账号密码登录地址
    public static final  String loginForAccount = "/api/v1/base/authentication/vaildateAccout";
    //token 校验
    public static final String validToken  = "/api/v1/base/authentication/vailadToken";
    //发送短信
    public static final String sendSmsWithPhone = "/api/v1/base/authentication/sendValidateSms";
    //获取随机数和秘钥
    public static final String getGuestToken = "api/v1/base/authentication/getRandom";
    //获取登陆的用户信息
    public static final String accountInfo = "/api/v1/base/authentication/getUserInfo";
    //通过扫码登录
    public static final String loginForScan = "/api/v1/getKeyValueForQRCodeR";
    //修改密码
    public static final String changePasswrod = "/api/v1/vaildatePassword";

    /**
     * These two paths have no description here, and only their business/usertree prefix sets them
     * apart from the group above.
     */
    public static final String myRiverLake = "/api/v1/business/usertree/findHhkqLhGpAliasSourceListByGpsid";
    public static final String allRiverLake = "/api/v1/business/usertree/getHhkqLhUserTree";

}
