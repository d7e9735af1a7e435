/*
 * Gson model of one article in a river's content list. RiverInfoAdapter reads its name, thumbnail
 * and summary, and passes the object itself to the click listener. Its JSON keys match
 * BasicProfile.NewsContent's, except that content is a String here rather than Object.
 */
package com.belrania.rl.info.river.mode;

import com.google.gson.annotations.SerializedName;

public class RiverContent {

    @SerializedName("ownergroupid")
    private String adCode;
    @SerializedName("articlecontent")
    private String content;
    @SerializedName("thumbnailurl")
    private String thumb;
    @SerializedName("articlenm")
    private String name;
    @SerializedName("articleid")
    private String id;
    @SerializedName("articlesummary")
    private String summary;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getThumb() {
        return thumb;
    }
}
