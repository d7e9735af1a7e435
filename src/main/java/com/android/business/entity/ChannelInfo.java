/*
 * Describes one channel of a device: its kind, category, state, stream type, rights bit mask and
 * optional per-kind detail objects, plus the enums and flag constants those fields use. Fields
 * marked @DatabaseField are stored through ORMLite with index as the id column, while the detail
 * objects, door status, stream type, sn and group id live only in memory. Integer overloads of
 * setState and setStreamType, and the mapping helpers in the enums, convert between numeric codes
 * and enum constants.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class ChannelInfo extends DataInfo{

    public enum ChannelState{
        Online,
        Offline,
        Upgrade
    }

    public enum ChannelType{
        Camera,
        PtzCamera,
        AlarmIn,
        AlarmOut,
        Door,
        Pic,
        MixVideoPic
    }

    public enum ChannelStreamType{
        Main,Assistant,Third;


        /**
         * Maps to the numeric stream code: Main 1, Assistant 2, Third 3; setStreamType(int) does
         * the reverse.
         */
        public static int getValue(ChannelStreamType type){
            switch(type){
                case Main:
                    return 1;
                case Assistant:
                    return 2;
                case Third:
                    return 3;
                default:
                    return 1;
            }
        }
    }

    /**
     * Each constant carries an explicit numeric code; 6 has no constant, so valueOf(6) returns
     * null.
     */
    public enum ChannelCategory {

        videoInputChannel(1),
        videoOutputChannel(2),
        alarmInputChannel(3),
        alarmOutputChannel(4),
        zbChannel(5),
        doorChannel(7),
        picInputChannel(110),
        mixInputChannel(111);

        private int value;

        /**
         * Used by a constant declared without a code: it takes the code after the previous
         * constant's, e.g. one added after mixInputChannel would get 112.
         */
        ChannelCategory() {
            this(Counter.nextValue);
        }

        ChannelCategory(int value) {
            this.value = value;
            // Keeps the running next code for the no-argument constructor.
            Counter.nextValue = value + 1;
        }

        /**
         * The counter sits in a nested class because an enum constructor may not read the enum's
         * own non-constant static fields; the nested class is initialised on first use.
         */
        private static class Counter {
            private static int nextValue = 0;
        }

        public int getValue() {
            return value;
        }
        /**
         * Changes the code of the shared enum constant itself, so later getValue, parse2Value and
         * valueOf(int) calls see the new code everywhere.
         */
        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Null gives an empty string; otherwise the code as decimal text, e.g. doorChannel gives
         * "7".
         */
        public static final String parse2Value(ChannelCategory channelTypeEnum){
            if(null == channelTypeEnum){
                return "";
            }

            return String.valueOf(channelTypeEnum.getValue());
        }
        /**
         * Overloads the built-in valueOf(String) with a linear scan by code; an unknown code
         * returns null instead of throwing.
         */
        public static ChannelCategory valueOf(int value) {
            for (ChannelCategory c : values()) {
                if (value == c.getValue()) {
                    return c;
                }
            }

            return null;
        }
    }

    public enum ChannelPartState{
        ON,
        OFF
    }

    public enum SdcardStatus{
        Exception,
        Nor,
        Nocard,
        Initing
    }

    public enum ChannelDoorStatus{
        Open,
        Close
    }

    public enum CameraType{
        UNKNOW,
        Normal,
        HalfSD,
        CameraPtz,
        Evidence
    }

    public enum FormatSdcardResult{
        StartRecover,
        NoSdcard,
        InRecover,
        AlreadyRecover,
        SdcardError
    }

    public enum PtzOperation{
        up,
        down,
        left,
        right,
        leftUp,
        rightUp,
        leftDown,
        rightDown,
        zoomin,
        zoomout,
        stop,
        Cruise,
        zoomAdd,
        focusAdd,
        apertureAdd,
        zoomReduce,
        focusReduce,
        apertureReduce
    }

    /**
     * Single-bit permission flags meant to be combined in the rights field and tested with a
     * bitwise AND, e.g. rights 0x9 grants REAL_MONITOR and PTZ.
     */
    public class Rights{
        public static final int REAL_MONITOR = 0x1;
        public static final int RECORD_PLAY = 0x2;
        public static final int RECORD_DOWNLOAD = 0x4;
        public static final int PTZ = 0x8;
        public static final int ALARM_INPUT = 0x40;
        public static final int ALARM_OUTPUT = 0x80;
        public static final int MAMUAL_CONTROL = 0x100;

        public static final int THIRD_DOOROUT = 0x200;
        public static final int DOOR_MANAGE = 0x400;
        public static final int QUERY_INOUT_REGISTER = 0x800;

        public static final int PIC_MONITOR = 0x2000;
        public static final int VOICE_TALK = 0x4000;
        public static final int VOICE_ALARMHOST = 0x8000;
        public static final int RIGHT_PTZ_POINT = 0x10000;
        public static final int CONFIGURE = 0x20000;
        public static final int ALARMMSG = 0x40000;
    }

    private ChannelVideoInputInfo mVideoInputInfo;
    private ChannelVideoOutputInfo mVideoOutputInfo;
    private ChannelPicInputInfo mPicInputInfo;
    private ChannelMixInputInfo mMixInputInfo;

    private ChannelCameraInputInfo mCameraInputInfo;

    private ChannelDoorStatus mChannelDoorStatus;
    /**
     * ENUM_INTEGER stores the constant's ordinal, so reordering or inserting ChannelType constants
     * changes the meaning of stored rows.
     */
    @DatabaseField(dataType = DataType.ENUM_INTEGER)
    private ChannelType type;
    /**
     * Stored by ordinal too, not by the code from getValue, e.g. doorChannel is stored as 5.
     */
    @DatabaseField(dataType = DataType.ENUM_INTEGER)
    private ChannelCategory category;
    private ChannelStreamType streamType;
    /**
     * index is the id column, so it must be unique per stored channel.
     */
    @DatabaseField(id = true)
    private int index;
    @DatabaseField
    private String name;
    @DatabaseField(dataType = DataType.ENUM_INTEGER)
    private ChannelState state;
    @DatabaseField
    private String backgroudImgURL;
    @DatabaseField
    private String deviceUuid;
    @DatabaseField
    private String chnSncode;

    @DatabaseField
    private String ip;
    /**
     * Bit mask built from the Rights flags.
     */
    @DatabaseField
    private long rights;
    private String sn;

    @DatabaseField
    private int relation;

    private String groupUId;
    @DatabaseField
    private int sort;

    public ChannelInfo(){
        super();
        // mNodeType is an inherited field; this constructor sets it to 3 for every channel,
        // including those built by the two-argument constructor.
        mNodeType = 3;
    }

    public ChannelInfo(ChannelVideoInputInfo inputInfo, ChannelVideoOutputInfo outputInfo){
        this();
        mVideoInputInfo = inputInfo;
        mVideoOutputInfo = outputInfo;
    }

    public ChannelVideoInputInfo getVideoInputInfo(){
        return mVideoInputInfo;
    }

    public void setVideoInputInfo(ChannelVideoInputInfo inputInfo){
        mVideoInputInfo = inputInfo;
    }

    public ChannelVideoOutputInfo getmVideoOutputInfo(){
        return mVideoOutputInfo;
    }

    public void setmVideoOutputInfo(ChannelVideoOutputInfo outputInfo){
        mVideoOutputInfo = outputInfo;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ChannelState getState() {
        return state;
    }

    public void setState(ChannelState state) {
        this.state = state;
    }

    public void setState(int state){
        // Only 1 means Online; every other number, including 0 and negatives, gives Offline, and
        // Upgrade is never set this way.
        if(1 == state){
            this.state = ChannelState.Online;
        }else{
            this.state = ChannelState.Offline;
        }
    }

    public String getBackgroudImgURL() {
        return backgroudImgURL;
    }

    public void setBackgroudImgURL(String backgroudImgURL) {
        this.backgroudImgURL = backgroudImgURL;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public ChannelType getType() {
        return type;
    }

    public void setType(ChannelType type) {
        this.type = type;
    }

    public ChannelStreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(ChannelStreamType streamType) {
        this.streamType = streamType;
    }

    /**
     * Reverse of ChannelStreamType.getValue; any code other than 2 or 3, e.g. 0, falls to Main.
     */
    public void setStreamType(int streamType){
        switch(streamType){
            case 1:
            default:
                this.streamType = ChannelStreamType.Main;
                break;
            case 2:
                this.streamType = ChannelStreamType.Assistant;
                break;
            case 3:
                this.streamType = ChannelStreamType.Third;
                break;
        }
    }

    public ChannelCategory getCategory() {
        return category;
    }

    public void setCategory(ChannelCategory category) {
        this.category = category;
    }

    public String getChnSncode() {
        return chnSncode;
    }

    public void setChnSncode(String chnSncode) {
        this.chnSncode = chnSncode;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Reads and writes the groupUId field, which is not persisted.
     */
    public String getGroupUuId() {
        return groupUId;
    }

    public void setGroupUuId(String groupUuId) {
        this.groupUId = groupUuId;
    }

    /**
     * Adds nothing to the superclass clone beyond the cast; no field of this class is copied
     * separately.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ChannelInfo cloneInfo = (ChannelInfo) super.clone();
        return  cloneInfo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public long getRights() {
        return rights;
    }

    public void setRights(long rights) {
        this.rights = rights;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setPicInputInfo(ChannelPicInputInfo picInputInfo) {
        this.mPicInputInfo = picInputInfo;
    }

    public void setMixInputInfo(ChannelMixInputInfo mixInputInfo) {
        this.mMixInputInfo = mixInputInfo;
    }

    public void setCameraInputInfo(ChannelCameraInputInfo cameraInputInfo) {
        this.mCameraInputInfo = cameraInputInfo;
    }

    public ChannelDoorStatus getChannelDoorStatus() {
        return mChannelDoorStatus;
    }

    public void setChannelDoorStatus(ChannelDoorStatus doorStatus) {
        this.mChannelDoorStatus = doorStatus;
    }
}
