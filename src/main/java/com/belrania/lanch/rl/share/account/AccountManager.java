/*
 * Process-wide holder of the signed-in account, built once by init(context) and reached through
 * getInstance, which returns null before init. The Account is read from and written back to
 * AccountPreferences; the current user and role are resolved from it by gps id and role id, and
 * isLogin needs all three. Login stores the account and token, role switches recompute role and
 * user, update the splash logo and persist the account, and logout clears everything. Host and
 * identity getters return "" or an RlApplication default when no account is loaded, and river/lake
 * selections are cached per gps id.
 */
package com.belrania.lanch.rl.share.account;

import android.content.Context;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.Account;
import com.belrania.lanch.rl.share.account.mode.AccountRole;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.account.mode.AccountUser;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.ServerUser;
import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.lanch.rl.share.app.RlApplication;

import java.util.ArrayList;
import java.util.List;

public class AccountManager {

    private static final String PROJECT_WSZ = "PROJECT_532600000000000";


    /**
     * Stays null until init runs; getInstance never creates it.
     */
    private static AccountManager instance;

    private Account currentAccount;
    /**
     * Looked up from currentAccount by gps id and role id rather than loaded on their own; both
     * are null until a role is resolved.
     */
    private AccountUser currentUser;
    private AccountRole currentRole;

    /**
     * In-memory copy of the river/lake selection for the current gps id, loaded on demand from
     * preferences and dropped on logout.
     */
    private RiverInformation riverInformation = null;

    public static void init(Context context){
        // Only the first call builds the instance; later calls, and their Context, are ignored.
        if(instance==null){
            instance = new AccountManager(context);
        }
    }
    public static AccountManager getInstance(){
        return instance;
    }


    private AccountManager(Context context){
        // Preferences must be initialised before the stored account is read. initCurrentRole then
        // receives the stored gps id and role id, or "" for both when nothing was saved, and does
        // nothing without an account.
        AccountPreferences.init(context);
        currentAccount = AccountPreferences.getCurrentAccount();
        initCurrentRole(getGpsId(),getRoleId());
    }

    //TODO: 项目id
    public final String getProjectId(){
       return RlApplication.getInstance().getProjectId();
    }
    //TODO: 项目名称
    public final String getProjectName(){
        return currentAccount!=null? currentAccount.getProjectName():"";
    }
    //TODO: appFlag - 当前移动端标识
    public final String getAppFlag () { return RlApplication.getInstance().getAppFlag(); }

    //TODO: app行政code - 行政区划编码
    public final String getAdCode(){ return currentAccount!=null?currentAccount.getAdCode():""; }
    //TODO: 用户角色id
    public final String getRoleId(){
        return currentAccount!=null? currentAccount.getRoleId():"";
    }
    //TODO: 角色code
    public String getRoleCode(){
        // Returns null rather than "" when no role is resolved. showType treats null as the
        // personal view, and the isRole checks give false because they call equals on the
        // constant.
        return currentRole!=null? currentRole.getRoleCode():null;
    }
    //TODO: gpsid
    public final String getGpsId(){
        return currentAccount!=null?currentAccount.getGpsId():"";
    }
    //TODO: 用户名称
    public final String getGpsName(){
        if(currentUser!=null)
        return  currentUser.getName();
        return "";
    }
    //TODO: 当前登录的用户
    public AccountUser getCurrentUser(){
        return currentUser;
    }
    //TODO: 当前切换角色
    public AccountRole getCurrentRole(){
        return currentRole;
    }
    //TODO: 功能模块
    public List<FunctionModule> getFunctionModules(){
        // Gives an empty list when there is no role; otherwise the role's own list is returned as
        // is.
        if(currentRole==null) return new ArrayList<>();
        return currentRole.getWorkFunctions();
    }


    //TODO: 获取项目类型
    public String getProjectType(){
        if(currentRole==null) return "";
        return currentRole.getProjectType();
    }
    //TODO: 获取违法问题类型
    public List<IllegalProblem> getProblems(){
        if(currentRole==null) return new ArrayList<>();
        return currentRole.getProblems();

    }
    //TODO: 获取组织机构
    public List<AccountUnit> getUnits(){
        if(currentRole==null) return new ArrayList<>();
        return currentRole.getUnits();
    }
    //TODO: 组织机构编码，以逗号分隔
    public String getUnitsId(){
        // Joins unit codes with commas in list order: codes "A" and "B" give "A,B"; no role or no
        // units gives "".
        List<AccountUnit> units = getUnits();
        String unitCode ="";
        if(units!=null&&units.size()>0){
            for(AccountUnit vo:units){
                if(Helper.isEmpty(unitCode)){
                    unitCode =vo.getCode();
                }else {
                    unitCode = unitCode+","+vo.getCode();
                }

            }
        }
        return unitCode;
    }
    //TODO: API_HOST - 基础服务配置
    public final String getApiHost(){
        return RlApplication.getInstance().getApiHost();
    }
    //TODO: 系统配置服务地址
    public final String getSysConfigHost(){
        return RlApplication.getInstance().getSysConfigHost();
    }
    //TODO: HZZ_UI_HOST - 河长制前端配置
    public static String getHzzUIHost(){
        return RlApplication.getInstance().getHzzUIHost();
    }
    //TODO: CMS_HOST - cms 接口服务地址，
    public final String getCmsHost(){
        return RlApplication.getInstance().getCmsHost();
    }
    //TODO: HZZ_CMS_HOST -河长制cms接口服务地址
    public final String getHzzCmsHost(){
        return RlApplication.getInstance().getHzzCmsHost();
    }
    //TODO: INSTALL  - 安装服务地址
    public String getInstallHost(){
        return currentAccount!=null? currentAccount.getInstallHost():"";
    }
    //TODO: POWER    - 认证服务地址
    public String getPowerHost(){
        return currentAccount!=null? currentAccount.getPowerHost():"";
    }
    //TODO: BUSINESS - 业务接口服务地址
    public String getBusinessHost(){
        // Unlike the other per-account hosts, the business and file hosts fall back to the
        // application's default when no account is loaded.
        return currentAccount!=null? currentAccount.getBusinessHost():RlApplication.getInstance().getBusinessHost();
    }

    public String getBusinessUiHost(){
        return RlApplication.getInstance().getBusinessUiHost();
    }
    //TODO: weather - 天气server地址
    public String getWeatherHost(){
        return currentAccount!=null? currentAccount.getWeatherHost():"";
    }
    public String getBackUpHost(){
        return currentAccount!=null? currentAccount.getBackUpHost():"";
    }
    //TODO：FILE_HOST  - 文件服务地址
    public String getFileHost(){
        return currentAccount!=null? currentAccount.getFileHost():RlApplication.getInstance().getFileHost();
    }
    //TODO：MESSAGE_APPID  - 消息推送
    public String getMessageAppId(){
        return currentAccount!=null? currentAccount.getMessageAppId():"";
    }
    public String getMessageAccount(){
        return currentAccount!=null? currentAccount.getMsgAccount():"";
    }
    public String getWaitAccount(){
        return currentAccount!=null? currentAccount.getWaitAccount():"";
    }
    public String getSystemAccount(){
        return currentAccount!=null? currentAccount.getNoticeAccount():"";
    }
    public String getReceivingAccount(){
        return currentAccount!=null? currentAccount.getReceivingAccount():"";
    }


    //TODO：MESSAGE_SECRET - 消息推送
    public String getMessageSecret(){
        return currentAccount!=null? currentAccount.getMessageSecret():"";
    }

    /**
     * TODO: 获取所有用户列表
     */
    public final List<AccountUser> getAccountUsers(){
        // Never null: a missing account or a missing user list both give a fresh empty list.
        List<AccountUser> accountUsers = currentAccount!=null?currentAccount.getContents():null;
        return accountUsers==null?new ArrayList<>():accountUsers;
    }
    /**
     *   是否登陆
     */
    public boolean isLogin(){
        // Reloads the account from preferences if needed, but not the role or the user, so this is
        // true only after a role has been resolved for the loaded account.
        if(currentAccount==null){
            currentAccount = AccountPreferences.getCurrentAccount();
        }
        return currentAccount!=null&&currentRole!=null&&currentUser!=null;
    }
    /**
     *  退出
     */
    public boolean logout(){
        // Stored preferences are removed first, then every cached field and the token are reset;
        // the result is always true.
        AccountPreferences.deleteAccount();
        currentRole = null;
        currentUser = null;
        currentAccount = null;
        riverInformation = null;
        AppHelper.setToken(null);
        return true;
    }
    /**
     * TODO:  登陆成功保存账号信息
     * @param user 服务端用户信息
     */
    public void setCurrentAccount(String loginName, String password, int loginType, ServerUser user) {
        // Builds the Account from the server user, pushes its token to AppHelper and persists it.
        // Role and user are not set here, so isLogin stays false until changeRole or
        // changeToDefaultRole runs.
        currentAccount = new Account(user,loginName,loginType,password);
        AppHelper.setToken(currentAccount.getToken());
        AccountPreferences.setCurrentAccount(currentAccount);
    }
    //TODO: 更新用户
    /**
     *  @param user 服务端用户信息
     */
    public void updateAccount(ServerUser user) {
        if(currentAccount!=null) {
            // Keeps the stored login name, login type and password, and captures the old gps id
            // and role id before replacing the account, so changeRole can reselect the same role
            // on the refreshed data. Does nothing when no account is loaded.
            Account newAccount = new Account(user,currentAccount.getAccount(),currentAccount.getAccountType(),currentAccount.getPassword());
            //设置原来角色
            String gpsId = currentAccount.getGpsId();
            String roleId = currentAccount.getRoleId();
            currentAccount = newAccount;
            AccountPreferences.setCurrentAccount(newAccount);
            changeRole(gpsId, roleId);
        }
    }
    /**
     * TODO: 切换角色
     *
     * @param gpsID
     * @param roleID
     */
    public void changeRole(String gpsID, String roleID) {
        // Reloads the account if needed. The user is replaced only when the role lookup succeeds,
        // so a failed lookup leaves currentRole null while the previous currentUser remains.
        if(currentAccount==null){
            currentAccount = AccountPreferences.getCurrentAccount();
        }
        if(currentAccount!=null)
        currentRole = currentAccount.changeRole(gpsID,roleID);
        if(currentRole!=null)
        currentUser = currentAccount.currentUser(gpsID);

        // The splash is always reset: to the new role's logo when there is one, otherwise to null.
        if(currentRole!=null && currentRole.getAccountLogo()!=null){
            AppHelper.setSplash(currentRole.getAccountLogo());
        }else{
            AppHelper.setSplash(null);
        }
        // Persists the account after every switch, even when the role lookup failed.
        AccountPreferences.setCurrentAccount(currentAccount);
    }
    /**
     *    切换默认角色
     */
    public void changeToDefaultRole() {
        if(currentAccount==null){
            currentAccount = AccountPreferences.getCurrentAccount();
        }
        if(currentAccount!=null)
            currentRole = currentAccount.changeToDefaultRole();
        if(currentRole!=null)
            currentUser = currentAccount.currentUser(getGpsId());
        if(currentRole != null && currentRole.getAccountLogo() != null){
            AppHelper.setSplash(currentRole.getAccountLogo());
        } else{
            AppHelper.setSplash(null);
        }
        AccountPreferences.setCurrentAccount(currentAccount);
    }
    /**
     *  切换用户
     */
    public void initCurrentRole(String gpsID,String roleID){
        // Resolves the user first and then takes the role from that user, whereas changeRole asks
        // the account; this method neither persists nor touches the splash. An unknown gps id
        // leaves the role as it was.
        if(currentAccount!=null) {
            currentUser = currentAccount.currentUser(gpsID);
            if(currentUser!=null) {
                currentRole = currentUser.changeRole(roleID);
            }
        }

    }
    /**
     *  角色总数
     */
    public int validRoleTotal(){
        if(currentAccount!=null){
            return currentAccount.validRoleTotal();
        }
        return 0;
    }


    //TODO: 缓存河道选择
    public void setRiverInformation(RiverInformation riverInformation){
        // Ignored when no gps id is known, because the gps id is the preference key; otherwise the
        // selection is saved first and then cached.
        if(Helper.isEmpty(getGpsId())) return;

        AccountPreferences.setRiverLake(riverInformation,getGpsId());
        this.riverInformation = riverInformation;
    }
    //TODO: 获取河道选择
    public RiverInformation getRiverInformation() {
        //TODO: 本地河湖为空之后从存储中获取
        if(riverInformation==null&&!Helper.isEmpty(getGpsId())){
            riverInformation =AccountPreferences.getRiverLake(getGpsId());
        }
        return riverInformation;
    }
    //TODO: 获取我的河道、湖泊
    public List<RiverLake> getRivers(String type){
        // showType maps the request to 0 for personal rivers, 1 for all rivers and 2 for both.
        int showType = showType(type);

        //TODO: 如果为空之后从缓存中获取
        if(riverInformation==null&&!Helper.isEmpty(getGpsId())){
            riverInformation =AccountPreferences.getRiverLake(getGpsId());
        }
        List<RiverLake> rivers = new ArrayList<>();
        // No stored selection gives an empty list rather than null.
        if(riverInformation==null) return rivers;
        switch (showType){
            case 0:
                //todo:个人部分
                if(riverInformation.getMyRivers()!=null && riverInformation.getMyRivers().size()>0){
                    rivers.addAll(riverInformation.getMyRivers());
                }
                break;
            case 1:
                //todo:全部部分
                if(riverInformation.getAllRivers()!=null && riverInformation.getAllRivers().size()>0){
                    //如果是江河树 "riverLakeTree": 1, - 1 表示上下级江河树
                    if(riverInformation.getRiverLakeTree()==1){
                        for(RiverLake node:riverInformation.getAllRivers()){

                            List<RiverLake> children = node.getChildren();
                            if(children!=null){

                                for(RiverLake vo:children){
                                    vo.setParentRiver(node);
                                }
                                rivers.addAll(children);
                            }
                        }
                    }else{
                        rivers.addAll(riverInformation.getAllRivers());//平级河
                    }
                }
                break;

            default:
               //todo:个人和全部两部分
                if(riverInformation.getMyRivers()!=null && riverInformation.getMyRivers().size()>0){
                    rivers.addAll(riverInformation.getMyRivers());
                }
                if(riverInformation.getAllRivers()!=null && riverInformation.getAllRivers().size()>0){
                    //如果是江河树 "riverLakeTree": 1, - 1 表示上下级江河树
                    if(riverInformation.getRiverLakeTree()==1){
                        for(RiverLake node:riverInformation.getAllRivers()){

                            List<RiverLake> children = node.getChildren();
                            if(children!=null){

                                for(RiverLake vo:children){
                                    vo.setParentRiver(node);
                                }
                                rivers.addAll(children);
                            }
                        }
                    }else{
                        rivers.addAll(riverInformation.getAllRivers());//平级河
                    }
                }
        }
        return rivers;
    }

    private int showType(String type){

        // An empty type or "0" picks by role: HZB, ZHZ, FZHZ, ZDC and FZDC get all rivers (1), and
        // any other or null role code gets personal rivers (0). Explicit types map "1" to both
        // (2), "2" to all (1), "3" to personal (0), and anything else to both, so type "5" gives
        // 2.
        if( Helper.isEmpty(type) || type.contentEquals("0") ){
            // Goes through the singleton rather than this; after init these are the same object.
            String roleCode = Share.getAccountManager().getRoleCode();
            if(roleCode==null) return 0;
            //TODO:部分角色默认显示全部
            if(roleCode.contentEquals(AccountConstants.HZB)||roleCode.contentEquals(AccountConstants.ZHZ)||roleCode.contentEquals(AccountConstants.FZHZ)
                    ||roleCode.contentEquals(AccountConstants.ZDC)||roleCode.contentEquals(AccountConstants.FZDC)){

                return 1;
            }
             return 0;
        }

        if(type.contentEquals("1"))
            return 2;
        else if(type.contentEquals("2"))
            return 1;
        else if(type.contentEquals("3"))
            return 0;
        return 2;
    }





    public boolean isWsz(){
        String projectType = getProjectType();

        // True only when the role's project type is present and equals PROJECT_WSZ.
        return !Helper.isEmpty(projectType)&&projectType.contentEquals(PROJECT_WSZ);

    }

    public boolean isYnsT(){
        int applicationType = RlApplication.getInstance().applicationType();
        // Application types 3 and 4 count here; hzbCode uses this to choose the unit code.
        return  applicationType==3||applicationType==4;
    }

    public boolean isDonHu(){
        int applicationType = RlApplication.getInstance().applicationType();
        return  applicationType==5;
    }

    public String hzbCode(){
        return isYnsT()? AccountConstants.UNIT_HZB_YN:AccountConstants.UNIT_HZB;
    }
    //TODO:   获取单位ids
    public String unitIds() {
        // Works like getUnitsId but joins numeric unit ids: ids 7 and 9 give "7,9".
        String unitCode ="";
        AccountRole role = getCurrentRole();
        if(role!=null&&role.getUnits()!=null&&role.getUnits().size()>0){
            for(AccountUnit vo:role.getUnits()){
                if(Helper.isEmpty(unitCode)){
                    unitCode =String.valueOf(vo.getId());
                }else {
                    unitCode = unitCode+","+String.valueOf(vo.getId());
                }

            }
        }
        return unitCode;
    }
    //TODO: 判断角色是否为 ROLE_HZ
    public boolean isRoleHz(){
        return AccountConstants.HZ.equals( getRoleCode());
    }

    public boolean isRoleLly(){
        return AccountConstants.LLY.equals(getRoleCode());
    }

    //TODO: 判断角色是否为 HZB
    public boolean isRoleHzb(){
        return AccountConstants.HZB.equals( getRoleCode());
    }

    public boolean isRoleZhz(){
        return AccountConstants.ZHZ.equals( getRoleCode());
    }
    public boolean isRoleLdbm(){
        return AccountConstants.LD_BM.equals( getRoleCode());
    }
    public boolean isRoleXCY(){
        return AccountConstants.XCY.equals( getRoleCode());
    }
    public boolean isTby(){
        return AccountConstants.TBY.equals( getRoleCode());
    }
    public boolean isJhTby(){
        return AccountConstants.JHTBY.equals( getRoleCode());
    }
    public boolean isJhShy(){
        return AccountConstants.JHSHY.equals( getRoleCode());
    }

    public boolean isRoleYK(){
        return AccountConstants.ROLE_YK.equals( getRoleCode());
    }

    public boolean isPKZ(){
       // False when no user is resolved; otherwise compares the user's extension type with
       // EXT_PKZ, as isWRJ does with EXT_WRJ.
       return getCurrentUser()!=null && AccountConstants.EXT_PKZ ==  getCurrentUser().getExtType();
    }

    public boolean isWRJ(){
        return getCurrentUser()!=null && AccountConstants.EXT_WRJ ==  getCurrentUser().getExtType();
    }

    public final String getTempYnstCode(){
        return "530000000000000";
    }

    public boolean isUnified(){
        return true;
    }

}
