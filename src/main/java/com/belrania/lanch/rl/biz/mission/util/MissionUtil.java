/*
 * Static holder for the current session's mission data: the account unit, task types, the holder's
 * identity info and the lists of own and superior rivers. Whatever a setter stores is read back by
 * every caller until it is replaced. It also derives a parent area code from the account's code,
 * looks up type names and builds state labels for the task list.
 */
package com.belrania.lanch.rl.biz.mission.util;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionHzsInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.RiverInfo;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionUtil {

    private static AccountUnit accountUnit;
    private static List<MissionTypeInfo> typeInfos;
    private static MissionHzsInfo hzsInfo; //河长身份信息
    private static List<RiverInfo> selfRivers;
    private static List<RiverInfo> superiorRivers;

    public static AccountUnit getAccountUnit() {
        return accountUnit;
    }

    public static int getAccountId() {

        // When no account unit has been set, 0 is returned as the id.
        if(accountUnit != null){
            return accountUnit.getId();
        }

        return 0;
    }

    public static String getAccountName() {

        if(accountUnit != null){
            return accountUnit.getName();
        }

        return null;
    }

    public static void setAccountUnit(AccountUnit accountUnit) {
        MissionUtil.accountUnit = accountUnit;
    }

    public static MissionHzsInfo getHzsInfo() {
        return hzsInfo;
    }

    public static void setHzsInfo(MissionHzsInfo hzsInfo) {
        MissionUtil.hzsInfo = hzsInfo;
    }

    public static List<MissionTypeInfo> getTypeInfos() {
        return typeInfos;
    }

    public static List<RiverInfo> getSelfRivers() {
        return selfRivers;
    }

    public static void setSelfRivers(List<RiverInfo> selfRivers) {
        MissionUtil.selfRivers = selfRivers;
    }

    public static List<RiverInfo> getSuperiorRivers() {
        return superiorRivers;
    }

    public static void setSuperiorRivers(List<RiverInfo> superiorRivers) {
        MissionUtil.superiorRivers = superiorRivers;
    }

    public static void setTypeInfos(List<MissionTypeInfo> typeInfos) {
        MissionUtil.typeInfos = typeInfos;
    }

    //根据所在位置的行政区划，计算上级所属的行政区划
    public static String getSuperiorAdcd(){
        String selfAdcd = "";
        String superAdcd = "";
        selfAdcd = Share.getAccountManager().getAdCode();
        // The branch is chosen by where the first "000" appears in the account's area code. For
        // "123400000000000" that run begins at index 4, so the province branch keeps "12" and pads
        // it to "120000000000000". A code with no "000" keeps its first 12 characters and appends
        // "000".
        int zerosIndex = selfAdcd.indexOf("000");
        if(zerosIndex == -1){
            //镇级单位
            superAdcd = selfAdcd.substring(0,12)+"000";
        }else if(zerosIndex != -1 && zerosIndex<=2){
            //全国用户
            superAdcd = "000000000000000";
        }else if(zerosIndex >2 && zerosIndex<=4){
            //省级用户
            superAdcd = selfAdcd.substring(0,2)+"0000000000000";
        }else if(zerosIndex >4 && zerosIndex<=6){
            //市级用户
            superAdcd = selfAdcd.substring(0,4)+"00000000000";
        }else if(zerosIndex >6 && zerosIndex<=9){
            //区级用户
            superAdcd = selfAdcd.substring(0,6)+"000000000";
        }else if(zerosIndex >9 && zerosIndex<=12){
            //乡镇用户
            superAdcd = selfAdcd.substring(0,9)+"000000";
        }else if(zerosIndex >12){
            //不符合标准的情况下默认 上级就到用户所在的乡镇
            superAdcd = selfAdcd.substring(0,12)+"000";
        }
        return superAdcd;
    }

    public static String getTypeNameById(int typeId) {
        // Returns the name of the first type whose id matches. It returns null if the list is
        // unset, empty or has no match.
        if(typeInfos != null && typeInfos.size() > 0) {
            for (MissionTypeInfo item : typeInfos) {
                if(typeId == item.getTttypeid()) {
                    return item.getTttypenm();
                }
            }
        }

        return null;
    }

    /**
     * A delayFlag of 1 selects the delay background and text. A percent of 100 shows the
     * completed text. bgId holds the drawable resource id as a decimal string.
     */
    public static Map<String, String> getStateUI(int percent, int delayFlag) {

        int bgResId;
        String stateStr;
        // Only a delayFlag of exactly 1 counts as delayed; every other value uses the normal
        // style.
        if(delayFlag == 1){
            bgResId = R.drawable.round_rect_bg_delay;
            if(percent == 100){
                stateStr = "延期完成";
            } else {
                // For percent 60 this gives "延期进行 60%"; values other than 100 are shown as given,
                // with no range check.
                stateStr = "延期进行 " + percent + "%";
            }
        } else {
            bgResId = R.drawable.round_rect_bg_normal;
            if(percent == 100){
                stateStr = "已完成";
            } else {
                stateStr = "正常进行 " + percent + "%";
            }
        }

        Map<String, String> map = new HashMap<>();
        // The id is stored as text, so the caller must parse it back to an int before using it as
        // a resource id.
        map.put("bgId", String.valueOf(bgResId));
        map.put("text", stateStr);

        return map;
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(Calendar.YEAR);
    }
}
