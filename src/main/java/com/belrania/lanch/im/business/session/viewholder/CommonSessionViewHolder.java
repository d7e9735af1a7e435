/*
 * Binds a one-to-one session row with the base holder's avatar, name and digest unchanged.
 */
package com.belrania.lanch.im.business.session.viewholder;

import android.view.View;

import com.belrania.lanch.im.business.session.entity.SessionItem;

/**
 * Row of a one-to-one session.
 */
public class CommonSessionViewHolder extends BaseSessionViewHolder<SessionItem> {

    public CommonSessionViewHolder(View itemView) {
        super(itemView);
    }
}
