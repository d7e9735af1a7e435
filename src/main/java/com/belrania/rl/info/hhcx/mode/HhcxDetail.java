/*
 * Gson fills this model from a detail response: the three lists group HhcxBean entries into image,
 * video and PDF rows. Each bean maps lowercase JSON keys onto camel-case fields through
 * @SerializedName. The fragment reads articleContent as the media path or document location and
 * thumbnailUrl as the video cover.
 */
package com.belrania.rl.info.hhcx.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HhcxDetail {

    /**
     * Read by the fragment's image tap handler, where each entry's articleContent becomes one
     * preview path. A key missing from the JSON leaves this list null.
     */
    private List<HhcxBean> imgList;
    private List<HhcxBean> videoList;
    private List<HhcxBean> pdfList;

    public static class HhcxBean {

        @SerializedName("articlecontent")
        private String articleContent;
        @SerializedName("thumbnailurl")
        private String thumbnailUrl;
        @SerializedName("articlenm")
        private String articleNm;
        @SerializedName("articlesummary")
        private String articleSummary;
        @SerializedName("bannertype")
        private int    bannerType;
        @SerializedName("modifytm")
        private String modifyTm;

        /**
         * Fills only content, thumbnail and type, so articleNm, articleSummary and modifyTm stay
         * null for beans built this way.
         */
        public HhcxBean(String articleContent, String thumbnailUrl, int bannerType) {
            this.articleContent = articleContent;
            this.thumbnailUrl = thumbnailUrl;
            this.bannerType = bannerType;
        }

        public String getArticleContent() {
            return articleContent;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getArticleNm() {
            return articleNm;
        }

        public String getArticleSummary() {
            return articleSummary;
        }

        public int getBannerType() {
            return bannerType;
        }

        public String getModifyTm() {
            return modifyTm;
        }
    }

    public List<HhcxBean> getImgList() {
        return imgList;
    }

    public List<HhcxBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<HhcxBean> videoList) {
        this.videoList = videoList;
    }

    public List<HhcxBean> getPdfList() {
        return pdfList;
    }
}
