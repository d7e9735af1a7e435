/*
 * Holds a place's title, address, latitude and longitude, and reads and writes them as the data
 * object of a custom location message. One constructor is for the parser, the other for building a
 * new location.
 */
package com.belrania.lanch.im.business.chat.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 位置消息：place name, address and its GCJ-02 coordinates.
 */
public class CustomLocationAttachment extends CustomAttachment {

    private static final long serialVersionUID = 1L;

    private static final String KEY_TITLE = "title";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";

    private String title;
    private String address;
    private double latitude;
    private double longitude;

    /**
     * Called reflectively by CustomAttachParser with the type from the JSON, so it must stay
     * public and take exactly one int.
     */
    public CustomLocationAttachment(int type) {
        super(type);
    }

    public CustomLocationAttachment(String title, String address, double latitude, double longitude) {
        // The type comes from the location entry of CustomMsgTypeEnum.
        super(CustomMsgTypeEnum.location.getValue());
        this.title = title;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing title or address reads as null.
        title = data.optString(KEY_TITLE, null);
        address = data.optString(KEY_ADDRESS, null);
        // optDouble returns NaN when the key is missing or not a number.
        latitude = data.optDouble(KEY_LATITUDE);
        longitude = data.optDouble(KEY_LONGITUDE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // org.json removes the key when put with null, so a null title or address is left out
            // and reads back as null.
            data.put(KEY_TITLE, title);
            data.put(KEY_ADDRESS, address);
            // org.json throws JSONException for NaN or infinite doubles; the catch then returns
            // only the keys put so far.
            data.put(KEY_LATITUDE, latitude);
            data.put(KEY_LONGITUDE, longitude);
        } catch (JSONException ignored) {
        }
        return data;
    }
}
