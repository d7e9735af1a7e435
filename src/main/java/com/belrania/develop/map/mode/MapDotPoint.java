/*
 * Map marker that extends a WGS84 location with display settings (title, icon path or resource id,
 * font size and colour), address parts, a creation time string and an arbitrary typed payload.
 * writeToParcel writes the parent fields, then these fields in a fixed order with the payload
 * last, and the Parcel constructor reads them in that same order. The payload survives parcelling
 * only when it is Parcelable or Serializable; any other payload arrives as null.
 */
package com.belrania.develop.map.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 地图上的打点（WGS84坐标），带标题、图标、字体和业务数据
 *
 * @param <T> 点携带的业务数据类型，点击拾取时原样返回
 */
public class MapDotPoint<T> extends WgsLocation implements Parcelable {
    /**
     * 标题（标注文字）
     */
    private String title;
    /**
     * 图标路径
     */
    private String icon;
    /**
     * 图标资源id，大于0时优先于icon
     */
    private int iconId;
    /**
     * 标注字体大小，不大于0时用默认值
     */
    private float fontSize;
    /**
     * 标注字体颜色，0时用默认值
     */
    private int fontColor;
    /**
     * Any type is accepted; the type matters only when the point is parcelled.
     */
    private T data;
    private String province;
    private String city;
    private String region;
    private String townShip;
    private String address;
    private String createTime;

    public MapDotPoint() {
    }

    public MapDotPoint(double lat, double lng) {
        super(lat, lng);
    }

    public MapDotPoint(double lat, double lng, double altitude) {
        super(lat, lng, altitude);
    }

    /**
     * Reads the location fields first (WgsLocation), then this class's fields in writeToParcel's
     * order.
     */
    @SuppressWarnings("unchecked")
    protected MapDotPoint(Parcel in) {
        // Any field added here must be added at the same position in writeToParcel, because values
        // are read by order alone.
        super(in);
        title = in.readString();
        icon = in.readString();
        iconId = in.readInt();
        fontSize = in.readFloat();
        fontColor = in.readInt();
        province = in.readString();
        city = in.readString();
        region = in.readString();
        townShip = in.readString();
        address = in.readString();
        createTime = in.readString();
        // The cast is unchecked: readValue returns whatever type was written, and a mismatch with
        // T shows up only where getData's result is used; MapDotPoint's class loader is used to
        // find the payload's class.
        data = (T) in.readValue(MapDotPoint.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(icon);
        dest.writeInt(iconId);
        dest.writeFloat(fontSize);
        dest.writeInt(fontColor);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(townShip);
        dest.writeString(address);
        dest.writeString(createTime);
        // Data that can't be parcelled stays behind; the point itself still goes across.
        dest.writeValue(data instanceof Parcelable || data instanceof Serializable ? data : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses the raw type because a static field cannot name the class's type parameter, so rebuilt
     * points have T unchecked.
     */
    public static final Creator<MapDotPoint> CREATOR = new Creator<MapDotPoint>() {
        @Override
        public MapDotPoint createFromParcel(Parcel source) {
            return new MapDotPoint(source);
        }

        @Override
        public MapDotPoint[] newArray(int size) {
            return new MapDotPoint[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Not checked against icon here; both may be set at once.
     */
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * Zero or negative values are stored as given; this class does not replace them with a
     * default.
     */
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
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

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTownShip() {
        return townShip;
    }

    public void setTownShip(String townShip) {
        this.townShip = townShip;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
