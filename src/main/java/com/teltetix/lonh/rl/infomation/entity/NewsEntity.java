/*
 * Holds a news list response: its only field dataList carries NewsItemEntity items and stays null,
 * not empty, when never set.
 */
package com.teltetix.lonh.rl.infomation.entity;

import java.util.List;

/**
 * 河湖新闻列表(getArticleAPPByGroupAndAdcd)
 */
public class NewsEntity {
    private List<NewsItemEntity> dataList;

    public List<NewsItemEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<NewsItemEntity> dataList) {
        this.dataList = dataList;
    }
}
