/*
 * Home section of kind 0: a banner with an id, a name and its articles read from the data key.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class News extends HomeType {

    @SerializedName(value = "bannerid")
    private String id;
    @SerializedName(value = "bannernm")
    private String name;

    @SerializedName(value = "data")
    private List<NewsContent> content;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Missing data yields a stored empty list, so callers get an empty list rather than null.
     */
    public List<NewsContent> getContent() {
        if (content == null){
            content = new ArrayList<>();
        }
        return content;
    }

    @Override
    public int homeType() {
        return 0;
    }
}
