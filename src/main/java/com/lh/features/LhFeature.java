package com.lh.features;

import com.lh.LhObject;

/**
 * 所有Feature元素的父接口。
 * 所有会在地球上显示的元素类型都需要继承该接口
 * */
public interface LhFeature extends LhObject {
    /**
     * 获取该要素是否被高亮显示状态。
     *
     * @return 如果被高亮显示此要素，则为true，否则为false。
     */
    public boolean isHighlighted();
    /**
     * 将要素高亮显示。
     *
     * @param highlighted true时高亮显示该要素
     */
    public void setHighlighted(boolean highlighted);
}
