/*
 * Holds one topic record that Gson can fill from JSON and that Android can pass between components
 * as a Parcel. writeToParcel and the Parcel constructor use one shared field order. A static map,
 * installed through setTopicMap, lets getTopicId resolve a topic id from an adcd without holding
 * an instance.
 */
package com.belrania.rl.collection.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MapTopic implements Parcelable {
    /**
     * Gson fills this field from the JSON key "tableName", not "type".
     */
    @SerializedName("tableName")
    private String type;
    private String adcd;
    private int id;
    private String topicId;
    private String topicName;
    private String updateTime;
    /**
     * Null until setTopicMap runs, and replaced as a whole on each call.
     */
    private static Map<String, MapTopic> sTopicMap ;;

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in MapTopic(Parcel) exactly; reordering either
        // side shifts values into the wrong fields.
        dest.writeString(this.adcd);
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.topicId);
        dest.writeString(this.topicName);
        dest.writeString(this.updateTime);
    }

    public MapTopic() {
    }

    protected MapTopic(Parcel in) {
        this.adcd = in.readString();
        this.id = in.readInt();
        this.type = in.readString();
        this.topicId = in.readString();
        this.topicName = in.readString();
        this.updateTime = in.readString();
    }

    public static final Creator<MapTopic> CREATOR = new Creator<MapTopic>() {
        @Override
        public MapTopic createFromParcel(Parcel source) {
            return new MapTopic(source);
        }

        @Override
        public MapTopic[] newArray(int size) {
            return new MapTopic[size];
        }
    };

    /**
     * Keeps the caller's map reference as given, so later changes to that map are seen by
     * getTopicId.
     */
    public static void setTopicMap(Map<String, MapTopic> map) {
        sTopicMap = map;
    }

    /**
     * Returns "" when no map is set or no entry exists for adcd; otherwise returns the entry's
     * topicId, which may itself be null.
     */
    public static String getTopicId(String adcd) {
        if (sTopicMap != null) {
            MapTopic topic = sTopicMap.get(adcd);
            if (topic != null) return topic.topicId;
        }
        return "";
    }
}
