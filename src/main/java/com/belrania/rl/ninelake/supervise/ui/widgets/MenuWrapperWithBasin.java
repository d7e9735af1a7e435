/*
 * Builds a row of four drop-down filters (basin, year, state, type) over RecordMenu popups and
 * broadcasts the combined selection in-process whenever one changes. Construction only fetches the
 * LocalBroadcastManager. A posted block later looks up the child views, builds the basin, year and
 * state menus, creates the type menu, and sends a first broadcast. Type and basin entries are
 * filled later by setTypes and setBasins, which need that posted block to have run. All four
 * current* ids go out together in a MenuResult under the extra "menu_result", and opening one menu
 * dismisses the others.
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
import com.belrania.rl.ninelake.supervise.entity.BasinItem;
import com.belrania.rl.ninelake.supervise.entity.SupervisionTypeItem;
import com.belrania.rl.ninelake.supervise.util.StateEnum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MenuWrapperWithBasin extends LinearLayout{
    // wrapper view references
    private View mTimeMenuParent;
    private TextView mTimeMenuTv;
    private ImageView mTimeMenuIv;
    private FrameLayout menuTimeArea;

    private View mStateMenuParent;
    private TextView mStateMenuTv;
    private ImageView mStateMenuIv;
    private FrameLayout menuStateArea;

    private View mTypeMenuParent;
    private TextView mTypeMenuTv;
    private ImageView mTypeMenuIv;
    private FrameLayout menuTypeArea;

    private View mBasinMenuParent;
    private TextView mBasinMenuTv;
    private ImageView mBasinMenuIv;
    private FrameLayout menuBasinArea;

    private RecordMenuWrapper.RecordMenu timeMenu;
    private RecordMenuWrapper.RecordMenu stateMenu;
    private RecordMenuWrapper.RecordMenu typeMenu;
    private List<RecordMenuWrapper.RecordMenu.RecordMenuItem> typeMenuItems;
    private RecordMenuWrapper.RecordMenu basinMenu;
    private List<RecordMenuWrapper.RecordMenu.RecordMenuItem> basinMenuItems;

    /**
     * Selected ids: currentYear is 0 for all years or else the year number, currentState is a
     * StateEnum id, and currentType is 0 for all types or else the entry's list position.
     */
    private int currentYear, currentState, currentType;
    /**
     * Equals the chosen basin entry's list position. With the all entry present, 0 means all
     * basins; after setBasins(..., true), 0 is the first basin.
     */
    private int currentBasinId;

    private LocalBroadcastManager lbm;
    /**
     * Intent action for every broadcast. notifyMenuChanged reads it at send time, so the first
     * broadcast from the posted init uses whatever is set by then.
     */
    private String action;

    public MenuWrapperWithBasin(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public MenuWrapperWithBasin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MenuWrapperWithBasin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuWrapperWithBasin(Context context) {
        super(context);
        init(context);
    }

    /**
     * Reads the entry straight from typeMenuItems by position, so a position equals currentType
     * here. Position 0 is the all-types entry, which setTypes gives no source object. Returns null
     * until setTypes has stored a list, and an out-of-range position throws from List.get.
     */
    public SupervisionTypeItem getTypeItem(int selectedItemPosition) {
        if(!ArrayUtil.isListEmpty(typeMenuItems)) {
            return (SupervisionTypeItem) typeMenuItems.get(selectedItemPosition).getSourceObj();
        }
        return null;
    }

    /**
     * Same lookup as getTypeItem, over basinMenuItems. Whether position 0 is the all-basins entry
     * depends on the removeAll flag of the last setBasins call.
     */
    public BasinItem getBasinItem(int selectedItemPosition) {
        if(!ArrayUtil.isListEmpty(basinMenuItems)) {
            return (BasinItem) basinMenuItems.get(selectedItemPosition).getSourceObj();
        }
        return null;
    }

    public void setAction(String action) {
        this.action = action;
    }

    private void init(Context context) {
        lbm = LocalBroadcastManager.getInstance(context);

        // Deferred with post because children declared in an inflated layout are added only after
        // this constructor returns, so findViewById here would find nothing. The menus are built
        // first so the closing notifyMenuChanged sends the year and state defaults. currentType
        // and currentBasinId are still 0 at that point.
        post(() -> {
            initBasinMenu();
            initTimeMenu();
            initStateMenu();
            initTypeMenus();
            notifyMenuChanged();
        });

    }

    /**
     * Rebuilds the type list with an all-types entry at id 0, then each type at ids 1, 2, and so
     * on, so ids match list positions; three types give ids 0 to 3. This must run after the posted
     * init, because typeMenu is created there. A null or empty list leaves the menu, the selection
     * and the click handling unchanged. Resetting currentType to the default sends no broadcast.
     */
    public void setTypes(List<SupervisionTypeItem> types) {
        if(!ArrayUtil.isListEmpty(types)) {
            typeMenuItems = new ArrayList<>();
            typeMenuItems.add(new RecordMenuWrapper.RecordMenu.RecordMenuItem(0, "全部类型"));

            int start = 1;
            for(SupervisionTypeItem typeItem : types) {
                RecordMenuWrapper.RecordMenu.RecordMenuItem menuItem = new RecordMenuWrapper.RecordMenu.RecordMenuItem(start++, typeItem.getTreename());
                menuItem.setSourceObj(typeItem);
                typeMenuItems.add(menuItem);
            }
            typeMenu.setMenuItems(typeMenuItems);

            RecordMenuWrapper.RecordMenu.RecordMenuItem defaultItem = typeMenu.getDefaultItem();
            if(defaultItem != null) {
                currentType = defaultItem.id;
                mTypeMenuTv.setText(defaultItem.name);
                updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, false,
                        currentType == typeMenu.getDefaultItem().id);
            }
            // Replaces any listener from an earlier call, so repeated setTypes calls do not stack
            // handlers.
            mTypeMenuParent.setOnClickListener(v -> {
                // closeOtherMenu dismisses every other menu, including an open basin menu.
                closeOtherMenu(R.id.menu_type_parent);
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

    /**
     * Only creates the type menu; its items, default and click listener come from setTypes.
     */
    private void initTypeMenus() {
        mTypeMenuTv = findViewById(R.id.menu_type_btn);
        mTypeMenuIv = findViewById(R.id.menu_type_indicator);
        mTypeMenuParent = findViewById(R.id.menu_type_parent);
        menuTypeArea = findViewById(R.id.menu_type_area);

        // 创建类型菜单
        typeMenu = new RecordMenuWrapper.RecordMenu(getContext(), menuTypeArea, new RecordMenuWrapper.RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenuWrapper.RecordMenu.RecordMenuItem item) {
                // 类型变化
                if(currentType != item.id) {
                    // Choosing the already selected entry skips this block, so no broadcast goes
                    // out. Otherwise the label updates and all four ids are broadcast before the
                    // arrow turns back down.
                    currentType = item.id;
                    mTypeMenuTv.setText(item.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, false,
                            item == typeMenu.getDefaultItem());
                }
            }

            @Override
            public void onMenuDismissed() {
                // Puts the arrow back down whenever the menu reports it was dismissed.
                updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, false,
                        currentType == typeMenu.getDefaultItem().id);
            }
        });
    }

    /**
     * With removeAll false, ids run from 0 (all basins) through n for the basins; with removeAll
     * true, the basins take ids 0 to n-1 and there is no all entry. For example, two basins give
     * ids 0, 1, 2 or ids 0, 1. Either way an id equals the entry's position, which getBasinItem
     * relies on. This needs basinMenu from the posted init, a null or empty list changes nothing,
     * and the reset to the default id is not broadcast.
     */
    public void setBasins(List<BasinItem> basinList, boolean removeAll) {
        if(!ArrayUtil.isListEmpty(basinList)) {
            basinMenuItems = new ArrayList<>();

            int start = 0;
            if (!removeAll) {
                basinMenuItems.add(new RecordMenuWrapper.RecordMenu.RecordMenuItem(start++, "全部河湖"));
            }
            for(BasinItem basinItem : basinList) {
                RecordMenuWrapper.RecordMenu.RecordMenuItem menuItem = new RecordMenuWrapper.RecordMenu.RecordMenuItem(start++, basinItem.getHhnm());
                menuItem.setSourceObj(basinItem);
                basinMenuItems.add(menuItem);
            }
            basinMenu.setMenuItems(basinMenuItems);

            RecordMenuWrapper.RecordMenu.RecordMenuItem defaultItem = basinMenu.getDefaultItem();
            if(defaultItem != null) {
                currentBasinId = defaultItem.id;
                mBasinMenuTv.setText(defaultItem.name);
                updateMenuEntryLook(mBasinMenuTv, mBasinMenuIv, false,
                        currentBasinId == basinMenu.getDefaultItem().id);
            }
            // Mirrors the type entry: it closes the other menus, then toggles this one, opening it
            // at currentBasinId with the arrow up.
            mBasinMenuParent.setOnClickListener(v -> {
                closeOtherMenu(R.id.menu_basin_parent);
                if (basinMenu.isShow()) {
                    basinMenu.dismiss();
                } else {
                    basinMenu.show(currentBasinId);
                    updateMenuEntryLook(mBasinMenuTv, mBasinMenuIv, true,
                            currentBasinId == basinMenu.getDefaultItem().id);
                }
            });
        }
    }

    /**
     * Only creates the basin menu; its items, default and click handling come from setBasins.
     */
    private void initBasinMenu() {
        mBasinMenuTv = findViewById(R.id.menu_basin_btn);
        mBasinMenuIv = findViewById(R.id.menu_basin_indicator);
        mBasinMenuParent = findViewById(R.id.menu_basin_parent);
        menuBasinArea = findViewById(R.id.menu_basin_area);

        // 创建河湖菜单
        basinMenu = new RecordMenuWrapper.RecordMenu(getContext(), menuBasinArea, new RecordMenuWrapper.RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenuWrapper.RecordMenu.RecordMenuItem item) {
                // 河湖变化
                if(currentBasinId != item.id) {
                    // Re-selecting the current basin does nothing. A change updates the label and
                    // broadcasts all four values.
                    currentBasinId = item.id;
                    mBasinMenuTv.setText(item.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mBasinMenuTv, mBasinMenuIv, false,
                            item == basinMenu.getDefaultItem());
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mBasinMenuTv, mBasinMenuIv, false,
                        currentBasinId == basinMenu.getDefaultItem().id);
            }
        });
    }

    /**
     * Builds the year menu. Its ids are the years themselves, so currentYear goes into the result
     * as a real year, with 0 for all years.
     */
    private void initTimeMenu() {
        mTimeMenuTv = findViewById(R.id.menu_time_btn);
        mTimeMenuIv = findViewById(R.id.menu_time_indicator);
        mTimeMenuParent = findViewById(R.id.menu_time_parent);
        menuTimeArea = findViewById(R.id.menu_time_area);

        // 创建年度菜单
        timeMenu = new RecordMenuWrapper.RecordMenu(getContext(), menuTimeArea, new RecordMenuWrapper.RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenuWrapper.RecordMenu.RecordMenuItem item) {
                // 年度变化
                if(currentYear != item.id) {
                    currentYear = item.id;
                    mTimeMenuTv.setText(item.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, false,
                            item == timeMenu.getDefaultItem());
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, false,
                        currentYear == timeMenu.getDefaultItem().id);
            }
        });

        List<RecordMenuWrapper.RecordMenu.RecordMenuItem> menuItems = new ArrayList<>();
        // 创建从当前年到2017年的菜单条目
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int start = calendar.get(Calendar.YEAR);

        // Counts down from the device's current year to 2017 inclusive, newest first; three years
        // after 2017 this yields four year entries. A clock set earlier than 2017 yields none,
        // leaving just the all entry.
        while (start >= 2017) {
            menuItems.add(new RecordMenuWrapper.RecordMenu.RecordMenuItem(start, start + "年"));
            start--;
        }
        // 创建全部年限的条目
        menuItems.add(0, new RecordMenuWrapper.RecordMenu.RecordMenuItem(0, "全部年度"));
        // The all-years entry was inserted at index 0, so the menu lists all years first, then the
        // years in descending order.
        timeMenu.setMenuItems(menuItems);

        // The default comes from RecordMenu; its id becomes currentYear and its name the entry
        // label before the first broadcast.
        RecordMenuWrapper.RecordMenu.RecordMenuItem defaultItem = timeMenu.getDefaultItem();
        if(defaultItem != null) {
            currentYear = defaultItem.id;
            mTimeMenuTv.setText(defaultItem.name);
            updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, false,
                    currentYear == timeMenu.getDefaultItem().id);
        }
        // Closes the other menus, then toggles this one. When opening, it passes currentYear so
        // the menu can mark the selection, and it turns the arrow up.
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

    /**
     * State ids come from StateEnum rather than from list positions, so currentState carries the
     * enum id directly into the result.
     */
    private void initStateMenu() {
        mStateMenuTv = findViewById(R.id.menu_state_btn);
        mStateMenuIv = findViewById(R.id.menu_state_indicator);
        mStateMenuParent = findViewById(R.id.menu_state_parent);
        menuStateArea = findViewById(R.id.menu_state_area);

        // 创建菜单
        stateMenu = new RecordMenuWrapper.RecordMenu(getContext(), menuStateArea, new RecordMenuWrapper.RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenuWrapper.RecordMenu.RecordMenuItem item) {
                // 状态变化
                if(currentState != item.id) {
                    currentState = item.id;
                    mStateMenuTv.setText(item.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mStateMenuTv, mStateMenuIv, false, item == stateMenu.getDefaultItem());
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mStateMenuTv, mStateMenuIv, false, currentState == stateMenu.getDefaultItem().id);
            }
        });

        List<RecordMenuWrapper.RecordMenu.RecordMenuItem> menuItems = new ArrayList<>();
        // Six fixed entries in this display order, starting with the all-states value.
        menuItems.add(new RecordMenuWrapper.RecordMenu.RecordMenuItem(StateEnum.State_ALL.getId(), StateEnum.State_ALL.getName()));
        menuItems.add(new RecordMenuWrapper.RecordMenu.RecordMenuItem(StateEnum.State_NOT_DELIVER.getId(), StateEnum.State_NOT_DELIVER.getName()));
        menuItems.add(new RecordMenuWrapper.RecordMenu.RecordMenuItem(StateEnum.State_NOT.getId(), StateEnum.State_NOT.getName()));
        menuItems.add(new RecordMenuWrapper.RecordMenu.RecordMenuItem(StateEnum.State_ING.getId(), StateEnum.State_ING.getName()));
        menuItems.add(new RecordMenuWrapper.RecordMenu.RecordMenuItem(StateEnum.State_INSIST.getId(), StateEnum.State_INSIST.getName()));
        menuItems.add(new RecordMenuWrapper.RecordMenu.RecordMenuItem(StateEnum.State_DONE.getId(), StateEnum.State_DONE.getName()));

        stateMenu.setMenuItems(menuItems);

        RecordMenuWrapper.RecordMenu.RecordMenuItem defaultItem = stateMenu.getDefaultItem();
        if(defaultItem != null) {
            currentState = defaultItem.id;
            mStateMenuTv.setText(defaultItem.name);
            updateMenuEntryLook(mStateMenuTv, mStateMenuIv, false, currentState == stateMenu.getDefaultItem().id);
        }
        mStateMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_state_parent);
            if (stateMenu.isShow()) {
                stateMenu.dismiss();
            } else {
                stateMenu.show(currentState);
                updateMenuEntryLook(mStateMenuTv, mStateMenuIv, true, currentState == stateMenu.getDefaultItem().id);
            }
        });
    }

    /**
     * 关闭除当前点击菜单外的所有菜单
     * @param parentId
     */
    private void closeOtherMenu(int parentId) {
        // All four menus are listed, so any menu other than the clicked one is dismissed.
        int[] menuIds = new int[] {R.id.menu_time_parent, R.id.menu_state_parent,
                R.id.menu_type_parent, R.id.menu_basin_parent};
        // Matches by id, so the clicked menu is skipped and the caller's own toggle decides
        // whether that menu opens or closes.
        for(int id : menuIds) {
            if(id == parentId) continue;
            if(id == R.id.menu_time_parent) timeMenu.dismiss();
            if(id == R.id.menu_state_parent) stateMenu.dismiss();
            if(id == R.id.menu_type_parent) typeMenu.dismiss();
            if(id == R.id.menu_basin_parent) basinMenu.dismiss();
        }
    }

    /**
     * 更新菜单入口的样式
     * @param tv
     * @param indicatorIv
     * @param isUp 是否箭头向上
     * @param isDefaultOption 是否默认选项
     */
    private void updateMenuEntryLook(TextView tv, ImageView indicatorIv, boolean isUp, boolean isDefaultOption) {
        // Only the arrow changes: it points up while a menu is open and down otherwise. Callers
        // set the label text themselves.
        if(isUp) {
            indicatorIv.setImageResource(R.mipmap.icon_arrow_menu_up);
        } else {
            indicatorIv.setImageResource(R.mipmap.icon_arrow_menu_down);
        }
    }

    private void notifyMenuChanged() {
        // Sent through LocalBroadcastManager, so only receivers in this process registered for the
        // same action get it. All four current ids go out together, even when just one changed.
        Intent intent = new Intent(action);
        intent.putExtra("menu_result",
                new MenuResult(currentYear, currentState, currentType, currentBasinId));

        lbm.sendBroadcast(intent);
    }
}
