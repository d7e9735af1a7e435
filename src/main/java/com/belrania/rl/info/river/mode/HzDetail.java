/*
 * Models a titled group of person records and, through the HzInfo subclass, the records
 * themselves, so both can sit in one list and be told apart by getType(). A group reports
 * FLAG_BANNER, and each HzInfo overrides that with FLAG_HZ. Group data is set through setData,
 * while Gson fills HzInfo fields from the JSON keys in its annotations.
 */
package com.belrania.rl.info.river.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HzDetail {
    public static final int FLAG_BANNER = 0;
    public static final int FLAG_HZ = 1;

    private String title;
    private List<HzInfo> hzDetails;

    public void setData(String title, List<HzInfo> list) {
        this.title = title;
        hzDetails = list;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns, for example, "3人" for three records. For zero or one record, or no list at all, it
     * returns an empty string, so a single person shows no count.
     */
    public String getDescription() {
        if (null != hzDetails && hzDetails.size() > 1) {
            return String.valueOf(hzDetails.size()) + "人";
        }
        return "";
    }

    /**
     * Replaces a null list with an empty one on first call, so callers can iterate without a null
     * check; later calls return that same list.
     */
    public List<HzInfo> getHzDetails() {
        if (null == hzDetails) {
            hzDetails = new ArrayList<>();
        }
        return hzDetails;
    }

    public int getType(){
        return FLAG_BANNER;
    }


    /**
     * Extending HzDetail lets a record share one list with group headers, while getType() tells
     * the two apart.
     */
    public static class HzInfo extends HzDetail {

        @SerializedName("adPosition")
        private String adPosition;
        @SerializedName("hzPosition")
        private String hzPosition;
        @SerializedName("ownerPhone")
        private String phone;
        @SerializedName("adcdLevel")
        private String adLevel;
        @SerializedName("gpsUnit")
        private String unit;
        @SerializedName("lly")
        private String llName;
        @SerializedName("llbm")
        private String llDepartment;
        @SerializedName("llyOwerPhone")
        private String llPhone;
        @SerializedName("name")
        private String name;
        @SerializedName("gpsId")
        private String id;

        public String getAdLevel() {
            return adLevel;
        }

        public String getAdPosition() {
            return adPosition;
        }

        public String getId() {
            return id;
        }

        public String getUnit() {
            return unit;
        }

        public String getHzPosition() {
            return hzPosition;
        }

        public String getLlDepartment() {
            return llDepartment;
        }

        public String getLlName() {
            return llName;
        }

        public String getLlPhone() {
            return llPhone;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        @Override
        public int getType(){
            return FLAG_HZ;
        }
    }
}
