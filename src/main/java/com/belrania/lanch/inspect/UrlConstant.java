/*
 * Relative endpoint paths for the server API, kept as compile-time strings. Most are built on the
 * collect/api/v1 prefix, either through urlVersion or written out in full. GET_XCGL alone starts
 * with a slash and uses another root. userByPhone, inviteCode and friends end in a slash, ready
 * for a trailing segment. UPLOAD_INSPECT_LOCATION and uploadRecorderLocations hold the same path.
 */
package com.belrania.lanch.inspect;

public class UrlConstant {
    //动态库的接口版本前缀
    private static final String urlVersion = "collect/api/v1";

    //->登录验证码
    public static final String sendCode = urlVersion + "/login/sendCode";
    //->登录验证码校验通过
    public static final String codeValid = urlVersion + "/login/valid";
    //->根据用户Id更新用户信息
    public static final String updateUsers = urlVersion + "/user/updateUsers";
    //->根据id获取用户信息
    public static final String userByPhone = urlVersion + "/user/";
    //->根据用户编码获取用户信息
    public static final String userByCode = urlVersion + "/code/use";
    //->根据id获取邀请码信息
    public static final String inviteCode = urlVersion + "/code/";
    //->邀请码分享信息
    public static final String share = urlVersion + "/base/share";
    //->获取当前登录用户的好友数据
    public static final String friends = urlVersion + "/friends/";

    //文件-上传文件-原始文件
    public static final String uploadRecorderFiles = urlVersion + "/data/uploadPointFile";

    //位置-上传测量位置
    public static final String uploadRecorderLocations = urlVersion + "/data/uploadPoints";

    // 获取巡查信息
    public static final String GET_XCGL = "/api/v1/base/authentication/getXcgl";

    // 查询巡查记录
    public static final String GET_INSPECT_RECORD = "collect/api/v1/data/queryUserInfoDatas";

    // 上传巡查计划
    public static final String UPLOAD_INSPECT = "collect/api/v1/data/uploadInfo";

    // 上传巡查点位及轨迹
    public static final String UPLOAD_INSPECT_LOCATION = "collect/api/v1/data/uploadPoints";

    /**
     * Uses its own hzxh root rather than urlVersion, so changing the version prefix leaves this
     * and the next path unchanged.
     */
    public static final String ADD_XCY_ISSUE = "hzxh/xcyQuest/addXcyQuest";

    /**
     * Shares the hzxh root of the line above and, like it, has no leading slash, unlike GET_XCGL.
     */
    public static final String ADD_XCY_TACK = "hzxh/xcyPath/addXcyPath";

    //用表ID查询rtk或维护数据
    public static final String queryUserDatas = urlVersion + "/data/queryUserDatas";

    //删除服务器或本地数据
    public static final String deletePointFiles = urlVersion + "/data/deletePointFiles";

    //上传测量数据
    public static final String uploadRecorderSeries = urlVersion + "/datagroup/uploadGroup";
}
