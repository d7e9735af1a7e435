// Stand-in for the AMap location SDK's fix: a platform Location in GCJ-02 with the SDK's error code, source and address fields, filled by AMapLocationClient here.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** No location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** No source gave a fix. */
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;
    /** The fix is a mock one and the option does not accept mock fixes. */
    public static final int ERROR_CODE_FAILURE_SIMULATION_LOCATION = 15;

    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;
    public static final int TRUSTED_LEVEL_HIGH = 1;
    public static final int TRUSTED_LEVEL_NORMAL = 2;
    public static final int GPS_ACCURACY_GOOD = 1;
    public static final int GPS_ACCURACY_UNKNOWN = -1;
    public static final String COORD_TYPE_GCJ02 = "GCJ02";

    /**
     * These fields have no setters in this stub, so only code in this package can fill them,
     * unlike the AMap SDK's class, which has public setters such as setErrorCode and setAddress.
     */
    int errorCode;
    String errorInfo = "success";
    int locationType;
    int trustedLevel;
    int gpsAccuracyStatus = GPS_ACCURACY_UNKNOWN;
    int satellites;
    String coordType = COORD_TYPE_GCJ02;
    String address;
    String country;
    String province;
    String city;
    String cityCode;
    String district;
    String adCode;
    String street;
    String streetNum;
    String aoiName;
    String poiName;
    String description;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getTrustedLevel() {
        return trustedLevel;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public int getSatellites() {
        return satellites;
    }

    public String getCoordType() {
        return coordType;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", " + super.toString() + "}";
    }
}
