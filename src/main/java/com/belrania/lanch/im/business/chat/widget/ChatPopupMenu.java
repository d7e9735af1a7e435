/*
 * Builds the long-press menu for a chat message as a horizontal list of menu items inside a
 * PopupWindow placed above the anchor view. The constructor inflates a menu resource into a
 * MenuBuilder, sets each item's visibility from the message's type, direction and age, and binds
 * the items to a RecyclerView adapter, so show() can be called right after construction. A tap
 * goes first to the optional external listener; if that listener returns false or none is set,
 * copy and audio-mode toggling are handled here. Every tap closes the popup. The audio stream type
 * is stored in IMPreferences, which both the item title and the toggle read.
 */
package com.belrania.lanch.im.business.chat.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.MenuRes;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.im.IMPreferences;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.adapter.ChatMenuAdapter;
import com.belrania.lanch.im.business.chat.attachment.CustomAttachment;
import com.belrania.lanch.im.business.chat.attachment.CustomMsgTypeEnum;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatPopupMenu {

    private static final String TAG = "ChatPopupMenu";

    /**
     * Revoke is offered only while the message is younger than 120000 ms; for example, a message
     * sent 90 s ago shows the item and one sent 150 s ago does not.
     */
    private static final int REVOKE_MAX_MILLIS = 2 * 60 * 1000;
    private final Context mContext;
    private final View mAnchor;
    private final MenuBuilder mMenu;

    private final PopupWindow mPopupWindow;
    private final View mContentView;

    private View ivArrow;
    private View ivArrowTop;
    private View ivArrowBottom;

    private MenuItem menuStreamType;
    private MenuItem menuCopy;
    private MenuItem menuForward;
    private MenuItem menuRevoke;
    private WrapperRecyclerView menuList;

    private IMMessage mMessage;
    private ClipboardManager mClipboardManager;
    private ChatMenuAdapter mMenuAdapter;
    private PopupMenu.OnMenuItemClickListener mMenuItemClickListener;

    /**
     * The message must be non-null because initView reads its type, direction and time straight
     * away.
     */
    public ChatPopupMenu(Context context, View anchor, IMMessage message) {
        mContext = context;
        mAnchor = anchor;
        mMessage = message;
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        mMenu = new MenuBuilder(context);

        // Focusable and outside-touchable, with a background drawable set, lets a touch outside
        // the window dismiss it. The transparent drawable keeps the layout's own look.
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // Inflated with no parent because the PopupWindow hosts it; show() measures it later.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.im_chat_popup_menu, null);
        mPopupWindow.setContentView(mContentView);

        initView();
    }

    /**
     * Returns a new inflater on each call. inflate() appends items to the same mMenu, so calling
     * it again after construction adds to the items set up in initView.
     */
    public MenuInflater getMenuInflater() {
        return new SupportMenuInflater(mContext);
    }

    public void inflate(@MenuRes int menuRes) {
        getMenuInflater().inflate(menuRes, mMenu);
    }

    /**
     * The menu must be inflated before the findItem calls, or those lookups find nothing.
     */
    private void initView() {
        //为MenuBuilder建立Item
        inflate(R.menu.im_chat_popup_menu);
        MsgTypeEnum msgType = mMessage.getMsgType();

        //获取MenuItem
        menuStreamType = mMenu.findItem(R.id.menu_stream_type);
        menuCopy = mMenu.findItem(R.id.menu_copy);
        menuForward = mMenu.findItem(R.id.menu_forward);
        menuRevoke = mMenu.findItem(R.id.menu_revoke);

        //箭头View
        ivArrowTop = mContentView.findViewById(R.id.iv_arrow_top);
        ivArrowBottom = mContentView.findViewById(R.id.iv_arrow_bottom);

        //菜单列表
        menuList = mContentView.findViewById(R.id.menu_list);

        menuStreamType.setVisible(false);
        // The title is one of two fixed strings, chosen by whether the stored stream type is
        // STREAM_MUSIC.
        menuStreamType.setTitle(IMPreferences.getAudioStreamType() == AudioManager.STREAM_MUSIC
                ? "\u542c\u7b52\u64ad\u653e"
                : "\u626c\u58f0\u5668\u64ad\u653e");

        // Copy appears only for text messages, because the click handler copies getContent().
        menuCopy.setVisible(msgType == MsgTypeEnum.text);
        menuForward.setVisible(canForward());
        // Revoke appears only for outgoing messages still inside the REVOKE_MAX_MILLIS window.
        menuRevoke.setVisible(mMessage.getDirect() == MsgDirectionEnum.Out && getTime() < REVOKE_MAX_MILLIS);

        menuList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mMenuAdapter = new ChatMenuAdapter(mContext, mMenu);
        menuList.setAdapter(mMenuAdapter);

        // An external listener that returns true takes over the tap completely, so the local copy
        // and toggle handling below does not run.
        menuList.setOnItemClickListener((adapter, position, viewType) -> {
            MenuItem item = mMenuAdapter.getItem(position);
            int itemId = item.getItemId();
            if(mMenuItemClickListener != null
                    && mMenuItemClickListener.onMenuItemClick(item)){
                mPopupWindow.dismiss();
                return;
            }

            // Puts the message text on the clipboard as plain text with a null label.
            if(itemId == R.id.menu_copy){
                mClipboardManager.setPrimaryClip(ClipData.newPlainText(null, mMessage.getContent()));
            }else if(itemId == R.id.menu_stream_type){
                toggleSteamType();
            }
            mPopupWindow.dismiss();
        });
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the content view reports its natural size before
     * the popup is shown.
     */
    public void show(){
        Rect rect = new Rect();
        mAnchor.getLocalVisibleRect(rect);
        if(rect.top > 30){
            mContentView.measure(0, 0);
        }else{
            mContentView.measure(0, 0);
        }

        // showAsDropDown normally places the popup below the anchor, so subtracting the anchor
        // height and the popup height moves it above. For example, an anchor 100 px tall and
        // content 60 px tall give yoff = -160.
        int yoff = -mAnchor.getHeight() - mContentView.getMeasuredHeight();
        // Centers the popup on the anchor: an anchor 300 px wide and content 200 px wide give xoff
        // = 50.
        int xoff = (mAnchor.getWidth() - mContentView.getMeasuredWidth()) / 2;

        PopupWindowCompat.showAsDropDown(mPopupWindow, mAnchor, xoff, yoff, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Toggle the audio play mode
     */
    private void toggleSteamType(){
        // Flips the stored type between STREAM_MUSIC and STREAM_VOICE_CALL; any other stored value
        // becomes STREAM_MUSIC.
        IMPreferences.setAudioStreamType(IMPreferences.getAudioStreamType() == AudioManager.STREAM_MUSIC
                ? AudioManager.STREAM_VOICE_CALL
                : AudioManager.STREAM_MUSIC);

        // Reads the value back after saving it, so the toast names the mode just chosen.
        ToastHelper.showLongToast(mContext, IMPreferences.getAudioStreamType() == AudioManager.STREAM_MUSIC
                ? "\u5f53\u524d\u4e3a\u626c\u58f0\u5668\u64ad\u653e\u6a21\u5f0f"
                : "\u5f53\u524d\u4e3a\u542c\u7b52\u64ad\u653e\u6a21\u5f0f");
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        mPopupWindow.setOnDismissListener(listener);
    }

    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener){
        mMenuItemClickListener = listener;
    }

    private long getTime(){
        // Time elapsed since the message's timestamp, compared against REVOKE_MAX_MILLIS.
        return System.currentTimeMillis() - mMessage.getTime();
    }

    /**
     * 箭头平移
     */
    private void translationArrow(){
        // Posted so that screen positions are read after the content view has been laid out.
        mContentView.post(() -> {
            int[] location = new int[2];
            //获取 Anchor 在屏幕中的 x 坐标
            mAnchor.getLocationOnScreen(location);
            int archorX = location[0];

            //获取箭头 View 在屏幕中的 x 坐标
            ivArrow.getLocationOnScreen(location);

            //Anchor在屏幕中的坐标 - 箭头在屏幕中的坐标 + 两者宽度差的一半
            float transX = archorX - location[0] + (mAnchor.getWidth() - ivArrow.getMeasuredWidth())/2f;

            ivArrow.setTranslationX(transX);
        });
    }

    /**
     * 是否允许转发消息
     */
    private boolean canForward(){
        // The global UI option overrides every per-message check.
        if(LhImUIKit.getUIOptions().disableForwardMessage){
            return false;
        }
        MsgTypeEnum msgType = mMessage.getMsgType();
        // The six built-in types listed here can always be forwarded; any other type can be
        // forwarded only if it carries a CustomAttachment of type location.
        if (msgType != MsgTypeEnum.text && msgType != MsgTypeEnum.video && msgType != MsgTypeEnum.file
                && msgType != MsgTypeEnum.image && msgType != MsgTypeEnum.location && msgType != MsgTypeEnum.audio) {
            MsgAttachment msgAttach = mMessage.getAttachment();
            return msgAttach instanceof CustomAttachment
                    && ((CustomAttachment) msgAttach).getType() == CustomMsgTypeEnum.location;
        }
        return true;
    }
}
