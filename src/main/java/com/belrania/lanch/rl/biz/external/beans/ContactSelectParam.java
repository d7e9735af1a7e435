/*
 * Carries a title and a request code for the contact picker through Android's Parcel mechanism.
 * writeToParcel stores the title and then the code, and the Parcel constructor, reached through
 * CREATOR, reads them back in that order.
 */
package com.belrania.lanch.rl.biz.external.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录选择参数
 */
public class ContactSelectParam implements Parcelable {

    private String title;
    private int reqCode;

    public ContactSelectParam() {
    }

    public ContactSelectParam(int reqCode) {
        this.reqCode = reqCode;
    }

    public ContactSelectParam(int reqCode, String title) {
        this.reqCode = reqCode;
        this.title = title;
    }

    /**
     * Reads title before reqCode to match writeToParcel; swapping the order on one side only would
     * read the string slot as an int.
     */
    protected ContactSelectParam(Parcel in) {
        title = in.readString();
        reqCode = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReqCode() {
        return reqCode;
    }

    public void setReqCode(int reqCode) {
        this.reqCode = reqCode;
    }

    /**
     * Parcelable classes need this static CREATOR field; Android calls it to rebuild single
     * instances and to allocate arrays of them.
     */
    public static final Creator<ContactSelectParam> CREATOR = new Creator<ContactSelectParam>() {
        @Override
        public ContactSelectParam createFromParcel(Parcel in) {
            return new ContactSelectParam(in);
        }

        @Override
        public ContactSelectParam[] newArray(int size) {
            return new ContactSelectParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(reqCode);
    }
}
