/*
 * Holds a chat's messages as a list and builds each row's holder through MessageViewHolderFactory.
 * The holder reads the adapter for the time-label set, per-message progress and the item listener.
 * Time labels are kept as a set of message uuids that only updateTime() rebuilds. add, addAll and
 * remove change the list without recomputing them. remove() and clear() also drop the removed
 * messages' label and progress entries.
 */
package com.belrania.lanch.im.business.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.business.chat.viewholder.MessageViewHolderFactory;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The messages of a chat, oldest first. Each row's holder is chosen by MessageViewHolderFactory
 * from the message type (or attachment class) and direction. A time label is shown above the
 * first message and above any message sent more than the UI option's interval after the last
 * labelled one.
 */
public class ChatAdapter extends BaseRecyclerAdapter<IMMessage, BaseViewHolder> {

    /**
     * View type to the direction of the last message that returned it, filled by getItemViewType
     * so onCreateViewHolder, which only gets the type, can pass a direction.
     */
    private final SparseArray<MsgDirectionEnum> mViewTypeDirections = new SparseArray<>();
    /**
     * Uuids of the messages that show a time label.
     */
    private final Set<String> mTimedItems = new HashSet<>();
    /**
     * Per-uuid progress values; a uuid with no entry reads as 0.
     */
    private final Map<String, Float> mProgress = new HashMap<>();
    private OnMessageItemListener mOnMessageItemListener;

    public ChatAdapter(Context context, List<IMMessage> data) {
        super(context, data);
    }

    @Override
    public int getItemViewType(int position) {
        IMMessage message = getItem(position);
        int viewType = MessageViewHolderFactory.getViewType(message);
        mViewTypeDirections.put(viewType, message.getDirect());
        return viewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to In when no direction was recorded for this type.
        MsgDirectionEnum direction = mViewTypeDirections.get(viewType, MsgDirectionEnum.In);
        return MessageViewHolderFactory.createViewHolder(parent, viewType, direction);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder binds itself, reading this adapter's labels, progress and listener.
        holder.onBind(this, position);
    }

    public IMMessage getItem(String uuid) {
        int index = getItemPosition(uuid);
        return index >= 0 ? getItem(index) : null;
    }

    public int getItemPosition(IMMessage message) {
        return message == null ? -1 : getItemPosition(message.getUuid());
    }

    /**
     * Linear scan returning the first match; -1 for null data, a null uuid or no match.
     */
    public int getItemPosition(String uuid) {
        List<IMMessage> data = getData();
        if (data == null || uuid == null) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(uuid, data.get(i).getUuid())) {
                return i;
            }
        }
        return -1;
    }

    public int getLastPosition() {
        return getItemCount() - 1;
    }

    public void add(IMMessage message) {
        getData().add(message);
        // Appended at the end; time labels are not recomputed until updateTime().
        notifyItemInserted(getData().size() - 1);
    }

    public void addAll(int index, List<? extends IMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        getData().addAll(index, messages);
        notifyItemRangeInserted(index, messages.size());
    }

    public void remove(int index) {
        // Only the removed message's label and progress are dropped; the other labels stay as they
        // were.
        IMMessage removed = getData().remove(index);
        if (removed != null) {
            mTimedItems.remove(removed.getUuid());
            mProgress.remove(removed.getUuid());
        }
        notifyItemRemoved(index);
    }

    public void clear() {
        getData().clear();
        mTimedItems.clear();
        mProgress.clear();
        notifyDataSetChanged();
    }

    /**
     * Recomputes which messages show a time label and refreshes the rows.
     */
    public void updateTime() {
        mTimedItems.clear();
        long interval = LhImUIKit.getUIOptions().displayMsgTimeWithInterval;
        long lastShown = -1;
        for (IMMessage message : getData()) {
            // Messages of undef type are skipped and never labelled.
            if (message.getMsgType() == MsgTypeEnum.undef) {
                continue;
            }
            // With interval 300 and times 0, 100, 400, 500: 0 is labelled (first), 100 is not (100
            // < 300), 400 is (400 - 0 ≥ 300), 500 is not (500 - 400 < 300). Times are in the same
            // unit as getTime().
            if (lastShown < 0 || message.getTime() - lastShown >= interval) {
                mTimedItems.add(message.getUuid());
                lastShown = message.getTime();
            }
        }
        // Every row is refreshed because any label may have changed.
        notifyDataSetChanged();
    }

    public boolean isShowTime(IMMessage message) {
        return message != null && mTimedItems.contains(message.getUuid());
    }

    public void putProgress(String uuid, float progress) {
        mProgress.put(uuid, progress);
    }

    public float getProgress(String uuid) {
        Float progress = mProgress.get(uuid);
        return progress == null ? 0f : progress;
    }

    public OnMessageItemListener getOnMessageItemListener() {
        return mOnMessageItemListener;
    }

    public void setOnMessageItemListener(OnMessageItemListener listener) {
        mOnMessageItemListener = listener;
    }

    public interface OnMessageItemListener {
        /** The failed mark of an own message was tapped: send again. */
        void onFailedClick(IMMessage message);

        /** A message was long-pressed: show its menu. */
        void onLongClick(View view, IMMessage message);

        /** A picture or video was tapped: open the preview. */
        void onPreviewClick(IMMessage message);
    }
}
