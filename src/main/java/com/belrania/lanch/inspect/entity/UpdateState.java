package com.belrania.lanch.inspect.entity;

/**
 * 记录数据的更新状态值
 */
public interface UpdateState {
    /**
     * 需要更新
     */
    int need_update = 1;

    /**
     * 未更新或者未开始
     */
    int NEW_DATA = 0;

    /**
     * 更新错误
     */
    int STATE_ = -1;
}
