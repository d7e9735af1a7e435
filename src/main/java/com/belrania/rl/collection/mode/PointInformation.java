/*
 * Holds one collected map point: a random id, creation timestamps, the signed-in user's identity
 * and area, a WGS location, address parts, and lists of photo, audio and video records. The main
 * constructor stamps the id, time and user when the point is built. The location-only constructor
 * supplies the default type, project type and source. The copy constructor duplicates a point
 * under the same id. The subclasses in this package fill the spec type fields and their own
 * attributes from a SpecialRecorder, and override checkDataRight to return a message for missing
 * input.
 */
package com.belrania.rl.collection.mode;

import android.text.format.DateFormat;

import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.inspect.entity.RecorderAudio;
import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.entity.RecorderVideo;
import com.belrania.lanch.rl.share.Share;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class PointInformation {
    private String id;                  //主键
    private int type = ValueConstant.DATA_TYPE_SPECIAL;                   //数据类别
    private String projectType = ValueConstant.PROJECTION_TYPE_RM_YN;         //项目类别
    private String from = ValueConstant.DATA_FROM;                //数据来源
    private String date;                //数据日期
    private String createTime;          //创建时间
    private String editTime;            //编辑时间
    private String userId;              //用户id
    private String userName;            //用户名称
    private String adName;              //所属区域
    private String adCode;              //区域编码
    private String unitIds;             //子行政区域id串
    private double latitude;            //纬度
    private double longitude;           //经度
    private double elevation;           //高程
    private String province;            //省
    private String city;                //市
    private String cityCode;            //市代码
    private String region;              //区
    private String regionCode;          //区代码
    private String township;            //乡镇
    private String townCode;            //乡镇代码
    private String address;             //地址
    /**
     * Starts at 0 in the main constructor and is carried over by the copy constructor; no shown
     * method changes it.
     */
    private int isReport;
    private String remark;              //备注
    private List<RecorderPhoto> photos;        //图片集合
    private List<RecorderAudio> audios;        //音频集合
    private List<RecorderVideo> videos;        //视频集合

    /**
     * No constructor here sets these three; the subclasses fill them from their recorder right
     * after calling super.
     */
    private String specTypeCode;
    private String specTypeName;
    private String specParentType;

    /**
     * Builds a new point. The id is a random UUID with its hyphens removed, so it is 32 hex
     * characters. The address parts start as empty strings and the media lists as empty lists.
     */
    public PointInformation(int type, String projectType, String from, WgsLocation location) {
        this.id = UUID.randomUUID().toString().replace("-", "");
        this.type = type;
        this.projectType = projectType;
        this.from = from;
        //当前日期
        this.date = DateFormat.format(ValueConstant.DATE_FORMAT, new Date()).toString();
        // createTime and editTime come from separate Date objects, so a clock tick between the two
        // calls can make them differ slightly.
        this.createTime = DateFormat.format(ValueConstant.TIME_FORMAT, new Date()).toString();
        this.editTime = DateFormat.format(ValueConstant.TIME_FORMAT, new Date()).toString();
        //当前登录用户
        this.userId = Share.getAccountManager().getGpsName();
        // The result of getCurrentUser() is dereferenced twice without a check, so construction
        // throws a NullPointerException when no user is current.
        this.userName = Share.getAccountManager().getCurrentUser().getName();
        this.adName = Share.getAccountManager().getCurrentUser().getAdName();
        this.adCode = Share.getAccountManager().getAdCode();
        this.unitIds = Share.getAccountManager().unitIds();
        //位置信息
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        // The location's altitude is stored as elevation; setLocation repeats these same three
        // reads.
        this.elevation = location.getAltitude();
        //省
        this.province = "";
        //市
        this.city = "";
        this.cityCode = "";
        //区
        this.region = "";
        this.regionCode = "";
        //乡镇
        this.townCode = "";
        this.township = "";
        //地址
        this.address = "";
        //备注
        this.remark = "";
        this.isReport = 0;
        this.photos = new ArrayList<>();
        this.audios = new ArrayList<>();
        this.videos = new ArrayList<>();
    }

    /**
     * Passes the ValueConstant defaults for type, project type and source, the same values the
     * field initializers use.
     */
    public PointInformation(WgsLocation location) {
        this(ValueConstant.DATA_TYPE_SPECIAL,
                ValueConstant.PROJECTION_TYPE_RM_YN,
                ValueConstant.DATA_FROM,
                location);
    }

    /**
     * Copies every scalar field, including id, so the copy stands for the same record. The media
     * lists are new lists that hold the same element objects. Adding to one point's list does not
     * change the other's, but editing a shared RecorderPhoto shows in both.
     */
    public PointInformation(PointInformation p) {
        this.id = p.id;
        this.type = p.type;
        this.projectType = p.projectType;
        this.from = p.from;
        this.date = p.date;
        this.createTime = p.createTime;
        this.editTime = p.editTime;
        this.userId = p.userId;
        this.userName = p.userName;
        this.adName = p.adName;
        this.adCode = p.adCode;
        this.unitIds = p.unitIds;

        this.latitude = p.latitude;
        this.longitude = p.longitude;
        this.elevation = p.elevation;

        this.province = p.province;
        this.city = p.city;
        this.cityCode = p.cityCode;
        this.region = p.region;
        this.regionCode = p.regionCode;
        this.townCode = p.townCode;
        this.township = p.township;
        this.address = p.address;
        this.remark = p.remark;
        this.isReport = p.isReport;

        this.photos = new ArrayList<>();
        this.audios = new ArrayList<>();
        this.videos = new ArrayList<>();
        // A null source list yields an empty list in the copy instead of null.
        if (p.photos != null)
            this.photos.addAll(p.photos);
        if (p.audios != null)
            this.audios.addAll(p.audios);
        if (p.videos != null)
            this.videos.addAll(p.videos);
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Replaces only the coordinates; the id, timestamps and address parts keep their values.
     */
    public void setLocation(WgsLocation location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.elevation = location.getAltitude();
    }

    public void setSpecTypeCode(String specTypeCode) {
        this.specTypeCode = specTypeCode;
    }

    public void setSpecTypeName(String specTypeName) {
        this.specTypeName = specTypeName;
    }

    public void setSpecParentType(String specParentType) {
        this.specParentType = specParentType;
    }

    public String getSpecTypeCode() {
        return specTypeCode;
    }

    public String getSpecTypeName() {
        return specTypeName;
    }

    public String getSpecParentType() {
        return specParentType;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getElevation() {
        return elevation;
    }

    public String getUserId() {
        return userId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Creates the list on first access if it is null and returns the live list, so callers add
     * media to it directly.
     */
    public List<RecorderPhoto> getPhotos() {
        if (photos == null) photos = new ArrayList<>();
        return photos;
    }

    public List<RecorderAudio> getAudios() {
        if (audios == null) audios = new ArrayList<>();
        return audios;
    }

    public List<RecorderVideo> getVideos() {
        if (videos == null) videos = new ArrayList<>();
        return videos;
    }

    /**
     * Returns null to mean no validation message; subclasses override this to return the text for
     * the first missing input.
     */
    public String checkDataRight() {
        return null;
    }

}
