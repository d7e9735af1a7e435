/*
 * Shows a list of strings as a dropdown popup below an anchor view, with one row highlighted and
 * taps reported to a listener. The constructor only stores the data and inflater. `builder` must
 * run before `setPosition` or `show`, because it inflates the layout, sizes the list, creates the
 * adapter and builds the popup. The inner adapter reads `mData`, `selectPostion`, `mClickListener`
 * and `mPop` from the outer object. A later `setPosition` therefore recolors the rows once the
 * adapter refreshes.
 */
package com.belrania.lanch.rl.biz.event.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.util.CalcUtils;
import com.belrania.lanch.rl.biz.event.util.DensityUtils;

import java.util.List;

public class ListPop {
    private Context mContext;
    private List<String> mData;
    private CustomPopWindow mPop;

    private LayoutInflater mInflater;
    private RecyclerView mListView;
    private PopListAdapter mAdapter;
    /**
     * -1 highlights no row, because adapter positions start at 0.
     */
    private int selectPostion = -1;

    private OnPopItemClickListener mClickListener;

    public interface OnPopItemClickListener{
        void click(int pos, String value);
    }

    public ListPop(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
        this.mInflater = LayoutInflater.from(context);
    }

    public ListPop builder() {
        return builder(true);
    }
    public ListPop builder(boolean isHalfWidth) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_widget_listpop, null);
        onFindView(view, isHalfWidth);
        mPop = new CustomPopWindow.PopupWindowBuilder(mContext).setView(view).create();
        return this;
    }

    private void onFindView(View view, boolean isHalfWidth) {
        mListView = view.findViewById(R.id.pop_list);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        // The cast requires the list's parent in the layout to be a FrameLayout, otherwise a
        // ClassCastException is thrown here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mListView.getLayoutParams();
        if (isHalfWidth) {
            // Half of the screen width after removing 35dp; if `dp2px` gives 105px on a 1080px
            // screen, the width is (1080 - 105) / 2 = 487px.
            params.width = (DensityUtils.SCREEN_WIDTH(mContext) - DensityUtils.dp2px(mContext, 35)) / 2;
            mListView.setBackgroundResource(R.drawable.round_half_rect_white_bg);
        } else {
            params.width = DensityUtils.dp2px(mContext, 120);
            mListView.setBackgroundResource(R.drawable.round_rect_white_bg);
        }

        mListView.setLayoutParams(params);

        mAdapter = new PopListAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * Needs `builder` first, since `mAdapter` is still null before it and this would throw a
     * NullPointerException.
     */
    public ListPop setPosition(int pos) {
        selectPostion = pos;
        mAdapter.notifyDataSetChanged();
        return this;
    }

    public ListPop setOnItemClickListener(OnPopItemClickListener listener) {
        this.mClickListener = listener;
        return this;
    }

    public ListPop show(View parent) {
        mPop.showAsDropDown(parent, 0, 0);
        return this;
    }

    public ListPop show(View parent, int offX, int offY) {
        mPop.showAsDropDown(parent, offX, offY);
        return this;
    }

    private class PopListAdapter extends RecyclerView.Adapter<PopListAdapter.ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view  = mInflater.inflate(R.layout.layout_widget_listpop_item, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
            // The first row hides its divider, so dividers appear only between rows.
            holder.pop_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.pop_text.setText(mData.get(position));
            int color = BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_thumb_main);
            // Only the row equal to `selectPostion` gets the themed color; every other row is
            // black.
            holder.pop_text.setTextColor(position == selectPostion ? color : Color.BLACK);

            // The bound `position` is captured, so the listener gets the index and value as of the
            // last bind.
            holder.itemView.setOnClickListener(v -> {
                if (null != mClickListener && !CalcUtils.isFastDoubleClick()) {
                    mClickListener.click(position, mData.get(position));
                }
                // The popup closes even when no listener is set or `CalcUtils.isFastDoubleClick()`
                // returns true.
                mPop.dissmiss();
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows as an empty popup rather than failing.
            return mData == null ? 0 : mData.size();
        }

        private class ItemHolder extends RecyclerView.ViewHolder {

            TextView pop_text;
            View pop_divider;

            public ItemHolder(@NonNull View itemView) {
                super(itemView);
                pop_text = itemView.findViewById(R.id.pop_text);
                pop_divider = itemView.findViewById(R.id.pop_divider);
            }
        }
    }
}
