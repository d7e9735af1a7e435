/*
 * Looks up an account's profile through UserInfoHelper and shows its avatar circle-cropped with
 * Glide, or the default avatar drawable when no profile or avatar URL is known.
 */
package com.belrania.lanch.im.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.helper.UserInfoHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Round avatar of an IM account: the profile picture, or the default head.
 */
public class AvatarImageView extends AppCompatImageView {

    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadBuddyAvatar(IMMessage message) {
        // The message must not be null; the sender's account picks the avatar.
        loadBuddyAvatar(message.getFromAccount());
    }

    public void loadBuddyAvatar(String account) {
        UserInfo info = UserInfoHelper.getUserInfo(account);
        String avatar = info == null ? null : info.getAvatar();
        // With no URL, the default drawable is set directly and no Glide request is made.
        if (TextUtils.isEmpty(avatar)) {
            setImageResource(R.drawable.ic_im_default_avatar);
            return;
        }
        // The default drawable also serves as the placeholder while loading and as the image when
        // the load fails.
        Glide.with(this).load(avatar)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_im_default_avatar)
                        .error(R.drawable.ic_im_default_avatar))
                .into(this);
    }
}
