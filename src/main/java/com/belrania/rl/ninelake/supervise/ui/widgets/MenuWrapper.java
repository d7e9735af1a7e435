/*
 * A filter bar with three drop-down menus (year, state and type), each built on
 * RecordMenuWrapper.RecordMenu. It keeps the id of the selected item for each menu and sends the
 * combination as a MenuResult through a local broadcast. Child views are looked up in a posted
 * runnable, which builds the time, state and type menus in that order and then sends an initial
 * broadcast with the defaults. Type entries arrive later through setTypes. Opening any menu first
 * closes the other two, and each real change of selection updates the label and sends a new
 * broadcast.
 */
package com.belrania.rl.ninelake.supervise.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.RecordMenuWrapper;
import com.belrania.rl.ninelake.R;
import com.belrania.rl.ninelake.supervise.entity.SupervisionTypeItem;
import com.belrania.rl.ninelake.supervise.util.StateEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MenuWrapper extends LinearLayout {
    private LocalBroadcastManager lbm;
    private TextView mTimeMenuTv;
    private ImageView mTimeMenuIv;
    private View mTimeMenuParent;
    private TextView mStateMenuTv;
    private ImageView mStateMenuIv;
    private View mStateMenuParent;
    private TextView mTypeMenuTv;
    private ImageView mTypeMenuIv;
    private View mTypeMenuParent;

    private RecordMenuWrapper.RecordMenu timeMenu;
    private RecordMenuWrapper.RecordMenu stateMenu;
    private RecordMenuWrapper.RecordMenu typeMenu;
    private FrameLayout menuTimeArea;
    private FrameLayout menuStateArea;
    private FrameLayout menuTypeArea;

    /**
     * Opaque white, applied to every menu label whether the menu is open or not.
     */
    private int highlightColor;

    /**
     * Index 0 is the all-types entry, which has no source object; the entries after it follow the
     * order of the list passed to setTypes.
     */
    private List<RecordMenuWrapper.RecordMenu.RecordMenuItem> typeMenus;

    /**
     * Ids of the selected items; currentYear holds an actual year because the time item ids are
     * years.
     */
    private int currentYear;
    private int currentState;
    private int currentType;

    public MenuWrapper(Context context) {
        super(context);
        init(context);
    }

    public MenuWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MenuWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Returns null until setTypes has built the list. Position indexes typeMenus directly, so
     * position 0 is the all-types entry without a source object. A position outside the list
     * throws from List.get.
     */
    public SupervisionTypeItem getTypeItem(int position) {
        if (!ArrayUtil.isListEmpty(typeMenus)) {
            return (SupervisionTypeItem) typeMenus.get(position).getSourceObj();
        }
        return null;
    }

    private void init(Context context) {
        lbm = LocalBroadcastManager.getInstance(context);
        highlightColor = 0xFFFFFFFF;
        // Deferred because children inflated from XML are added after the constructor returns. The
        // initial broadcast is sent after all three menus exist, when currentType is still 0
        // because the type menu has no items yet.
        post(() -> {
            initTimeMenu();
            initStateMenu();
            initTypeMenus();
            notifyMenuChanged();
        });
    }

    /**
     * Null or empty input is ignored. Relies on typeMenu and the type views created in the posted
     * init, so it must run after that init. Ids run from 0 for the all-types entry to n for n
     * types; for two types the ids are 0, 1 and 2.
     */
    public void setTypes(List<SupervisionTypeItem> types) {
        if (!ArrayUtil.isListEmpty(types)) {
            typeMenus = new ArrayList<>();
            typeMenus.add(new RecordMenuWrapper.RecordMenu.RecordMenuItem(0, "全部类型"));
            int index = 1;
            for (SupervisionTypeItem item : types) {
                RecordMenuWrapper.RecordMenu.RecordMenuItem menuItem = new RecordMenuWrapper.RecordMenu.RecordMenuItem(index, item.getTreename());
                menuItem.setSourceObj(item);
                typeMenus.add(menuItem);
                index++;
            }

            // Sets the initial type selection from the menu's default item without sending a
            // broadcast.
            typeMenu.setMenuItems(typeMenus);
            RecordMenuWrapper.RecordMenu.RecordMenuItem menuItem = typeMenu.getDefaultItem();
            if (menuItem != null) {
                currentType = menuItem.id;
                mTypeMenuTv.setText(menuItem.name);
                updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, false,
                        currentType == typeMenu.getDefaultItem().id);
            }

            // The type entry only responds to clicks once types exist, because the listener is
            // attached here.
            mTypeMenuParent.setOnClickListener(v -> {
                // closeOtherMenu dismisses the time and state menus.
                closeOtherMenu(R.id.menu_type_parent);

                // Acts as a toggle: a second click on the same entry closes the open menu.
                if (typeMenu.isShow()) {
                    typeMenu.dismiss();
                } else {
                    typeMenu.show(currentType);
                    updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, true,
                            currentType == typeMenu.getDefaultItem().id);
                }

            });
        }
    }

    private void initTypeMenus() {
        mTypeMenuTv = findViewById(R.id.menu_type_btn);
        mTypeMenuIv = findViewById(R.id.menu_type_indicator);
        mTypeMenuParent = findViewById(R.id.menu_type_parent);
        menuTypeArea = findViewById(R.id.menu_type_area);
        typeMenu = new RecordMenuWrapper.RecordMenu(getContext(), menuTypeArea, new RecordMenuWrapper.RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenuWrapper.RecordMenu.RecordMenuItem menuItem) {
                // Choosing the already-selected id does nothing, so no duplicate broadcast is
                // sent.
                if (currentType != menuItem.id) {
                    currentType = menuItem.id;
                    mTypeMenuTv.setText(menuItem.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, false,
                            menuItem == typeMenu.getDefaultItem());
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, false,
                        currentType == typeMenu.getDefaultItem().id);
            }
        });
    }

    private void initTimeMenu() {
        mTimeMenuTv = findViewById(R.id.menu_time_btn);
        mTimeMenuIv = findViewById(R.id.menu_time_indicator);
        mTimeMenuParent = findViewById(R.id.menu_time_parent);
        menuTimeArea = findViewById(R.id.menu_time_area);
        timeMenu = new RecordMenuWrapper.RecordMenu(getContext(), menuTimeArea,
                new RecordMenuWrapper.RecordMenuSelectListener() {
                    @Override
                    public void onMenuItemSelected(RecordMenuWrapper.RecordMenu.RecordMenuItem menuItem) {
                        // Same guard as the other menus: only a different year updates the state
                        // and broadcasts.
                        if (currentYear != menuItem.id) {
                            currentYear = menuItem.id;
                            mTimeMenuTv.setText(menuItem.name);
                            notifyMenuChanged();
                            updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, false,
                                    menuItem == timeMenu.getDefaultItem());
                        }
                    }

                    @Override
                    public void onMenuDismissed() {
                        updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, false,
                                currentYear == timeMenu.getDefaultItem().id);
                    }
                });

        List<RecordMenuWrapper.RecordMenu.RecordMenuItem> items = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        long current = System.currentTimeMillis();
        int year;

        calendar.setTimeInMillis(current);
        year = calendar.get(Calendar.YEAR);
        // Lists years from the clock's current year down to 2017 inclusive, newest first. If the
        // clock reads year N, there are N - 2016 entries; if N is before 2017, the list is empty.
        while (year >= 2017) {
            // The item id is the year itself, so it can be broadcast as the year without any
            // mapping.
            RecordMenuWrapper.RecordMenu.RecordMenuItem menuItem = new RecordMenuWrapper.RecordMenu.RecordMenuItem(year, year + "年");
            items.add(menuItem);
            year--;
        }
        timeMenu.setMenuItems(items);

        RecordMenuWrapper.RecordMenu.RecordMenuItem menuTimeItem = timeMenu.getDefaultItem();
        // The default item supplies the initial year shown on the label and stored in currentYear.
        if (menuTimeItem != null) {
            currentYear = menuTimeItem.id;
            mTimeMenuTv.setText(menuTimeItem.name);
            updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, false,
                    currentYear == timeMenu.getDefaultItem().id);
        }

        // Other menus are closed before this one toggles, so at most one drop-down is open at a
        // time.
        mTimeMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_time_parent);
            if (timeMenu.isShow()) {
                timeMenu.dismiss();
            } else {
                timeMenu.show(currentYear);
                updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, true,
                        currentYear == timeMenu.getDefaultItem().id);
            }

        });
    }

    private void initStateMenu() {
        mStateMenuTv = findViewById(R.id.menu_state_btn);
        mStateMenuIv = findViewById(R.id.menu_state_indicator);
        mStateMenuParent = findViewById(R.id.menu_state_parent);
        menuStateArea = findViewById(R.id.menu_state_area);
        stateMenu = new RecordMenuWrapper.RecordMenu(getContext(), menuStateArea, new RecordMenuWrapper.RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenuWrapper.RecordMenu.RecordMenuItem menuItem) {
                if (currentState != menuItem.id) {
                    currentState = menuItem.id;
                    mStateMenuTv.setText(menuItem.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mStateMenuTv, mStateMenuIv, false,
                            menuItem == stateMenu.getDefaultItem());
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mStateMenuTv, mStateMenuIv, false,
                        currentState == stateMenu.getDefaultItem().id);
            }
        });

        // Item ids and labels come from StateEnum, in a fixed order starting with the all-states
        // entry.
        List<RecordMenuWrapper.RecordMenu.RecordMenuItem> items = new ArrayList<>();

        //全部
        RecordMenuWrapper.RecordMenu.RecordMenuItem item = new RecordMenuWrapper.RecordMenu.RecordMenuItem(StateEnum.State_ALL.getId(), StateEnum.State_ALL.getName());
        items.add(item);
        //待交办
        item = new RecordMenuWrapper.RecordMenu.RecordMenuItem(StateEnum.State_NOT_DELIVER.getId(), StateEnum.State_NOT_DELIVER.getName());
        items.add(item);
        //待办
        item = new RecordMenuWrapper.RecordMenu.RecordMenuItem(StateEnum.State_NOT.getId(), StateEnum.State_NOT.getName());
        items.add(item);
        //进行中
        item = new RecordMenuWrapper.RecordMenu.RecordMenuItem(StateEnum.State_ING.getId(), StateEnum.State_ING.getName());
        items.add(item);
        //坚持中
        item = new RecordMenuWrapper.RecordMenu.RecordMenuItem(StateEnum.State_INSIST.getId(), StateEnum.State_INSIST.getName());
        items.add(item);
        //已完成
        item = new RecordMenuWrapper.RecordMenu.RecordMenuItem(StateEnum.State_DONE.getId(), StateEnum.State_DONE.getName());
        items.add(item);

        stateMenu.setMenuItems(items);
        // The default item supplies the initial currentState before the first broadcast.
        item = stateMenu.getDefaultItem();
        if (item != null) {
            currentState = item.id;
            mStateMenuTv.setText(item.name);
            updateMenuEntryLook(mStateMenuTv, mStateMenuIv, false,
                    currentState == stateMenu.getDefaultItem().id);
        }

        mStateMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_state_parent);
            if (stateMenu.isShow()) {
                stateMenu.dismiss();
            } else {
                stateMenu.show(currentState);
                updateMenuEntryLook(mStateMenuTv, mStateMenuIv, true,
                        currentState == stateMenu.getDefaultItem().id);
            }

        });
    }

    /**
     * 关闭除当前菜单的其他菜单
     */
    private void closeOtherMenu(int excluded) {
        // Dismisses each menu whose parent id differs from excluded; an id outside these three
        // closes all of them.
        int[] arrays = new int[]{R.id.menu_time_parent, R.id.menu_state_parent, R.id.menu_type_parent};
        for (int id : arrays) {
            if (id != excluded) {
                if (id == R.id.menu_time_parent)
                    timeMenu.dismiss();
                if (id == R.id.menu_state_parent)
                    stateMenu.dismiss();
                if (id == R.id.menu_type_parent)
                    typeMenu.dismiss();
            }
        }
    }

    /**
     * The text colour is set to highlightColor in every case; the arrow points up while the menu
     * is expanded and down otherwise.
     */
    private void updateMenuEntryLook(TextView tvMenu, ImageView curIv, boolean expend, boolean isDefaultType) {
        tvMenu.setTextColor(highlightColor);
        if (expend)
            curIv.setImageResource(R.drawable.ic_share_arrow_up_white);
        else
            curIv.setImageResource(R.drawable.ic_share_arrow_down_white);
    }

    private void notifyMenuChanged() {
        // Receivers registered on the same LocalBroadcastManager for this action receive the
        // current selection under the "menu_result" extra.
        Intent intent = new Intent("ACTION_MENU_SUPERVISE_UPDATE");
        // Uses the three-argument constructor, so basinId is always 0 in these broadcasts.
        intent.putExtra("menu_result", new MenuResult(currentYear, currentState, currentType));
        lbm.sendBroadcast(intent);
    }
}
