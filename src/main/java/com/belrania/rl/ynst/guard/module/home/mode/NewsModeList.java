/*
 * Holds one page of articles with its paging counters. Gson maps it from JSON keys equal to the
 * field names, and it is carried inside NewsBanner's parcel. The four ints and the list are
 * written and read in one fixed order.
 */
package com.belrania.rl.ynst.guard.module.home.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsModeList implements Parcelable {

    private int recordNumber;
    private int pageNumber;
    private int pageIndex;
    private int pageSize;
    private List<NewsContent> dataList;

    /**
     * Reads recordNumber, pageNumber, pageIndex and pageSize, then the list. Changing the order on
     * one side only would shift every later value.
     */
    protected NewsModeList(Parcel in) {
        recordNumber = in.readInt();
        pageNumber = in.readInt();
        pageIndex = in.readInt();
        pageSize = in.readInt();
        dataList = in.createTypedArrayList(NewsContent.CREATOR);
    }

    public static final Creator<NewsModeList> CREATOR = new Creator<NewsModeList>() {
        @Override
        public NewsModeList createFromParcel(Parcel in) {
            return new NewsModeList(in);
        }

        @Override
        public NewsModeList[] newArray(int size) {
            return new NewsModeList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordNumber);
        dest.writeInt(pageNumber);
        dest.writeInt(pageIndex);
        dest.writeInt(pageSize);
        dest.writeTypedList(dataList);
    }

    public int getRecordNumber() {
        return recordNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * May return null, for example when the list key is absent or null was parceled. Unlike
     * NewsGroup.getContents, there is no empty-list fallback here.
     */
    public List<NewsContent> getDataList() {
        return dataList;
    }

}
