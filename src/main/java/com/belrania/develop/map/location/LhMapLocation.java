/*
 * Location result in WGS84 coordinates, extended with accuracy, address parts, error state and
 * satellite data, and made Parcelable so it can be passed between processes. writeToParcel lets
 * WgsLocation write its fields first, then writes this class's 17 fields in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The rest is
 * plain getters and setters with no validation, and toString shows only the coordinates, accuracy,
 * error code and address.
 */
package com.belrania.develop.map.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrania.develop.map.mode.WgsLocation;

/**
 * 定位结果（WGS84坐标）及地址信息；实现Parcelable，可跨进程传递
 */
public class LhMapLocation extends WgsLocation implements Parcelable {
    /**
     * 定位精度（米）
     */
    private float accuracy;
    /**
     * 地址
     */
    private String address;
    /**
     * 所在兴趣面（AOI）名称
     */
    private String aoiName;
    /**
     * 区域编码
     */
    private String adCode;
    /**
     * 城市编码
     */
    private String cityCode;
    /**
     * 国家
     */
    private String country;
    /**
     * 省
     */
    private String province;
    /**
     * 市
     */
    private String city;
    /**
     * 区县
     */
    private String district;
    /**
     * 街道
     */
    private String street;
    /**
     * 门牌号
     */
    private String streetNum;
    /**
     * 错误码，0为定位成功
     */
    private int errorCode;
    /**
     * 错误信息
     */
    private String errorInfo;
    /**
     * GPS信号强弱
     */
    private int gpsAccuracyStatus;
    /**
     * 卫星数
     */
    private int satellites;
    /**
     * 定位结果来源
     */
    private int locationType;
    /**
     * 定位结果可信度
     */
    private int trustedLevel;

    /**
     * Leaves every own field at its Java default, null for strings and zero for numbers, so
     * errorCode reads as success until it is set.
     */
    public LhMapLocation() {
    }

    /**
     * Reads the location fields first (WgsLocation), then this class's fields in writeToParcel's
     * order.
     */
    protected LhMapLocation(Parcel in) {
        // Any field added or removed must change both this constructor and writeToParcel at the
        // same position, because the parcel carries no field names and a mismatch shifts every
        // later value.
        super(in);
        accuracy = in.readFloat();
        address = in.readString();
        aoiName = in.readString();
        adCode = in.readString();
        cityCode = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        streetNum = in.readString();
        errorCode = in.readInt();
        errorInfo = in.readString();
        gpsAccuracyStatus = in.readInt();
        satellites = in.readInt();
        locationType = in.readInt();
        trustedLevel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first so that super(in) in the Parcel constructor finds them at the
        // start.
        super.writeToParcel(dest, flags);
        dest.writeFloat(accuracy);
        dest.writeString(address);
        dest.writeString(aoiName);
        dest.writeString(adCode);
        dest.writeString(cityCode);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(streetNum);
        dest.writeInt(errorCode);
        // writeString accepts null and the matching readString returns null, so unset text fields
        // come back as null after the round trip.
        dest.writeString(errorInfo);
        dest.writeInt(gpsAccuracyStatus);
        dest.writeInt(satellites);
        dest.writeInt(locationType);
        dest.writeInt(trustedLevel);
    }

    @Override
    public int describeContents() {
        // 0 because none of the written values is a file descriptor.
        return 0;
    }

    /**
     * The Parcelable contract requires this field, named CREATOR, to rebuild instances when a
     * parcel is read.
     */
    public static final Creator<LhMapLocation> CREATOR = new Creator<LhMapLocation>() {
        @Override
        public LhMapLocation createFromParcel(Parcel source) {
            return new LhMapLocation(source);
        }

        @Override
        public LhMapLocation[] newArray(int size) {
            // Returns an array of null entries of the requested size, used when a parcel holds an
            // array of these objects.
            return new LhMapLocation[size];
        }
    };

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * errorCode and errorInfo are set independently; changing one does not update the other.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }

    public int getSatellites() {
        return satellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getTrustedLevel() {
        return trustedLevel;
    }

    public void setTrustedLevel(int trustedLevel) {
        this.trustedLevel = trustedLevel;
    }

    @Override
    public String toString() {
        // Leaves out most address parts and the satellite and trust values; a null address prints
        // as address='null'.
        return "LhMapLocation{" +
                "latitude=" + getLatitude() +
                ", longitude=" + getLongitude() +
                ", accuracy=" + accuracy +
                ", errorCode=" + errorCode +
                ", address='" + address + '\'' +
                '}';
    }
}
