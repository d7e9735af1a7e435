/*
 * Popup menu built on a PopupWindow. updateMenuItems replaces the item list, inflates one row per
 * visible item, and sizes the window from the row count and the longest visible name; show then
 * places the popup on screen. Tapping a row dismisses the popup and passes that row's
 * CustomPopupMenuItem to the select listener. Hidden items stay in the list but get no row and add
 * no height. updateMenuItems must run before show, which does nothing while the list is null or
 * empty.
 */
package com.belrania.lanch.rl.biz.base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.List;

public class CustomPopupMenu {
    private PopupWindow popWind;
    private View mRootView;
    private LinearLayout mContentParent;
    private LayoutInflater inflater;
    private int mGravity;
    private int mItemHeight;
    private int mItemWidth;
    /**
     * Only the constructor's initial width uses this default; updateMenuItems recomputes the width
     * from the item names.
     */
    private WidthType widthType = WidthType.TYPE_LONG;
    private int xPadding;
    private int yPadding;
    private CustomPopupMenuItemSelectListener itemSelectListener;
    private List<CustomPopupMenuItem> menuItems;
    private String TAG = "CustomPopupMenu";

    /**
     * Row widths in dp, chosen by getWidthType from the longest visible item name.
     */
    private enum WidthType {
        TYPE_SHORT(60), TYPE_MIDDLE(100), TYPE_LONG(140);

        private int dpValue;

        WidthType(int dpValue) {

            this.dpValue = dpValue;
        }

        public int getDpValue() {
            return dpValue;
        }
    }

    public CustomPopupMenu(Context context, CustomPopupMenuItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
        mGravity = Gravity.TOP | Gravity.END;
        mItemHeight = Utils.dp2px(context, 45);
        mItemWidth = Utils.dp2px(context, widthType.getDpValue());
        xPadding = Utils.dp2px(context, 5);
        yPadding = Utils.dp2px(context, 10);
        inflater = LayoutInflater.from(context);
        mRootView = inflater.inflate(R.layout.layout_popup_menu_wrapper, null);
        mContentParent = mRootView.findViewById(R.id.custom_menu_root);
        // The last argument makes the popup focusable, so it takes input while it is shown.
        popWind = new PopupWindow(mRootView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popWind.setBackgroundDrawable(new ColorDrawable(0));
        popWind.setOutsideTouchable(true);
        popWind.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    /**
     * Example: three visible items whose longest name has 5 characters pick TYPE_MIDDLE, so the
     * width is dp(100)+dp(5) and the height is 3*dp(45)+dp(10). With no visible items, the old
     * rows are removed but the window keeps its previous size.
     */
    public void updateMenuItems(List<CustomPopupMenuItem> items) {
        menuItems = items;
        mContentParent.removeAllViews();
        int visibleItemCount = getVisibleItemCount();
        if (visibleItemCount > 0) {
            addMenuItems();
            mItemWidth = Utils.dp2px(mContentParent.getContext(), getWidthType().getDpValue());
            int width = mItemWidth + xPadding;
            int height = visibleItemCount * mItemHeight + yPadding;
            popWind.setWidth(width);
            popWind.setHeight(height);
            popWind.update();
        }
    }

    public boolean isAllItemsInvisible() {
        return getVisibleItemCount() <= 0;
    }

    /**
     * Uses the gravity set in the constructor, top and end.
     */
    public void show(View clickView, int x, int y) {
        if (menuItems == null || menuItems.size() <= 0) {
            return;
        }

        popWind.showAtLocation(clickView, mGravity, x, y);
    }
    /**
     * Same as the other show, but with a gravity chosen by the caller.
     */
    public void show(View clickView,int gravity, int x, int y) {
        if (menuItems == null || menuItems.size() <= 0) {
            return;
        }

        popWind.showAtLocation(clickView, gravity, x, y);
    }
    public int getVisibleItemCount() {
        int count = 0;
        if (menuItems == null || menuItems.size() <= 0) {
            return count;
        }
        for (CustomPopupMenuItem item : menuItems) {
            if (item.visible) {
                count++;
            }
        }
        return count;
    }

    /**
     * A longest name over 6 characters gives TYPE_LONG, 4 to 6 gives TYPE_MIDDLE, and 3 or fewer
     * gives TYPE_SHORT; null names count as 0. For example, names "Edit" and "Delete" give 6, so
     * TYPE_MIDDLE. With no visible items it returns TYPE_MIDDLE.
     */
    private WidthType getWidthType() {
        int maxItemNameLength = 0;
        if (getVisibleItemCount() > 0) {
            for (CustomPopupMenuItem item : menuItems) {
                if (item.visible && item.name != null && item.name.length() > maxItemNameLength) {
                    maxItemNameLength = item.name.length();
                }
            }
            if (maxItemNameLength > 6) {
                return WidthType.TYPE_LONG;
            } else if (maxItemNameLength > 3) {
                return WidthType.TYPE_MIDDLE;
            } else {
                return WidthType.TYPE_SHORT;
            }

        } else {
            return WidthType.TYPE_MIDDLE;

        }
    }

    private void addMenuItems() {
        if (menuItems == null || menuItems.size() <= 0) {
            return;
        }
        View lastView = null;
        for (CustomPopupMenuItem item : menuItems) {
            if (item.visible) {
                lastView = addMenuItemView(item);
            }
        }
        // Hides the divider under the final visible row, so none appears at the bottom of the
        // menu.
        if (lastView != null) {
            lastView.findViewById(R.id.menu_item_divider).setVisibility(View.GONE);
        }
    }

    private View addMenuItemView(CustomPopupMenuItem item) {
        View itemView = inflater.inflate(R.layout.layout_popup_menu_item, null);
        TextView nameText = itemView.findViewById(R.id.menu_item_name);
        nameText.setText(item.name);
        // Zero height with weight 1 makes the rows split the container height equally, which
        // matches the window height set in updateMenuItems.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        mContentParent.addView(itemView, params);
        itemView.setTag(item);
        itemView.setOnClickListener(mOnClickListener);
        return itemView;
    }

    /**
     * OnClick listener
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses before calling back. The tag holds the item attached in addMenuItemView.
            popWind.dismiss();

            Object obj = v.getTag();
            if (itemSelectListener != null && obj != null) {
                CustomPopupMenuItem item = (CustomPopupMenuItem) obj;
                itemSelectListener.onMenuItemSelected(item);
            }
        }
    };

    /**
     * Menu entry. Its visible flag decides whether updateMenuItems gives it a row, and its name
     * length drives the width type.
     */
    public static class CustomPopupMenuItem {
        private String id;
        private String name;
        private boolean visible = true;

        public CustomPopupMenuItem(String id, String name, boolean visible) {
            this.id = id;
            this.name = name;
            this.visible = visible;
        }

        public CustomPopupMenuItem(String id, String name) {
            this(id, name, true);
        }

        public String getId() {
            return id;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public String toString() {
            return "CustomPopupMenuItem{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", visible=" + visible +
                    '}';
        }
    }

    public interface CustomPopupMenuItemSelectListener {
        void onMenuItemSelected(CustomPopupMenuItem item);
    }
}
