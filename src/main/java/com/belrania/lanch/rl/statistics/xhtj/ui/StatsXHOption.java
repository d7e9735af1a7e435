/*
 * Carries the parameters of the patrol statistics pages as a Parcelable. It is built with chained
 * setters that each return this, and pages pass it under "option" in arguments or intents.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order, so a
 * new field has to be added at the same position in both.
 */
package com.belrania.lanch.rl.statistics.xhtj.ui;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IdRes;

import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolItem;

import java.util.List;

/**
 * 巡河统计页面参数，以 "option" 传给各页面。
 * tabPosition 为河长办统计中的页签位置；小于 0 表示按河湖逐行显示（河长本人统计、详情页）。
 */
public class StatsXHOption implements Parcelable {

    public String title;
    public String adcdName;
    public String projectId;
    public String adcd;
    /**
     * 年份，如 "2024年"
     */
    public String year;
    /**
     * 行政级别（1 省 2 市 3 县 4 镇）
     */
    public int level;
    /**
     * Defaults to -1, so an option that never sets it uses the per-river layout. The option built
     * by XHStatisticsActivity is one such case.
     */
    public int tabPosition = -1;
    /**
     * Navigation destination id that StatsXHDetailActivity uses as the start destination of its
     * graph.
     */
    @IdRes
    public int startDestId;
    public String riverId;
    public String riverName;
    /**
     * Sent with adcd and year to the per-group patrol request in StatsXHTownDetailFragment.
     */
    public List<String> riverIds;
    /**
     * The chiefs of one river. XCDetailFragment lists them under that river and treats null as an
     * empty list.
     */
    public List<StatsPatrolItem> hzList;
    /**
     * The chief whose totals XCDetailFragment shows at the top. When it is null, those views keep
     * their layout defaults.
     */
    public StatsPatrolItem currentHZ;

    public StatsXHOption() {
    }

    public StatsXHOption setTitle(String title) {
        this.title = title;
        return this;
    }

    public StatsXHOption setAdcdName(String adcdName) {
        this.adcdName = adcdName;
        return this;
    }

    public StatsXHOption setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public StatsXHOption setAdcd(String adcd) {
        this.adcd = adcd;
        return this;
    }

    public StatsXHOption setYear(String year) {
        this.year = year;
        return this;
    }

    public StatsXHOption setLevel(int level) {
        this.level = level;
        return this;
    }

    public StatsXHOption setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
        return this;
    }

    public StatsXHOption setStartDestId(@IdRes int startDestId) {
        this.startDestId = startDestId;
        return this;
    }

    public StatsXHOption setRiverId(String riverId) {
        this.riverId = riverId;
        return this;
    }

    public StatsXHOption setRiverName(String riverName) {
        this.riverName = riverName;
        return this;
    }

    public StatsXHOption setRiverIds(List<String> riverIds) {
        this.riverIds = riverIds;
        return this;
    }

    public StatsXHOption setHzList(List<StatsPatrolItem> hzList) {
        this.hzList = hzList;
        return this;
    }

    public StatsXHOption setCurrentHZ(StatsPatrolItem currentHZ) {
        this.currentHZ = currentHZ;
        return this;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a mismatch would shift every later
     * value. tabPosition is overwritten here, so its default of -1 applies only to the no-argument
     * constructor.
     */
    protected StatsXHOption(Parcel in) {
        title = in.readString();
        adcdName = in.readString();
        projectId = in.readString();
        adcd = in.readString();
        year = in.readString();
        level = in.readInt();
        tabPosition = in.readInt();
        startDestId = in.readInt();
        riverId = in.readString();
        riverName = in.readString();
        // A list written as null is read back as null here, not as an empty list.
        riverIds = in.createStringArrayList();
        hzList = in.createTypedArrayList(StatsPatrolItem.CREATOR);
        // Uses StatsPatrolItem's class loader so the nested parcelable can be created. A null
        // currentHZ round-trips as null.
        currentHZ = in.readParcelable(StatsPatrolItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(adcdName);
        dest.writeString(projectId);
        dest.writeString(adcd);
        dest.writeString(year);
        dest.writeInt(level);
        dest.writeInt(tabPosition);
        dest.writeInt(startDestId);
        dest.writeString(riverId);
        dest.writeString(riverName);
        // Lists are written with a length prefix, and a null list is written so that it reads back
        // as null.
        dest.writeStringList(riverIds);
        dest.writeTypedList(hzList);
        dest.writeParcelable(currentHZ, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    public static final Creator<StatsXHOption> CREATOR = new Creator<StatsXHOption>() {
        @Override
        public StatsXHOption createFromParcel(Parcel in) {
            return new StatsXHOption(in);
        }

        @Override
        public StatsXHOption[] newArray(int size) {
            return new StatsXHOption[size];
        }
    };
}
