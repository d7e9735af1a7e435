/*
 * Carries a mission id, work-group id, completion percent and two flags between Android components
 * as a Parcelable. writeToParcel emits the five values in declaration order, booleans as single
 * bytes, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.belrania.lanch.rl.biz.external.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc   : 任务通知栏需要的参数
 */
public class MissionParam implements Parcelable {
    /**
     * 任务id
     **/
    private String missionId;
    /**
     * 工作组ID
     **/
    private String workGroupId;
    /**
     * 完成百分比
     **/
    private int percent;

    /**
     * False unless a constructor or setFromMe sets it.
     */
    private boolean fromMe;
    /**
     * fromStatistics
     * 标识是否是从页面内的头部统计进来的，这种情况需要隐藏顶部planSwitchLayout
     */
    private boolean fromStatistics = false;


    public MissionParam() {
    }

    /**
     * Booleans come back as bytes: any nonzero byte reads as true, so the 1 or 0 written below
     * round-trips exactly.
     */
    protected MissionParam(Parcel in) {
        missionId = in.readString();
        workGroupId = in.readString();
        percent = in.readInt();
        fromMe = in.readByte() != 0;
        fromStatistics = in.readByte() != 0;
    }

    /**
     * Leaves fromStatistics at its default of false; the five-argument form is the one that sets
     * it.
     */
    public MissionParam(String missionId, String workGroupId, int percent, boolean fromMe) {
        this.missionId = missionId;
        this.workGroupId = workGroupId;
        this.percent = percent;
        this.fromMe = fromMe;
    }

    public MissionParam(String missionId, String workGroupId, int percent, boolean fromMe, boolean fromStatistics) {
        this.missionId = missionId;
        this.workGroupId = workGroupId;
        this.percent = percent;
        this.fromMe = fromMe;
        this.fromStatistics = fromStatistics;
    }

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getWorkGroupId() {
        return workGroupId;
    }

    public void setWorkGroupId(String workGroupId) {
        this.workGroupId = workGroupId;
    }

    public int getPercent() {
        return percent;
    }

    /**
     * Stored exactly as given; nothing here limits it to the range 0 to 100.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isFromMe() {
        return fromMe;
    }

    public void setFromMe(boolean fromMe) {
        this.fromMe = fromMe;
    }

    public boolean isFromStatistics() {
        return fromStatistics;
    }

    public void setFromStatistics(boolean fromStatistics) {
        this.fromStatistics = fromStatistics;
    }

    public static final Creator<MissionParam> CREATOR = new Creator<MissionParam>() {
        @Override
        public MissionParam createFromParcel(Parcel in) {
            return new MissionParam(in);
        }

        @Override
        public MissionParam[] newArray(int size) {
            return new MissionParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(missionId);
        dest.writeString(workGroupId);
        dest.writeInt(percent);
        // Written as byte 1 or 0 to match readByte in the Parcel constructor; the order, fromMe
        // then fromStatistics, must stay the same on both sides.
        dest.writeByte((byte) (fromMe ? 1 : 0));
        dest.writeByte((byte) (fromStatistics ? 1 : 0));
    }
}
