package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsDetailInfo;

/**
 * View callbacks for a single to-do item and the actions on it.
 */
public interface ITodoItemViewListener extends IViewListener {
    void showTodoItemDetail(TodoItemsDetailInfo todoItemsDetailInfo);

    void onEditSuccess(TodoItemsDetailInfo todoItemsDetailInfo);

    void onSubmitSuccess();

    /**
     * Receives the path of the file that was uploaded.
     */
    void onFileUploadSuccess(String filePath);

    void onSignSuccess();

    void onNeatenedSuccess();
}
