package com.lh;

import com.lh.event.LhInputHandler;
import com.lh.layers.LhLayerList;

/**
 * 地球显示窗口接口
 */
public interface LhEarth {
    /**
     * 设置事件处理对象。
     * @param inputHandler   用户自定义事件处理对象
     */
    void setInputHandler(LhInputHandler inputHandler);

    /**
     * 得到图层列表对象，该对象管理操作图层。
     * @return  返回图层列表对象。
     */
    LhLayerList getLayers();
}
