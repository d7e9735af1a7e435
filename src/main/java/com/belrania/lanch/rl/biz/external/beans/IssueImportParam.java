/*
 * Request body for importing issues collected offline. It carries scalar fields for place,
 * position, text, grouping and level, plus lists of photo ids, audio items, video items and types.
 * Every member is a private field behind a plain getter and setter with no checks, so nothing here
 * validates or converts values. Strings and lists start null, and numbers start at zero.
 */
package com.belrania.lanch.rl.biz.external.beans;

import java.util.List;

/**
 * 导入离线采集的问题
 */
public class IssueImportParam {
    /**
     * Set by the caller; this class never generates it.
     */
    private String id;
    private String adcd;
    private String adcdName;
    private String gpsId;
    private String gpsName;
    private String address;
    /**
     * Stored as doubles with no range check; a position that is never set reads 0.0, 0.0.
     */
    private double longitude;
    private double latitude;
    private String desc;
    private String groupId;
    private String groupName;
    private String localTrackId;
    private String wsXcjlbItemId;
    /**
     * An int, so leaving it unset reads 0.
     */
    private int eventLevel;
    /**
     * Kept as a string; no format is applied or checked here.
     */
    private String createTime;
    private String roleCode;
    private String hzid;
    private String hznm;
    /**
     * Only photo ids are carried, as strings; the photos themselves are not part of this object.
     */
    private List<String> photoIds;
    /**
     * Each audio or video item pairs a string id with an int. An empty list and a null list remain
     * distinct here, since nothing replaces null.
     */
    private List<AudioParam> audios;
    private List<VideoParam> videos;
    private List<TypeParam> types;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public String getAdcdName() {
        return adcdName;
    }

    public void setAdcdName(String adcdName) {
        this.adcdName = adcdName;
    }

    public String getGpsId() {
        return gpsId;
    }

    public void setGpsId(String gpsId) {
        this.gpsId = gpsId;
    }

    public String getGpsName() {
        return gpsName;
    }

    public void setGpsName(String gpsName) {
        this.gpsName = gpsName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLocalTrackId() {
        return localTrackId;
    }

    public void setLocalTrackId(String localTrackId) {
        this.localTrackId = localTrackId;
    }

    public String getWsXcjlbItemId() {
        return wsXcjlbItemId;
    }

    public void setWsXcjlbItemId(String wsXcjlbItemId) {
        this.wsXcjlbItemId = wsXcjlbItemId;
    }

    public int getEventLevel() {
        return eventLevel;
    }

    public void setEventLevel(int eventLevel) {
        this.eventLevel = eventLevel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getHzid() {
        return hzid;
    }

    public void setHzid(String hzid) {
        this.hzid = hzid;
    }

    public String getHznm() {
        return hznm;
    }

    public void setHznm(String hznm) {
        this.hznm = hznm;
    }

    public List<String> getPhotoIds() {
        return photoIds;
    }

    public void setPhotoIds(List<String> photoIds) {
        this.photoIds = photoIds;
    }

    /**
     * Returns the stored list itself, so the caller and this object share one list.
     */
    public List<AudioParam> getAudios() {
        return audios;
    }

    public void setAudios(List<AudioParam> audios) {
        this.audios = audios;
    }

    public List<VideoParam> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoParam> videos) {
        this.videos = videos;
    }

    public List<TypeParam> getTypes() {
        return types;
    }

    public void setTypes(List<TypeParam> types) {
        this.types = types;
    }

    /**
     * Holds one audioId and its int audioTm, which reads 0 when unset.
     */
    public static class AudioParam {
        private String audioId;
        private int audioTm;

        public String getAudioId() {
            return audioId;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        public int getAudioTm() {
            return audioTm;
        }

        public void setAudioTm(int audioTm) {
            this.audioTm = audioTm;
        }
    }

    /**
     * Same shape as AudioParam, with videoId and videoTm, but a separate type.
     */
    public static class VideoParam {
        private String videoId;
        private int videoTm;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public int getVideoTm() {
            return videoTm;
        }

        public void setVideoTm(int videoTm) {
            this.videoTm = videoTm;
        }
    }

    /**
     * typeId is an int and typeName a string; nothing here ties the name to the id.
     */
    public static class TypeParam {
        private int typeId;
        private String typeName;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
