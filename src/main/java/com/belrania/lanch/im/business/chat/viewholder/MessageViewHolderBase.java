/*
 * Base for chat message row holders. The constructor looks up the shared row views by id, wires
 * the failed-status icon to the adapter listener's onFailedClick, and makes the avatar open a P2P
 * chat with the sender. Each onBind stores the adapter and the message at that position, and puts
 * the subclass content layout into messageContainer if it is not there yet. It then refreshes
 * nickname, send status, progress, avatar and time before the subclass binds its own content.
 * Click handlers read the message field when they fire, so they always act on the message bound
 * most recently.
 */
package com.belrania.lanch.im.business.chat.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.adapter.ChatAdapter;
import com.belrania.lanch.im.helper.TeamHelper;
import com.belrania.lanch.im.util.TimeUtils;
import com.belrania.lanch.im.widget.AvatarImageView;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天界面内容多样化，即不同ITEM項加载不同布局
 */
public abstract class MessageViewHolderBase extends BaseViewHolder {
    public TextView tvDate;
    public AvatarImageView ivAvatar;
    public TextView tvNickname; // 网易云信对方消息昵称
    public TextView tvReadStatus;   //发送已读
    public TextView tvAckStatus;    //是否需要回复
    public ProgressBar progressBar; // 发送进度
    public ImageView ivAlert;     // 发送状态 与retry对应
    /**
     * Hidden in inflate for middle items.
     */
    public View statusView;
    public ViewGroup messageContainer;   // 内容根部
    private View viewStub;
    private ViewStub leftItem;
    private ViewStub rightItem;

    /**
     * Set on every onBind and null until the first bind, which is why the alert click checks it
     * before use.
     */
    public ChatAdapter adapter;
    /**
     * Replaced on each bind; the click listeners and every set step below read this field.
     */
    public IMMessage message; // 消息记录

    public MessageViewHolderBase(View itemView) {
        super(itemView);
        tvDate = itemView.findViewById(R.id.tv_date);
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvNickname = itemView.findViewById(R.id.tv_nickname);
        tvReadStatus = itemView.findViewById(R.id.tv_read_status);
        tvAckStatus = itemView.findViewById(R.id.tv_ack_status);
        progressBar = itemView.findViewById(R.id.progress);
        ivAlert = itemView.findViewById(R.id.iv_alert);
        messageContainer = itemView.findViewById(R.id.message_container);
        statusView = itemView.findViewById(R.id.status_view);

        // findViewById returns null for ids the row layout lacks, so the alert listener is
        // attached only when the icon exists.
        if (ivAlert != null) {
            ivAlert.setOnClickListener(v -> {
                if (adapter != null && adapter.getOnMessageItemListener() != null) {
                    adapter.getOnMessageItemListener().onFailedClick(message);
                }
            });
        }

        ivAvatar.setOnClickListener(v -> {
            LhImUIKit.startP2PChatting(message.getFromAccount(), message.getFromNick());
        });


    }


    /**
     * 获取内容部局
     * @return 内容布局资源 id，0 表示无内容布局
     */
    public abstract int getContentId();

    /**
     * 内容布局加载完成
     */
    public abstract void onInflateContentView();

    /**
     * 绑定资源
     */
    public abstract void onBindContentView();

    /**
     * Called on every bind. The full-width check runs each time, but content is added only while
     * messageContainer is empty and getContentId is nonzero. A recycled holder therefore keeps its
     * first content view, and onInflateContentView runs at most once per holder.
     */
    private void inflate() {
        if (isFullContainer()) {
            setContainerFullWidth();
        }

        if (messageContainer.getChildCount()==0 && getContentId()!=0) {
            // Inflated with the container as parent but not attached, so the container's layout
            // params apply; it is then added explicitly.
            View view = LayoutInflater.from(getContext()).inflate(getContentId(), messageContainer, false);
            messageContainer.addView(view);

            // The subclass hook gets the first chance; if it returns false, the adapter listener
            // is told. Returning true in every branch consumes the event, so a long press does not
            // also fire the click listener.
            view.setOnLongClickListener(v -> {
                if (onItemContentLongClick()) {
                    return true;
                }

                if (adapter != null && adapter.getOnMessageItemListener() != null) {
                    adapter.getOnMessageItemListener().onLongClick(v, message);
                }
                return true;
            });

            view.setOnClickListener(v -> onItemContentClick());

            // Middle items stretch the container over the remaining row width and hide the status
            // view.
            if (isMiddleItem()) {
                setContainerFullWidth();
                statusView.setVisibility(View.GONE);
            }

            // Runs after the view is already in the container, so the subclass can find its views
            // there.
            onInflateContentView();
        }

    }

    /**
     * Item 内容点击响应
     */
    protected void onItemContentClick() {
    }

    /**
     * Item 内容长按响应
     */
    protected boolean onItemContentLongClick() {
        return false;
    }

    /**
     * 是否是中间item
     */
    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * 是否需要显示已读未读字样
     */
    private boolean shouldDisplayReceipt() {
        return false;
    }

    /**
     * 是否占满内容父容器
     */
    protected boolean isFullContainer() {
        return false;
    }

    /**
     * 设置消息昵称
     */
    private void setNicknameView() {
        if (tvNickname == null) {
            return;
        }
        // Shown only in team sessions; for other sessions getNickname yields an empty string, so
        // stale text is cleared as well.
        tvNickname.setVisibility(message.getSessionType() == SessionTypeEnum.Team ? View.VISIBLE : View.GONE);
        tvNickname.setText(getNickname());
    }

    /**
     * In a team, the sender's display name is resolved by TeamHelper from the team id (the session
     * id) and the sender account.
     */
    public String getNickname() {
        if (message.getSessionType() == SessionTypeEnum.Team) {
            return TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount());
        }

        return "";
    }

    /**
     * Width 0 with weight 1 makes the container take all leftover space along its parent's axis.
     * The cast requires the parent to be a LinearLayout; any other parent throws
     * ClassCastException.
     */
    private void setContainerFullWidth() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageContainer.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.weight = 1;
        messageContainer.setLayoutParams(layoutParams);
    }

    /**
     * 设置已读未读信息
     */
    private void setReadReceipt() {

    }

    /**
     * 设置回应要求信息
     */
    private void setAckMsg() {

    }


    /**
     * vh绑定数据
     *
     * @param adapter
     * @param position
     */
    @Override
    public void onBind(BaseRecyclerAdapter adapter, int position) {
        // The cast requires this holder to be used only with a ChatAdapter.
        this.adapter = (ChatAdapter) adapter;
        // 每个item的绑定数据不同
        this.message = this.adapter.getItem(position);

        // Content must exist before onBindContentView runs last; because it runs last, any change
        // a subclass makes there to the shared views wins over these steps.
        inflate();

        setNicknameView();
        // setStatus leaves the progress bar untouched for a failed message, and refreshProgress
        // right after hides it, because the bar is shown only while the status is sending.
        setStatus();
        refreshProgress();
        setAvatar();
        setReadReceipt();
        setAckMsg();
        setTimeView();
        onBindContentView();
    }

    private void setStatus() {
        if (ivAlert == null) {
            return;
        }

        // fail shows the retry icon; sending shows progress and hides the icon; any other status
        // hides both.
        MsgStatusEnum status = message.getStatus();
        switch (status) {
            case fail:
                ivAlert.setVisibility(View.VISIBLE);
                break;

            case sending:
                progressBar.setVisibility(View.VISIBLE);
                ivAlert.setVisibility(View.GONE);
                break;

            default:
                progressBar.setVisibility(View.GONE);
                ivAlert.setVisibility(View.GONE);
                break;
        }
    }

    private void refreshProgress() {
        refreshProgress(message.getStatus() == MsgStatusEnum.sending);
    }

    /**
     * Null-safe, and callable by subclasses to toggle the bar themselves.
     */
    protected void refreshProgress(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void setAvatar() {
        if (ivAvatar != null) {
            ivAvatar.loadBuddyAvatar(message);
        }
    }

    private void setTimeView() {
        if (tvDate != null) {
            // The adapter decides per message whether a time header is shown. When hidden, the
            // text is also cleared so a recycled row keeps no stale time.
            if (adapter.isShowTime(message)) {
                tvDate.setVisibility(View.VISIBLE);
                String timeShowString = TimeUtils.getTimeShowString(message.getTime(), false);
                tvDate.setText(timeShowString);
            } else {
                tvDate.setVisibility(View.GONE);
                tvDate.setText(null);
            }
        }
    }

    /**
     * Center-crops first and then rounds the corners, so the radius applies to the cropped bitmap
     * filling the view. The radius is the im_message_content_radius dimension in pixels.
     */
    public void loadImage(ImageView imageView, Object uri) {
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(),
                new RoundedCorners(getContext().getResources().getDimensionPixelSize(R.dimen.im_message_content_radius)));

        // The options apply to this load only, not to the request manager shared by the screen.
        Glide.with(imageView)
                .load(uri)
                .apply(options)
                .into(imageView);
    }
}
