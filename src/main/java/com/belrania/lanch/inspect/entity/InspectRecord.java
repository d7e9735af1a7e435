/*
 * Models one inspection record: start and end times, total distance, the run state, user and river
 * details, and sync and delete flags. The start and end locations, the track parts and the
 * question points are fetched lazily through the DaoHelper DAOs, keyed by stored ids or by this
 * record's own id, and then cached on the object. The setters for the two location objects keep
 * each object and its id field in step. Parceling writes a fixed subset of fields that
 * readFromParcel reads back in the same order. Parts, questions, date and roleCode are not
 * parcelled, so after unparcelling the two lists come back from the database on first access.
 */
package com.belrania.lanch.inspect.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.db.DaoHelper;

import java.util.List;
import java.util.UUID;

public class InspectRecord implements Parcelable {

    // 巡查记录状态未开始
    public final static int STATE_NONE = 0;
    /**
     * 开始运动状态
     */
    public final static int STATE_START = 1;
    /**
     * 继续运动状态
     */
    public final static int STATE_RESUME = 2;
    /**
     * 暂停运动状态
     */
    public final static int STATE_PAUSE = 3;
    /**
     * 运动结束状态
     */
    public final static int STATE_FINISH = 4;

    /**
     * id
     */
    @Expose
    private String id;
    @Expose
    private String infoId;
    /**
     * 开始时间
     */
    @Expose
    private String startTime;
    /**
     * 结束时间
     */
    @Expose
    private String endTime;
    /**
     * 巡查总距离
     */
    @Expose
    @SerializedName("totalDistance")
    private float distance;
    /**
     * 巡查日期
     */
    @Expose
    private int date;
    /**
     * 结束坐标
     */
    @Expose
    private String endLocationId;
    /**
     * 开始坐标
     */
    @Expose
    private String startLocationId;

    @Expose
    private String adcd;
    private List<RecorderLocation> questions;

    /**
     * Cached object that pairs with startLocationId. setStartLocation keeps the two in step, and
     * getStartLocation loads the object by id when only the id is known.
     */
    @Expose
    private InspectLocation startLocation;
    @Expose
    private InspectLocation endLocation;
    /**
     * Track parts for this record. getParts loads them using this record's id as the track id
     * while the field is null.
     */
    @Expose
    private List<LocationPart> parts;
    // 巡查是否结束
    @Expose
    private boolean isFinish;

    @Expose
    private String userId;

    @Expose
    private String sysId;

    @Expose
    private int update;
    /**
     * Held as an int, so it cannot exceed Integer.MAX_VALUE, which is 2147483647 ms or about 24.8
     * days.
     */
    @Expose
    private int timeMillis;

    @Expose
    private boolean isExported;

    /**
     * Gson maps this field to the JSON key isDel rather than the field name.
     */
    @Expose
    @SerializedName("isDel")
    private boolean isDelete;

    /**
     * Meant to hold one of the STATE_ constants, 0 (none) to 4 (finish). The setter stores any int
     * without a range check.
     */
    @Expose
    private int state;

    //进行巡查任务的id
    @Expose
    private String remoteId;

    // 河长信息
    @Expose
    private String riverId;

    @Expose
    private String riverName;

    @Expose
    private String hzId;

    @Expose
    private String hzName;

    /**
     * 对应角色code值
     */
    @Expose
    private String roleCode;

    /**
     * Builds a 32-character hex id by stripping the four hyphens from a random UUID's 36-character
     * text.
     */
    public static String createId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getEndLocationId() {
        return endLocationId;
    }

    public String getStartLocationId() {
        return startLocationId;
    }

    public void setParts(List<LocationPart> parts) {
        this.parts = parts;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEndLocationId(String endLocationId) {
        this.endLocationId = endLocationId;
    }

    public void setStartLocationId(String startLocationId) {
        this.startLocationId = startLocationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String inspectorId) {
        this.userId = inspectorId;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String orgId) {
        this.sysId = orgId;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public int getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(int timeMillis) {
        this.timeMillis = timeMillis;
    }

    public boolean isExported() {
        return isExported;
    }

    public void setExported(boolean exported) {
        isExported = exported;
    }

    public void setQuestions(List<RecorderLocation> questions) {
        this.questions = questions;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getRiverId() {
        return riverId;
    }

    public void setRiverId(String riverId) {
        this.riverId = riverId;
    }

    public String getRiverName() {
        return riverName;
    }

    public void setRiverName(String riverName) {
        this.riverName = riverName;
    }

    public String getHzId() {
        return hzId;
    }

    public void setHzId(String hzId) {
        this.hzId = hzId;
    }

    public String getHzName() {
        return hzName;
    }

    public void setHzName(String hzName) {
        this.hzName = hzName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public InspectRecord() {
    }

    /**
     * Loads the start location from the DAO only when the object is missing and the id is
     * non-empty (TextUtils treats null and "" alike). The query runs outside the lock, and the
     * result is stored without a second check, so if two threads race, the later store wins. A
     * null result is cached as null, so the next call queries again.
     */
    public InspectLocation getStartLocation() {
        if (startLocation == null && !TextUtils.isEmpty(startLocationId)) {
            InspectLocation temp = DaoHelper.getInspectLocationDao().load(startLocationId);
            synchronized (this) {
                startLocation = temp;
            }
        }
        return startLocation;
    }

    /**
     * Sets the object and its id under one lock so they never disagree. Passing null clears both,
     * which also stops the getter from reloading.
     */
    public void setStartLocation(InspectLocation startLocation) {
        synchronized (this) {
            this.startLocation = startLocation;
            this.startLocationId = startLocation == null ? null : startLocation.getId();
        }
    }

    /**
     * Same lazy load as getStartLocation, driven by endLocationId. A null result leaves the field
     * null, so the next call retries.
     */
    public InspectLocation getEndLocation() {
        if (endLocation == null && !TextUtils.isEmpty(endLocationId)) {
            InspectLocation temp = DaoHelper.getInspectLocationDao().load(endLocationId);
            synchronized (this) {
                endLocation = temp;
            }
        }
        return endLocation;
    }

    /**
     * Clears endLocationId along with the object when given null, keeping the pair consistent.
     */
    public void setEndLocation(InspectLocation endLocation) {
        synchronized (this) {
            this.endLocation = endLocation;
            this.endLocationId = endLocation == null ? null : endLocation.getId();
        }
    }

    /**
     * 详细巡查数据
     */
    public List<LocationPart> getParts() {
        // The null check is repeated inside the lock, so a list stored by another thread in the
        // meantime is kept and this query's result is dropped. Any non-null list, even an empty
        // one, counts as loaded and is not queried again.
        if (parts == null) {
            List<LocationPart> temp = DaoHelper.getLocationPartDao().queryByTrackId(id);
            synchronized (this) {
                if (parts == null) {
                    parts = temp;
                }
            }
        }
        return parts;
    }

    public List<RecorderLocation> getQuestions() {
        // Decides whether to reload through ArrayUtil.isEmpty rather than a plain null check as
        // getParts does. Whatever that method reports as empty triggers a new DAO query on every
        // call.
        if (ArrayUtil.isEmpty(questions)) {
            List<RecorderLocation> temp = DaoHelper.getRecorderLocationDao().queryByTrackId(id);
            synchronized (this) {
                if (ArrayUtil.isEmpty(questions)) {
                    questions = temp;
                }
            }
        }
        return questions;
    }

    /**
     * Drops the cached questions so the next getQuestions call reads them from the database again.
     * It locks the same monitor the getters use when storing.
     */
    public synchronized void resetQuestions() {
        this.questions = null;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel values carry no names, so this order must match readFromParcel field for field.
     * Booleans go out as bytes 1 or 0, and the two location objects are nested with
     * writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.infoId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeFloat(this.distance);
        dest.writeString(this.endLocationId);
        dest.writeString(this.startLocationId);
        dest.writeParcelable(this.startLocation, flags);
        dest.writeParcelable(this.endLocation, flags);
        dest.writeByte(this.isFinish ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.sysId);
        dest.writeInt(this.update);
        dest.writeInt(this.timeMillis);
        dest.writeByte(this.isExported ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.state);
        dest.writeString(this.remoteId);
        dest.writeString(this.riverId);
        dest.writeString(this.riverName);
        dest.writeString(this.hzId);
        dest.writeString(this.hzName);
        dest.writeString(this.adcd);
    }

    /**
     * Reads fields in exactly the write order. Nested locations are rebuilt with InspectLocation's
     * class loader, and any byte other than 0 becomes true.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.infoId = source.readString();
        this.startTime = source.readString();
        this.endTime = source.readString();
        this.distance = source.readFloat();
        this.endLocationId = source.readString();
        this.startLocationId = source.readString();
        this.startLocation = source.readParcelable(InspectLocation.class.getClassLoader());
        this.endLocation = source.readParcelable(InspectLocation.class.getClassLoader());
        this.isFinish = source.readByte() != 0;
        this.userId = source.readString();
        this.sysId = source.readString();
        this.update = source.readInt();
        this.timeMillis = source.readInt();
        this.isExported = source.readByte() != 0;
        this.isDelete = source.readByte() != 0;
        this.state = source.readInt();
        this.remoteId = source.readString();
        this.riverId = source.readString();
        this.riverName = source.readString();
        this.hzId = source.readString();
        this.hzName = source.readString();
        this.adcd = source.readString();
    }

    /**
     * Delegates to readFromParcel so the read order is defined in one place.
     */
    protected InspectRecord(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android uses this to rebuild records from a Parcel. newArray only allocates an array of
     * nulls.
     */
    public static final Creator<InspectRecord> CREATOR = new Creator<InspectRecord>() {
        @Override
        public InspectRecord createFromParcel(Parcel source) {
            return new InspectRecord(source);
        }

        @Override
        public InspectRecord[] newArray(int size) {
            return new InspectRecord[size];
        }
    };
}
