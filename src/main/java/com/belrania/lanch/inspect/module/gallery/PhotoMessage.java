/*
 * Holds one photo-pick session: the chosen image paths in pick order, the original-image flag and
 * the selection limit. togglePhotoSelected and isCanSelected enforce the limit, and the object
 * travels between Android components as a Parcelable.
 */
package com.belrania.lanch.inspect.module.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhotoMessage implements Parcelable {

    public static final int PHOTO_MESSAGE_COUNT = 9;

    /**
     * Paths in pick order; togglePhotoSelected never adds a path that is already present.
     */
    private List<String> mSeletedPhotos = new ArrayList<>();
    /** 是否选择原图 */
    private boolean mOrienal = false;
    /** 最大选择图片数 */
    private int mMaxCount;


    public PhotoMessage(int maxCount) {
        mMaxCount = maxCount;
    }

    /**
     * Reads in the same order that writeToParcel writes: list, flag byte, then limit, so the two
     * orders must change together.
     */
    protected PhotoMessage(Parcel in) {
        mSeletedPhotos = in.createStringArrayList();
        mOrienal = in.readByte() != 0;
        mMaxCount = in.readInt();
    }

    public static final Creator<PhotoMessage> CREATOR = new Creator<PhotoMessage>() {
        @Override
        public PhotoMessage createFromParcel(Parcel source) {
            return new PhotoMessage(source);
        }

        @Override
        public PhotoMessage[] newArray(int size) {
            return new PhotoMessage[size];
        }
    };

    public boolean getOrienal() {
        return mOrienal;
    }

    public void setOrienal(boolean orienal) {
        mOrienal = orienal;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public List<String> getPhotos(){
        return mSeletedPhotos;
    }

    public boolean selected(String path){
        return mSeletedPhotos.contains(path);
    }

    /**
     * Refills the existing list instead of swapping it, so lists taken earlier from getPhotos see
     * the new paths.
     */
    public void addPhotos(List<String> photos){
        mSeletedPhotos.clear();
        mSeletedPhotos.addAll(photos);
    }

    /**
     * Takes the limit and its own copy of the list, so later edits to either message's list stay
     * apart; a null list keeps the current one.
     */
    public void cope(PhotoMessage msg){
        this.mMaxCount = msg.mMaxCount;
        if(msg.getPhotos() != null){
            this.mSeletedPhotos = new ArrayList<>(msg.getPhotos());
        }
    }

    /**
     * 选中加入已选择列表，否则移除
     * @param path
     * @return 当选中上限时不能再选中，返回false
     */
    public boolean togglePhotoSelected(String path){
        // Removal is allowed even at the limit. Example: with limit 9 and 9 picked, toggling a
        // picked path leaves 8 and returns true, while toggling a new path returns false.
        if (mSeletedPhotos.contains(path)) {
            mSeletedPhotos.remove(path);
            return true;
        } else if (mSeletedPhotos.size() >= mMaxCount) {
           return false;
        } else {
            mSeletedPhotos.add(path);
        }
       return true;
    }

    public boolean isCanSelected(){
        return mSeletedPhotos.size() < mMaxCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mSeletedPhotos);
        dest.writeByte(this.mOrienal ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mMaxCount);
    }
}
