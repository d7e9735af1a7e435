/*
 * Holds one CMS article as plain string properties: id, title, thumbnail address, summary, body
 * and owning unit. It is a Serializable bean with no logic beyond getters and setters, and every
 * field starts as null until set.
 */
package com.teltetix.lonh.rl.infomation.entity;

import java.io.Serializable;

public class ContentEntity implements Serializable {
    /**
     * Keep this fixed so serialized copies stay readable; changing it makes earlier serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1114765108862661600L;
    /**文章ID*/
    private String articleid;
    /**标题*/
    private String articlenm;
    /**图片地址*/
    private String thumbnailurl;
    /**摘要*/
    private String articlesummary;
    /**内容*/
    private String articlecontent;
    /**所属单位*/
    private String ownergroupid;

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getArticlenm() {
        return articlenm;
    }

    public void setArticlenm(String articlenm) {
        this.articlenm = articlenm;
    }

    public String getThumbnailurl() {
        return thumbnailurl;
    }

    public void setThumbnailurl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }

    public String getArticlesummary() {
        return articlesummary;
    }

    public void setArticlesummary(String articlesummary) {
        this.articlesummary = articlesummary;
    }

    public String getArticlecontent() {
        return articlecontent;
    }

    public void setArticlecontent(String articlecontent) {
        this.articlecontent = articlecontent;
    }

    public String getOwnergroupid() {
        return ownergroupid;
    }

    public void setOwnergroupid(String ownergroupid) {
        this.ownergroupid = ownergroupid;
    }
}
