package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsListInfo;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedTwoLevelItemInfo;

import java.util.List;

/**
 * View callbacks for the to-do list, the combined to-do and bill list, and reminders.
 */
public interface ITodoListViewListener extends IViewListener {
    void onTodoListDataGet(TodoItemsListInfo todoItemsListInfo);

    /**
     * The combined list arrives as two-level adapted items, headers included.
     */
    void onTodoAndBillListDataGet(List<AdaptedTwoLevelItemInfo> adaptedTodoItemAndBillListInfo);

    /**
     * Show and hide are separate calls; the view keeps no count of them.
     */
    void showTodoItemIndicator();

    void hideTodoItemIndicator();

    void onLastRemindInfoGet(ReminderInfo reminderInfo);

    void onRemindSuccess();
}
