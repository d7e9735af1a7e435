/*
 * Process-wide holder for gallery settings and the current PhotoMessage, which the adapters read
 * selection state from. init must run first, since getInstance returns null until then and both
 * getMessage and setMessage dereference it.
 */
package com.belrania.lanch.inspect.module.gallery;

public class PhotosRefrence {

    public static final String LAST_MODIFIED_LIST = "last_modified_list";
    public static final String PHOTO_CURRENT = "photo_current";

    public static String SELECTED_FULL_IMAGE = "is_selected_full_image";

    public static final int ACTIVITY_REQUEST_CAMERA = 1;
    public static final int ACTIVITY_REQUEST_PHOTO = 5;
    public static final int ACTIVITY_REQUEST_BROWSER = 6;

    private static PhotosRefrence instance;
    /** 当前列表列数 */
    private int mColumCount = 3;
    private float mScreenRadio;
    private PhotoMessage mPhotoMessage;
    public int getColumCount() {
        return mColumCount;
    }

    public float getScreenRadio() {
        return mScreenRadio;
    }

    public void setColumCount(int colmCount) {
        mColumCount = colmCount;
    }

    /**
     * After this, getMessage returns null until setMessage runs again.
     */
    public void clear(){
        mPhotoMessage = null;
    }

    public void setScreenRadio(float screenRadio) {
        this.mScreenRadio = screenRadio;
    }

    public static PhotosRefrence getInstance() {
        return instance;
    }

    public static PhotoMessage getMessage(){
        return getInstance().mPhotoMessage;
    }

    /**
     * Stores a new message built from the argument's limit and list, so later changes to the
     * caller's message do not reach the shared one.
     */
    public static void setMessage(PhotoMessage message){
        getInstance().mPhotoMessage = new PhotoMessage(message.getMaxCount());
        getInstance().mPhotoMessage.cope(message);
    }


    public static void init(){
        instance = new PhotosRefrence();
    }

    private PhotosRefrence(){

    }
}
