package com.belrania.lanch.rl.share.helper.mode;

/**
 * One answer step of a question: a string resource and an optional image resource (0 = none).
 */
public class QuestionContent {

    /**
     * Both fields default to 0, which is never a valid resource id, so an unset step has no text.
     */
    private int contentRes;
    private int iconRes;

    public int getContentRes() {
        return contentRes;
    }

    public void setContentRes(int contentRes) {
        this.contentRes = contentRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
