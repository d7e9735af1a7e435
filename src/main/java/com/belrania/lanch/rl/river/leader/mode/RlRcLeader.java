/*
 * Gson model of one person shown under a region or a river, with view state (level, parent region
 * and first/last flags) set by LeaderRepository. Alternate serialized names let the same class
 * read person entries whose keys differ, such as gpsName or name. getRoleName turns the role code
 * into display text, and getAdMinLevel turns the admin-level text into a number.
 */
package com.belrania.lanch.rl.river.leader.mode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.regex.Pattern;

public class RlRcLeader implements IRegionLeaderType {


    private boolean firstItem = false;
    private boolean lastItem = false;
    @SerializedName(value = "gpsID")
    private String id;

    @SerializedName(value = "gpsName", alternate = "name")
    private String name;

    @SerializedName(value = "position", alternate = {"adPosition"})
    private String position;

    @SerializedName(value = "gpsUnit", alternate = {"unit"})
    private String units;

    @SerializedName(value = "groupAdnm")
    private String adName;

    @SerializedName(value = "groupAdcd", alternate = {"adcd"})
    private String adCode;

    @SerializedName(value = "adminLevel", alternate = {"s5"})
    private String adMinLevel;

    @SerializedName(value = "groupName")
    private String riverName;

    @SerializedName(value = "ownerPhone")
    private String phone;

    @SerializedName(value = "roleID")
    private String roleId;

    @SerializedName(value = "roleCode")
    private String roleCode;

    @SerializedName(value = "hzPosition")
    private String rlRcPosition;

    @SerializedName(value = "roleSort")
    private int roleSort;

    @SerializedName(value = "groupAdcdLevel")
    private String adLevel;



    private int level;
    private RlRcAdRegion parentRegion = null;

    public void setLevel(int level) {
        this.level = level;
    }

    public RlRcAdRegion getParentRegion() {
        return parentRegion;
    }

    public void setParentRegion(RlRcAdRegion parentRegion) {
        this.parentRegion = parentRegion;
    }


    public void changeToFirst() {
        this.firstItem = true;
    }

    public void changeToLast() {
        this.lastItem = true;
    }

    @Override
    public boolean isFirst() {
        return firstItem;
    }

    @Override
    public boolean isLast() {
        return lastItem;
    }

    @Override
    public boolean isMiddle() {
        return !firstItem && !lastItem;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public int getType() {
        // Leader types end in 0, so a leader at level 2 has type 20, against 21 for a region at
        // that level.
        return level * 10 + 0;
    }


    public String getName() {
        // Never returns null, which the river search in RlRcRiverRegion relies on when it calls
        // contains; getPosition follows the same rule.
        if(name == null){
            name = "";
        }
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAdName() {
        return adName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getUnits() {
        return units;
    }

    public String getPosition() {
        if(position == null){
            position = "";
        }
        return position;
    }

    /**
     * 获取职位名
     */
    public String getRoleName() {
        // A null or unrecognised role code falls back to the same text as ROLE_HZ.
        String roleName = "河长";
        if (TextUtils.equals(roleCode, "ROLE_HZ")) {
            roleName = "河长";

        } else if (TextUtils.equals(roleCode, "ROLE_LLY")) {

            roleName = "联络员";

        } else if (TextUtils.equals(roleCode, "ROLE_DCZ")) {
            roleName = "督察长";
        }
        return roleName;
    }


    public int getAdMinLevel(){

        // Accepts a plain number or a comma list whose first entry is a number: "3" gives 3 and
        // "3,4" gives 3, while "a,3", null or empty give -1. A digit string too large for an int
        // makes Integer.valueOf throw NumberFormatException.
        if(!TextUtils.isEmpty(adMinLevel )){
            if(isNumeric(adMinLevel)){
                return Integer.valueOf(adMinLevel);
            }else {
                String[] levels = adMinLevel.split(",");
                if(levels != null && levels.length > 0 && isNumeric(levels[0])){
                    return Integer.valueOf(levels[0]);
                }
            }
        }

        return -1;
    }

    /**
     * 校验是否是数字
     *
     * @param numeric
     */
    public boolean isNumeric(String numeric) {
        if (TextUtils.isEmpty(numeric)) {
            return false;
        }
        // The emptiness check above is needed because [0-9]* also matches the empty string; signs
        // and decimal points do not match, so "-1" is not numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (!pattern.matcher(numeric).matches()) {
            return false;
        } else {
            return true;
        }
    }


}
