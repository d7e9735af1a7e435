/*
 * Defines the delegate contract used by MessageTodoViewHolder: each subclass gives a layout id,
 * finds its views on inflation, fills them on bind and handles taps and long taps, while this base
 * keeps the item view and message and offers view lookup, context and rounded image loading.
 */
package com.belrania.lanch.message.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belrania.lanch.message.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class TodoViewHolderBase {

    protected View itemView;
    //消息
    public IMMessage message;

    public TodoViewHolderBase(View itemView, IMMessage message) {
        this.itemView = itemView;
        this.message = message;
    }

    /**
     * 填充消息内容区域
     */
    public abstract void onInflateContentView();

    /**
     * 绑定内容区域View的数据
     */
    public abstract void onBindContentView();

    /**
     * 内容区域点击事件响应处理函数
     */
    protected abstract void onItemContentClick();

    /**
     * 内容区域长按事件响应处理函数
     *
     * @return : return true if the callback consumed the long click event, false otherwise.
     */
    protected abstract boolean onItemContentLongClick();

    public abstract int getContentId();

    /**
     * Searches within the item view only, with the return type inferred from the caller's
     * variable.
     */
    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void loadImage(ImageView view, Object url) {

        // Center-crop runs before rounding so the corners are cut on the cropped image; the radius
        // is the im_message_content_radius dimension in pixels.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners(getContext().getResources().getDimensionPixelSize(R.dimen.im_message_content_radius)));

        Glide.with(view)
                .load(url)
                .apply(options)
                .into(view);
    }
}
