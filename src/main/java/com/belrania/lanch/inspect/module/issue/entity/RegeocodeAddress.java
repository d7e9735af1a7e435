package com.belrania.lanch.inspect.module.issue.entity;

import java.util.List;

/**
 * An address read from the AMap REST reverse geocoder's regeocode object (see
 * LocationRepository): the formatted address, its administrative parts and the nearby POIs/AOIs.
 */
public class RegeocodeAddress {

    private String formatAddress;
    private String country;
    private String province;
    private String city;
    private String district;
    private String township;
    private String towncode;
    private String adCode;
    private String cityCode;
    private List<PoiItem> pois;
    private List<AoiItem> aois;

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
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

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getTowncode() {
        return towncode;
    }

    public void setTowncode(String towncode) {
        this.towncode = towncode;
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

    public List<PoiItem> getPois() {
        return pois;
    }

    public void setPois(List<PoiItem> pois) {
        this.pois = pois;
    }

    public List<AoiItem> getAois() {
        return aois;
    }

    public void setAois(List<AoiItem> aois) {
        this.aois = aois;
    }

    /**
     * 兴趣点 (regeocode.pois[])
     */
    public static class PoiItem {
        private String id;
        private String name;
        private String address;
        private String location;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLocation() {
            return location;
        }
    }

    /**
     * 所属区域 (regeocode.aois[])
     */
    public static class AoiItem {
        private String id;
        private String name;
        private String location;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLocation() {
            return location;
        }
    }
}
