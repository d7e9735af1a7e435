/*
 * Builds a slide-down menu anchored at the top that lists mission types in a RecyclerView, hosted
 * in a FrameLayout the caller supplies. MenuAdapter supplies the slide view's content and owns a
 * TypeItemAdapter that binds TypeMenuItem rows. setTypeItems puts an "all types" item at the head
 * of the list, sizes the list to at most six rows and hands the data over. show opens only when
 * there are rows and marks the row whose typeId matches. Tapping a row records its id, reports it
 * to the listener and closes the menu.
 */
package com.belrania.lanch.rl.biz.mission.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.slide.SlideMenuView;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.List;

public class TypesMenu {

    private SlideMenuView mSlideView;
    private MenuAdapter mMenuAdapter;
    private TypeSelectListener listener;
    private View mParentView;

    /**
     * Kept for the inner row adapter, which reads its colors and dimensions from this context.
     */
    private Context mContext;

    /**
     * Holds the typeId of the last tapped row and starts at the "all types" id.
     */
    private int currentKey = DEFAULT_TYPE_ID;

    /**
     * The id of the "all types" entry that setTypeItems inserts at the head of every list.
     */
    public static final int DEFAULT_TYPE_ID = -1;

    /**
     * Shared by all instances and replaced on each construction. It is null until the first
     * TypesMenu is built.
     */
    private static TypeMenuItem sDefaultItem;

    public TypesMenu(Context context, FrameLayout parentView, @Nullable TypeSelectListener typeSelectListener) {
        this.mParentView = parentView;
        this.listener = typeSelectListener;
        this.mContext = context;
        mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
        mMenuAdapter = new MenuAdapter(context, parentView);
        // The 300dp height set here is only the starting value. setTypeItems resets it to fit the
        // rows.
        mSlideView
                .setMarginLeft(Utils.dp2px(context, 0))
                .setMarginRight(Utils.dp2px(context, 0))
                .setmMarginBottom(Utils.dp2px(context, 0))
                .setMarginTop(Utils.dp2px(context, 0))
                .setMenuWidth(Utils.getScreenWidth(context))
                .setMenuHeight(Utils.dp2px(context, 300))
                .setIsHiddenTopBar(false)
                .setAdapter(mMenuAdapter);

        // The label comes from a string resource, so it follows the app's locale.
        sDefaultItem = new TypeMenuItem(DEFAULT_TYPE_ID, context.getResources().getString(R.string.menu_type_all));
    }

    public static TypeMenuItem getDefaultItem(){
        return sDefaultItem;
    }

    public boolean isShow() {
        return mSlideView.isOpen();
    }

    public void dismiss() {
        mSlideView.dismiss();
        this.mParentView.setVisibility(View.GONE);
    }

    /**
     * Does nothing while the list is empty, so show has no effect before setTypeItems supplies
     * data.
     */
    public void show(int typeId) {
        if (mMenuAdapter.dataAdapter.getItemCount() > 0) {
            mSlideView.show();
            this.mParentView.setVisibility(View.VISIBLE);
            // Marks the row whose typeId equals typeId. Passing DEFAULT_TYPE_ID highlights the
            // "all types" row.
            mMenuAdapter.dataAdapter.updateTextStyle(typeId);
        }
    }

    public void setTypeItems(List<TypeMenuItem> datas) {
        // Inserts into the caller's own list, so that list gains the default item at index 0.
        datas.add(0,sDefaultItem);
        int count = datas != null ? datas.size() : 0;
        // Limits the visible height to six rows; any further rows scroll. Example: 9 types plus
        // the default item give 10 rows, so the height is capped at 6 rows.
        if (count > 6) {
            count = 6;
        }
        // Needs MenuAdapter.mHolder, which only inflaterView sets, so the slide view must have
        // inflated its content before this call.
        int scroolViewHeight = mMenuAdapter.setListViewCount(count);
        mSlideView.resetHeight(scroolViewHeight);
        // The row adapter keeps a reference to this same list instead of copying it.
        mMenuAdapter.setData(datas);
    }

    class TypeItemAdapter extends RecyclerView.Adapter<TypeItemAdapter.MyViewHolder> {

        private LayoutInflater inflater;

        public TypeItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        private List<TypeMenuItem> data;

        public void setData(List<TypeMenuItem> datas) {
            data = datas;
        }

        /**
         * Sets the selected flag on every row, true only where typeId matches, and then rebinds
         * all rows with a single notify. If nothing matches, no row is highlighted.
         */
        private void updateTextStyle(int typeId){
            if(data != null && data.size() > 0){
                for(TypeMenuItem item : data){
                    if(typeId == item.typeId){
                        item.selected = true;
                    }else{
                        item.selected = false;
                    }
                }
                notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.layout_mission_menu_type_item, parent,false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // The item is stored as the row's tag so the click handler can read which item was
            // tapped.
            final TypeMenuItem item = data.get(position);
            holder.parent.setTag(item);
            holder.nameView.setText(item.typeName);
            if(item.selected){
                holder.nameView.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_thumb_main));
            }else{
                holder.nameView.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_text_normal));
            }

            // The cast requires the divider's parent in the item layout to be a RelativeLayout.
            // The last row's divider gets no left margin and spans the full width; the other
            // dividers are inset by margin_15.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
            if(position == getItemCount() - 1){
                layoutParams.leftMargin = 0;
            }else{
                int margin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_15);
                layoutParams.leftMargin = margin;
            }
            holder.dividerView.setLayoutParams(layoutParams);
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TypeMenuItem item = (TypeMenuItem) v.getTag();
                    // Records the selection before notifying the listener, so currentKey is
                    // already updated when the callback runs.
                    currentKey = item.typeId;
                    if(TypesMenu.this.listener != null){
                        TypesMenu.this.listener.onTypeSelected(item);
                    }

                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            View parent;
            View dividerView;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.mission_type_name);
                parent = itemView.findViewById(R.id.mission_type_item_parent);
                dividerView = itemView.findViewById(R.id.mission_type_item_divider);
            }
        }
    }

    class MenuAdapter implements SlideMenuView.ISlideMenuViewAdapter {
        ViewHolder mHolder;
        Context mContext;
        FrameLayout mParent;

        private TypeItemAdapter dataAdapter;

        public MenuAdapter(Context context, FrameLayout parent) {
            this.mContext = context;
            this.mParent = parent;
            this.dataAdapter = new TypeItemAdapter(context);
        }

        public void setData(List<TypeMenuItem> datas) {
            dataAdapter.setData(datas);
            dataAdapter.notifyDataSetChanged();
        }

        /**
         * Sets the list height to itemHeight × count and returns it so the slide view can match
         * it. Example: 5 rows give five times the menu_item_height dimension.
         */
        private int setListViewCount(int count) {
            int itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.menu_item_height);
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams)mHolder.typeListView.getLayoutParams();
            params.height = itemHeight * count;
            mHolder.typeListView.setLayoutParams(params);
            return params.height;
        }

        @Override
        public View inflaterView() {
            // Inflated with no parent. The holder binds the RecyclerView that setListViewCount
            // resizes later.
            View v = LayoutInflater.from(mContext).inflate(R.layout.layout_mission_menu_types, null);
            mHolder = new ViewHolder(v);
            return v;
        }

        @Override
        public FrameLayout getContentLayout() {
            return this.mParent;
        }

        /**
         * Runs when the slider finishes hiding, however it was closed. It hides the frame and then
         * notifies the listener.
         */
        @Override
        public void onSliderHidden() {
            TypesMenu.this.mParentView.setVisibility(View.GONE);
            if(TypesMenu.this.listener != null){
                TypesMenu.this.listener.onTypeMenuDismiss();
            }
        }

        class ViewHolder {

            RecyclerView typeListView;

            public ViewHolder(View v) {
                typeListView = v.findViewById(R.id.mission_type_list);
                // The list is vertical, and it uses the single dataAdapter that was created in the
                // MenuAdapter constructor.
                typeListView.setLayoutManager(new LinearLayoutManager(mContext));
                typeListView.setAdapter(dataAdapter);
            }
        }
    }

    /**
     * A type id and label. The mutable selected flag decides which text color onBindViewHolder
     * uses.
     */
    public static class TypeMenuItem {
        public int typeId;
        public String typeName;
        public boolean selected;

        public TypeMenuItem(int typeId, String name) {
            this.typeId = typeId;
            this.typeName = name;
        }

        @Override
        public String toString() {
            return "TypeMenuItem{" +
                    "typeName='" + typeName + '\'' +
                    ", typeId=" + typeId +
                    '}';
        }
    }

    public interface TypeSelectListener{
        public void onTypeSelected(TypeMenuItem item);
        public void onTypeMenuDismiss();
    }

}
