package com.belrania.lanch.message.session.entity;

import com.belrania.lanch.im.business.session.entity.SessionItem;

/**
 * A fixed row above the chats (我的收件, 任务通知, 系统通知, 信息更新) for a system account's session.
 */
public class FunctionItem extends SessionItem {

    private static final long serialVersionUID = 1L;

    private final String name;

    public FunctionItem(String name) {
        // The superclass gets null. name is the only state this class adds, and it never changes.
        super(null);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
