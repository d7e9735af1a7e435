package com.belrania.lanch.inspect.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.lanch.inspect.db.DaoHelper;

import java.util.List;
import java.util.UUID;

/**
 * An issue (问题) recorded at a point (table TD_RECORDER_LOCATION), with its photos, audios, videos
 * and question types. The media and types live in their own tables and are loaded on first use,
 * like the parts of an InspectRecord.
 */
public class RecorderLocation implements Parcelable
{
    @Expose
    private String id;
    /**
     * 更新标志：0 新数据，1 需要更新，-1 已提交
     */
    @Expose
    private int update;
    @Expose
    private boolean delete;
    @Expose
    private String userId;
    @Expose
    private String title;
    @Expose
    private double latitude;
    @Expose
    private double longitude;
    @Expose
    private double elevation;
    @Expose
    private String province;
    @Expose
    private String city;
    @Expose
    private String cityCode;
    @Expose
    private String region;
    @Expose
    private String adCode;
    @Expose
    private String twonShip;
    @Expose
    private String twonCode;
    @Expose
    private String detailAddress;
    @Expose
    private String aoiName;
    @Expose
    private int type;
    @Expose
    private String description;
    @Expose
    private String remark;
    /**
     * yyyyMMddHHmmss
     */
    @Expose
    private String createTime;
    /**
     * yyyyMMddHHmmss
     */
    @Expose
    private String editTime;
    @Expose
    private boolean collected;
    /**
     * 所属巡查记录
     */
    @Expose
    private String inspectId;
    @Expose
    private boolean isExported;
    @Expose
    private String remoteId;
    @Expose
    private String hzId;
    @Expose
    private String hzName;
    @Expose
    private String riverId;
    @Expose
    private String riverName;
    @Expose
    private String roleCode;
    @Expose
    private String wsXcjlbItemId;
    @Expose
    private String adcd;
    @Expose
    private int eventLevel;
    @Expose
    private int source;
    @Expose
    private int actionType;

    /**
     * 问题分类，存于 JOIN_TYPE_TO_RECORD
     */
    private List<QuestionType> types;
    @Expose
    private List<Long> typeIds;
    @Expose
    public List<RecorderPhoto> photos;
    @Expose
    public List<RecorderAudio> audios;
    @Expose
    private List<RecorderVideo> videos;
    /**
     * 交办后的事件id，只在内存中
     */
    private String eventId;

    public RecorderLocation() {
    }

    /**
     * Creates a new issue of the user at a point, with a 32-character hex id, an empty title (the
     * address look-up or the user fills it) and the current time as create and edit time.
     */
    public RecorderLocation(String userId, double latitude, double longitude, double elevation) {
        this.id = UUID.randomUUID().toString().replace("-", "");
        this.userId = userId;
        this.title = "";
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
        this.createTime = DateFormat.format("yyyyMMddHHmmss", System.currentTimeMillis()).toString();
        this.editTime = this.createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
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

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getTwonShip() {
        return twonShip;
    }

    public void setTwonShip(String twonShip) {
        this.twonShip = twonShip;
    }

    public String getTwonCode() {
        return twonCode;
    }

    public void setTwonCode(String twonCode) {
        this.twonCode = twonCode;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public boolean getCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getInspectId() {
        return inspectId;
    }

    public void setInspectId(String inspectId) {
        this.inspectId = inspectId;
    }

    public boolean isExported() {
        return isExported;
    }

    public void setExported(boolean exported) {
        this.isExported = exported;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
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

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getWsXcjlbItemId() {
        return wsXcjlbItemId;
    }

    public void setWsXcjlbItemId(String wsXcjlbItemId) {
        this.wsXcjlbItemId = wsXcjlbItemId;
    }

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public int getEventLevel() {
        return eventLevel;
    }

    public void setEventLevel(int eventLevel) {
        this.eventLevel = eventLevel;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Loads the types through the join table by this id when first asked.
     */
    public List<QuestionType> getTypes() {
        if (types == null && !TextUtils.isEmpty(id)) {
            List<QuestionType> temp = DaoHelper.getQuestionTypeDao().questionTypes(id);
            synchronized (this) {
                if (types == null) {
                    types = temp;
                }
            }
        }
        return types;
    }

    public void setTypes(List<QuestionType> types) {
        this.types = types;
    }

    public List<Long> getTypeIds() {
        return typeIds;
    }

    public void setTypeIds(List<Long> typeIds) {
        this.typeIds = typeIds;
    }

    /**
     * Loads the photos not marked deleted on first use.
     */
    public List<RecorderPhoto> getPhotos() {
        if (photos == null && !TextUtils.isEmpty(id)) {
            List<RecorderPhoto> temp = DaoHelper.getRecorderPhotoDao().queryByDelete(id, true);
            synchronized (this) {
                if (photos == null) {
                    photos = temp;
                }
            }
        }
        return photos;
    }

    public void setPhotos(List<RecorderPhoto> photos) {
        this.photos = photos;
    }

    public List<RecorderAudio> getAudios() {
        if (audios == null && !TextUtils.isEmpty(id)) {
            List<RecorderAudio> temp = DaoHelper.getRecorderAudioDao().queryByDelete(id, true);
            synchronized (this) {
                if (audios == null) {
                    audios = temp;
                }
            }
        }
        return audios;
    }

    public void setAudios(List<RecorderAudio> audios) {
        this.audios = audios;
    }

    public List<RecorderVideo> getVideos() {
        if (videos == null && !TextUtils.isEmpty(id)) {
            List<RecorderVideo> temp = DaoHelper.getRecorderVideoDao().queryByDelete(id, true);
            synchronized (this) {
                if (videos == null) {
                    videos = temp;
                }
            }
        }
        return videos;
    }

    public void setVideos(List<RecorderVideo> videos) {
        this.videos = videos;
    }

    /**
     * The issue as a map marker: at its point, titled with its title, carrying its id as data
     * (a tap on the marker hands the id back).
     */
    public MapDotPoint<String> toPoint() {
        MapDotPoint<String> point = new MapDotPoint<>(latitude, longitude, elevation);
        point.setTitle(title);
        point.setData(id);
        return point;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The media and types go along as loaded (null stays null, so the receiver reloads them).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.update);
        dest.writeByte(this.delete ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.title);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.elevation);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.cityCode);
        dest.writeString(this.region);
        dest.writeString(this.adCode);
        dest.writeString(this.twonShip);
        dest.writeString(this.twonCode);
        dest.writeString(this.detailAddress);
        dest.writeString(this.aoiName);
        dest.writeInt(this.type);
        dest.writeString(this.description);
        dest.writeString(this.remark);
        dest.writeString(this.createTime);
        dest.writeString(this.editTime);
        dest.writeByte(this.collected ? (byte) 1 : (byte) 0);
        dest.writeString(this.inspectId);
        dest.writeByte(this.isExported ? (byte) 1 : (byte) 0);
        dest.writeString(this.remoteId);
        dest.writeString(this.hzId);
        dest.writeString(this.hzName);
        dest.writeString(this.riverId);
        dest.writeString(this.riverName);
        dest.writeString(this.roleCode);
        dest.writeString(this.wsXcjlbItemId);
        dest.writeString(this.adcd);
        dest.writeInt(this.eventLevel);
        dest.writeInt(this.source);
        dest.writeInt(this.actionType);
        dest.writeTypedList(this.types);
        dest.writeList(this.typeIds);
        dest.writeTypedList(this.photos);
        dest.writeTypedList(this.audios);
        dest.writeTypedList(this.videos);
        dest.writeString(this.eventId);
    }

    protected RecorderLocation(Parcel in) {
        this.id = in.readString();
        this.update = in.readInt();
        this.delete = in.readByte() != 0;
        this.userId = in.readString();
        this.title = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.elevation = in.readDouble();
        this.province = in.readString();
        this.city = in.readString();
        this.cityCode = in.readString();
        this.region = in.readString();
        this.adCode = in.readString();
        this.twonShip = in.readString();
        this.twonCode = in.readString();
        this.detailAddress = in.readString();
        this.aoiName = in.readString();
        this.type = in.readInt();
        this.description = in.readString();
        this.remark = in.readString();
        this.createTime = in.readString();
        this.editTime = in.readString();
        this.collected = in.readByte() != 0;
        this.inspectId = in.readString();
        this.isExported = in.readByte() != 0;
        this.remoteId = in.readString();
        this.hzId = in.readString();
        this.hzName = in.readString();
        this.riverId = in.readString();
        this.riverName = in.readString();
        this.roleCode = in.readString();
        this.wsXcjlbItemId = in.readString();
        this.adcd = in.readString();
        this.eventLevel = in.readInt();
        this.source = in.readInt();
        this.actionType = in.readInt();
        this.types = in.createTypedArrayList(QuestionType.CREATOR);
        this.typeIds = in.readArrayList(Long.class.getClassLoader());
        this.photos = in.createTypedArrayList(RecorderPhoto.CREATOR);
        this.audios = in.createTypedArrayList(RecorderAudio.CREATOR);
        this.videos = in.createTypedArrayList(RecorderVideo.CREATOR);
        this.eventId = in.readString();
    }

    public static final Creator<RecorderLocation> CREATOR = new Creator<RecorderLocation>() {
        @Override
        public RecorderLocation createFromParcel(Parcel source) {
            return new RecorderLocation(source);
        }

        @Override
        public RecorderLocation[] newArray(int size) {
            return new RecorderLocation[size];
        }
    };

    @Override
    public String toString() {
        return "RecorderLocation{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", createTime='" + createTime + '\'' +
                ", remoteId='" + remoteId + '\'' +
                '}';
    }
}
