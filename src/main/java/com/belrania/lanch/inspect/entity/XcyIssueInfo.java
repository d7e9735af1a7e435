/*
 * Describes one issue reported at a recorded location, in the shape Gson writes for the server.
 * The SerializedName annotations supply the short JSON keys, such as gjid for the track id and x
 * and y for longitude and latitude. transform builds an instance from a RecorderLocation in four
 * steps. It takes organisation and inspector fields from the current account, and hz and river
 * fields from the location, falling back to RiverHelper's current river. It then turns the
 * location's audio, photos and videos into IssueAttrRelBean entries and its question types into
 * IssueTypeRelBean entries. transform throws when the location has no types.
 */
package com.belrania.lanch.inspect.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.helper.RiverHelper;
import com.belrania.lanch.inspect.repository.ExportRepository;
import com.belrania.lanch.inspect.repository.IssueRepository;
import com.belrania.lanch.inspect.util.DateUtils;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields without an annotation, such as adcd, eventLevel, content, systm, source and roleCode, are
 * written under their own names.
 */
public class XcyIssueInfo {
    /**
     * 本地轨迹ID
     */
    @SerializedName("gjid")
    private String localTrackId;
    /**
     * 所属组织ID
     */
    private String adcd;
    /**
     * 所属组织名称
     */
    @SerializedName("adcdnm")
    private String adcdName;
    /**
     * 巡查员编码
     */
    @SerializedName("gpsid")
    private String gpsId;
    /**
     * 巡查员名称
     */
    @SerializedName("gpsnm")
    private String gpsName;
    /**
     * 护龄记录ID
     */
    @SerializedName("hzid")
    private String hzId;
    /**
     * 护龄记录名称
     */
    @SerializedName("hznm")
    private String hzName;
    /**
     * 河段ID
     */
    @SerializedName("groupid")
    private String groupId;
    /**
     * 河段名称
     */
    @SerializedName("groupnm")
    private String groupName;
    /**
     *部门ID
     */
    @SerializedName("deptid")
    private String deptId;
    /**
     * 部门名称
     */
    @SerializedName("deptnm")
    private String deptName;
    /**
     * 是否是事件
     */
    private int eventLevel;
    /**
     * 问题描述信息
     */
    private String content;
    /**
     * 地址
     */
    @SerializedName("addr")
    private String address;
    /**
     * 纬度
     */
    @SerializedName("y")
    private double latitude;
    /**
     * 经度
     */
    @SerializedName("x")
    private double longitude;
    /**
     * 发现问题时间
     */
    private String systm;
    /**
     * 本地问题ID
     */
    @SerializedName("localID")
    private String localId;
    /**
     * 来源
     */
    private int source;
    /**
     * 角色code
     */
    private String roleCode;
    /**
     * 照片、音频、视频
     */
    @SerializedName("questAttrTempRel")
    private List<IssueAttrRelBean> issueAttrs;
    /**
     * 问题类型
     */
    @SerializedName("questTypeTempRel")
    private List<IssueTypeRelBean> issueTypes;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * transform never sets deptId or deptName, so both stay null unless a caller sets them.
     */
    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * Written as gjid. transform fills it from the location's inspect id, while the location's own
     * id goes to localId, written as localID.
     */
    public String getLocalTrackId() {
        return localTrackId;
    }

    public void setLocalTrackId(String localTrackId) {
        this.localTrackId = localTrackId;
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

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    /**
     * A formatted string from DateUtils.formatTime, applied to the location's create time.
     */
    public String getSystm() {
        return systm;
    }

    public void setSystm(String systm) {
        this.systm = systm;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Latitude and longitude are primitives, so an unset coordinate is written as 0.0 rather than
     * left out.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * After transform this list is never null. It holds the audio entries first, then the photos,
     * then the videos, each in its source list's order, and it is empty when the location has no
     * media.
     */
    public List<IssueAttrRelBean> getIssueAttrs() {
        return issueAttrs;
    }

    public void setIssueAttrs(List<IssueAttrRelBean> issueAttrs) {
        this.issueAttrs = issueAttrs;
    }

    /**
     * After a successful transform this list holds one entry per question type, in the location's
     * order, and it is never empty.
     */
    public List<IssueTypeRelBean> getIssueTypes() {
        return issueTypes;
    }

    public void setIssueTypes(List<IssueTypeRelBean> issueTypes) {
        this.issueTypes = issueTypes;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getEventLevel() {
        return eventLevel;
    }

    public void setEventLevel(int eventLevel) {
        this.eventLevel = eventLevel;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    /**
     * One media attachment. transform fills only attrId, attrType and attrSize, so the file name,
     * the suffix and coverId (written as coverid) stay null unless a caller sets them.
     */
    public static class IssueAttrRelBean {
        /**
         * 本地资源ID (照片、音频、视频)
         */
        @SerializedName("attrid")
        private String attrId;
        @SerializedName("coverid")
        private String coverId;
        /**
         * 文件名称
         */
        private String attrnm;
        /**
         * 文件后缀 ".mp4"
         */
        private String attrpostfix;
        /**
         * 大小 (选填)
         */
        @SerializedName("attrsize")
        private int attrSize;
        /**
         * 照片、音频、视频  0 视频 1 图片 2 音频
         */
        @SerializedName("attrtype")
        private int attrType;

        public String getAttrId() {
            return attrId;
        }

        public void setAttrId(String attrId) {
            this.attrId = attrId;
        }

        public String getAttrnm() {
            return attrnm;
        }

        public void setAttrnm(String attrnm) {
            this.attrnm = attrnm;
        }

        public String getAttrpostfix() {
            return attrpostfix;
        }

        public void setAttrpostfix(String attrpostfix) {
            this.attrpostfix = attrpostfix;
        }

        /**
         * For audio this holds the value from ExportRepository.getAudioDuration, and it is never
         * negative. Photos and videos leave it at 0.
         */
        public int getAttrSize() {
            return attrSize;
        }

        public void setAttrSize(int attrSize) {
            this.attrSize = attrSize;
        }

        public int getAttrType() {
            return attrType;
        }

        public void setAttrType(int attrType) {
            this.attrType = attrType;
        }

        public String getCoverId() {
            return coverId;
        }

        public void setCoverId(String coverId) {
            this.coverId = coverId;
        }
    }

    /**
     * One question type, sent as an id under questType and a name under questTypenm.
     */
    public static class IssueTypeRelBean {
        /**
         * 问题类型
         * */
        @SerializedName("questType")
        private int type;
        /**
         * 问题名称
         * */
        @SerializedName("questTypenm")
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Builds the upload form of a RecorderLocation; the location is only read. The account is read
     * on every call, so the inspector and organisation fields come from the account manager at
     * call time, not from the location. If the location has no question types, the method throws
     * IllegalArgumentException with no message. By that point the attachments are already built,
     * but the bean is discarded.
     */
    public static XcyIssueInfo transform(RecorderLocation location) {
        XcyIssueInfo bean = new XcyIssueInfo();
        bean.setLocalId(location.getId());
        bean.setLocalTrackId(location.getInspectId());
        AccountUser currentUser = Share.getAccountManager().getCurrentUser();
        bean.setAdcd(currentUser.getAdCode());
        bean.setAdcdName(currentUser.getAdName());
        bean.setGpsId(currentUser.getGpsId());
        bean.setGpsName(currentUser.getName());
        // The role code comes from the account manager itself, not from the AccountUser object.
        bean.setRoleCode(Share.getAccountManager().getRoleCode());
        // The location's values go in first, and the fallback block below may replace them.
        bean.setHzId(location.getHzId());
        bean.setHzName(location.getHzName());
        bean.setGroupId(location.getRiverId());
        bean.setGroupName(location.getRiverName());
        RiverHelper.RiverInfo riverInfo = RiverHelper.getRiverInfo();
        if (riverInfo != null) {
            // The test reads the id alone, but the id and the name are replaced as a pair. For
            // example, a location with an empty hzId and an hzName of "A" ends up with both values
            // from riverInfo. When riverInfo is null, empty ids stay as the location had them.
            if (TextUtils.isEmpty(location.getHzId())) {
                bean.setHzId(riverInfo.hzId);
                bean.setHzName(riverInfo.hzName);
            }
            // The same rule applies to the river id, which maps to groupId and groupName.
            if (TextUtils.isEmpty(location.getRiverId())) {
                bean.setGroupId(riverInfo.riverId);
                bean.setGroupName(riverInfo.riverName);
            }
        }

        bean.setLatitude(location.getLatitude());
        bean.setLongitude(location.getLongitude());
        String systm = DateUtils.formatTime(location.getCreateTime());
        bean.setSystm(systm);
        List<RecorderAudio> audios = location.getAudios();
        List<IssueAttrRelBean> attrs = new ArrayList<>();
        // The list is attached before it is filled, so a location with no media still yields an
        // empty list, written as [] rather than left out.
        bean.setIssueAttrs(attrs);
        if (!ArrayUtil.isEmpty(audios)) {
            for (RecorderAudio audio : audios) {
                IssueAttrRelBean attr = new IssueAttrRelBean();
                // The attachment id is derived from the stored file path by
                // ExportRepository.getOssIdFromUrl. The photo and video loops below use the same
                // call on their own paths.
                String ossIdFromUrl = ExportRepository.getOssIdFromUrl(audio.getFilePath());
                attr.setAttrId(ossIdFromUrl);
                int timeLength = ExportRepository.getAudioDuration(audio.getTimeLength());
                // Any non-positive duration is stored as 0: a result of -1 gives an attrSize of 0,
                // while 12 stays 12.
                if (timeLength > 0) {
                    attr.setAttrSize(timeLength);
                } else {
                    attr.setAttrSize(0);
                }
                // The type codes are 2 for audio, 1 for a photo and 0 for a video.
                attr.setAttrType(2);
                attrs.add(attr);
            }
        }
        List<RecorderPhoto> photos = location.getPhotos();
        if (!ArrayUtil.isEmpty(photos)) {
            for (RecorderPhoto photo : photos) {
                IssueAttrRelBean attr = new IssueAttrRelBean();
                String ossIdFromUrl = ExportRepository.getOssIdFromUrl(photo.getPhotoPath());
                attr.setAttrId(ossIdFromUrl);
                attr.setAttrType(1);
                attrs.add(attr);
            }
        }
        List<RecorderVideo> videos = location.getVideos();
        if (!ArrayUtil.isEmpty(videos)) {
            for (RecorderVideo video : videos) {
                IssueAttrRelBean attr = new IssueAttrRelBean();
                String ossIdFromUrl = ExportRepository.getOssIdFromUrl(video.getPath());
                attr.setAttrId(ossIdFromUrl);
                attr.setAttrType(0);
                attrs.add(attr);
            }
        }

        List<QuestionType> types = location.getTypes();
        // A location without question types cannot be transformed, so callers must supply at least
        // one type.
        if (ArrayUtil.isEmpty(types)) {
            throw new IllegalArgumentException();
        }
        List<IssueTypeRelBean> typeList = new ArrayList<>();
        for (QuestionType questionType : types) {
            IssueTypeRelBean typeRelBean = new IssueTypeRelBean();
            // The cast narrows the id to int, so a value outside the int range would not come
            // through unchanged.
            typeRelBean.setType((int) questionType.getId());
            typeRelBean.setName(questionType.getValue());
            typeList.add(typeRelBean);
        }
        bean.setIssueTypes(typeList);

        // The address is taken only when IssueRepository.isLocation accepts the location;
        // otherwise addr stays null.
        if (IssueRepository.isLocation(location)) {
            bean.setAddress(location.getDetailAddress());
        }
        // The description, source and event level are copied as they are, with no checks.
        bean.setContent(location.getDescription());
        bean.setSource(location.getSource());
        bean.setEventLevel(location.getEventLevel());
        return bean;
    }
}
