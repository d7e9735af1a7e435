/*
 * Adds one callback to IViewListener, through which the receiver gets a NewTodoItemInfo once it
 * has been fetched.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.NewTodoItemInfo;

/**
 * description: 待办事项监听
 */

public interface IHzTodoItemsListener extends IViewListener {
    void onDataGet(NewTodoItemInfo newTodoItemInfo);

}
