/*
 * Serializable value holder for one share: title, description, icon resource, url and a content
 * type limited by ContentType.
 */
package com.belrania.lanch.rl.share.forward;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享内容
 */
public class ForwardContent implements Serializable {

    /**
     * Pins the serialization version instead of letting the JVM compute one from the class shape.
     */
    private static final long serialVersionUID = 264069273271263197L;
    @ContentType
    public static final int CONTENT_URL = 0;
    public static final int CONTENT_PDF = 1;

    /**
     * Lint-only limit on type values; SOURCE retention means nothing checks it at runtime.
     */
    @IntDef({CONTENT_URL, CONTENT_PDF})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {}

    private String title;
    private int resIcon;
    private String description;
    private String url;
    private int type ;

    /**
     * Sets type to CONTENT_URL. A resIcon of 0 means no icon, and ForwardManager then uses the
     * launcher icon; an empty url makes WeChat send plain text.
     */
    public ForwardContent(String title, String description,@DrawableRes int resIcon, String url) {
        this.title = title;
        this.resIcon = resIcon;
        this.description = description;
        this.url = url;
        this.type = CONTENT_URL;
    }

    public ForwardContent(String title, String description,@DrawableRes int resIcon, String url,@ContentType int type) {
        this.title = title;
        this.resIcon = resIcon;
        this.description = description;
        this.url = url;
        this.type = type;
    }


    public String getUrl() {
        return url;
    }

    public int getResIcon() {
        return resIcon;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
