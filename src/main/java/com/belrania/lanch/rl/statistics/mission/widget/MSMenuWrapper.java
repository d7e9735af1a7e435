/*
 * Hosts up to four drop-down filter menus (river, status, target and type), each backed by a
 * RecordMenu that slides a list of RecordMenuItem entries into its own FrameLayout area above the
 * content. Picking an entry stores its id in the matching current-id field, shows its name on the
 * menu entry and sends a local broadcast with notifyAction; the Intent carries no extras, so
 * receivers read the current values through the getters. Status and target menus are built from
 * fixed items in a runnable posted from init, which then sends the createNotifyAction broadcast.
 * River and type menus are built only when callers pass data to setAdcdInfo and setTypeData.
 * Opening any menu first dismisses the other three through closeOtherMenu.
 */
package com.belrania.lanch.rl.statistics.mission.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.widget.SlideMenuView;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.mission.widget.MSMenuWrapper.RecordMenu.RecordMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The four show flags come from XML attributes; a menu whose flag is false has its entry hidden
 * and its RecordMenu left null, and every method that touches that menu checks for null first.
 */
public class MSMenuWrapper extends FrameLayout {
    private FrameLayout menuRiverArea;
    private FrameLayout menuStatusArea;
    private FrameLayout menuTargetArea;
    private FrameLayout menuTypeArea;

    /**
     * Starts empty and is replaced by the first river item's id once initRiverMenu builds a
     * non-empty list.
     */
    private String currentRiverId = "";
    private String currentRiverName;

    /**
     * Starts at "-1", the id of the all-types item that initTypeMenu always puts first.
     */
    private String currentTypeId = "-1";
    /**
     * Starts at 0, the id of the all-status item that initStatusMenu puts first.
     */
    private int currentStatusId = 0;
    private int currentTargetId = 0;

    /**
     * These flags stay false unless obtainAttributes reads them, so a view made with the
     * one-argument constructor hides every menu entry it initialises.
     */
    private boolean showStatus = false;
    private boolean showTarget = false;
    private boolean showRiver = false;
    private boolean showType = false;

    /**
     * Each RecordMenu is created only when its init method runs with its show flag set.
     */
    private RecordMenu riverMenu;
    private RecordMenu statusMenu;
    private RecordMenu targetMenu;
    private RecordMenu typeMenu;

    /**
     * Used to send both the change and the create broadcasts inside the app's own process.
     */
    private LocalBroadcastManager lbm;

    /**
     * Default actions, replaceable by the setters; the Intent is built at send time, so a new
     * action applies to every later broadcast.
     */
    private String notifyAction = "ACTION_MENU_UPDATE";
    private String createNotifyAction = "ACTION_EVENT_MENU_CREATE";
    /**
     * The same colour resource that TypeItemAdapter uses for unselected items, applied to every
     * menu entry label.
     */
    private int textColorBlack;

    private View mRiverMenuParent;
    private ImageView mRiverMenuIv;
    private TextView mRiverMenuTv;

    private View mTypeMenuParent;
    private TextView mTypeMenuTv;
    private ImageView mTypeMenuIv;

    private View mStatusMenuParent;
    private TextView mStatusMenuTv;
    private ImageView mStatusMenuIv;

    private View mTargetMenuParent;
    private TextView mTargetMenuTv;
    private ImageView mTargetMenuIv;

    /**
     * Kept so initTypeMenu can read the list passed to setTypeData; mAdcd and mAdcdType likewise
     * feed the river menu's first item.
     */
    private List<MissionTypeInfo> mTypeData;
    private String mAdcd;
    private String mAdcdType;


    /**
     * Skips obtainAttributes, so all four show flags remain false.
     */
    public MSMenuWrapper(Context context) {
        super(context);
        init(context);
    }

    public MSMenuWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttributes(context, attrs);
        init(context);
    }

    public MSMenuWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttributes(context, attrs);
        init(context);
    }

    /**
     * Reads the four booleans from the MSMenuWrapper styleable, defaulting each to false; recycle
     * returns the TypedArray to the framework pool and must come after the last read.
     */
    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MSMenuWrapper);
        showStatus = ta.getBoolean(R.styleable.MSMenuWrapper_show_status, false);
        showTarget = ta.getBoolean(R.styleable.MSMenuWrapper_show_target, false);
        showRiver = ta.getBoolean(R.styleable.MSMenuWrapper_show_river, false);
        showType = ta.getBoolean(R.styleable.MSMenuWrapper_show_type, false);
        ta.recycle();
    }

    /**
     * Inflates the entry layout into this view synchronously, so the findViewById calls in the
     * init methods can find the entry views later.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_mission_menus, this, true);
        lbm = LocalBroadcastManager.getInstance(context);
        textColorBlack = getResources().getColor(R.color.color_design_373737);
        //初始化一些固定内容的菜单
        post(() -> {
            // Runs on the view's message queue after the constructor returns, so a
            // setCreateNotifyAction call made right after construction still changes the action
            // used by notifyMenuCreate.
            initStatusMenu(context);
            initTargetMenu(context);
            notifyMenuCreate();
        });
    }

    public String getCurrentRiverId() {
        return currentRiverId;
    }

    public String getCurrentTypeId() {
        return currentTypeId;
    }

    public int getCurrentStatusId() {
        return currentStatusId;
    }

    /**
     * Rebuilds the type menu from the new list, which resets the selection to the all-types item,
     * then moves the selection to currentTypeId if an item has that id.
     */
    public void setTypeData(List<MissionTypeInfo> data, String currentTypeId) {
        mTypeData = data;
        initTypeMenu(getContext());
        setCurrentTypeId(currentTypeId);
    }

    /**
     * Stores the region code and type used to build the first river item, rebuilds the river menu
     * from the account's river data and then tries to select currentRiverId.
     */
    public void setAdcdInfo(String adcd, String adcdType, String currentRiverId) {
        this.mAdcd = adcd;
        this.mAdcdType = adcdType;
        initRiverMenu(getContext());
        setCurrentRiverId(currentRiverId);
    }

    /**
     * 设置菜单上显示的当前河流id
     */
    public void setCurrentRiverId(String id) {
        // Returns without change when the river menu was never built; when no item id matches, the
        // current river is also left as it was.
        if (riverMenu == null) {
            return;
        }
        List<RecordMenuItem> riverMenuItems = riverMenu.getAllItems();
        for (RecordMenu.RecordMenuItem ri : riverMenuItems) {
            // A match needs equal text and equal length, so the id must be the full quoted string
            // the menu stores, for example "'R1'" rather than "R1".
            if (ri.id.equals(id) && (id.length() == ri.id.length())) {
                this.currentRiverId = ri.id;
                this.currentRiverName = ri.name;
                mRiverMenuTv.setText(ri.name);
                break;
            }
        }
    }

    /**
     * Works like setCurrentRiverId: no type menu or no matching id leaves the current type
     * unchanged.
     */
    public void setCurrentTypeId(String id) {
        if (typeMenu == null) {
            return;
        }
        final List<RecordMenuItem> allItems = typeMenu.getAllItems();
        for (RecordMenuItem ri : allItems) {
            if (ri.id.equals(id)) {
                this.currentTypeId = ri.id;
                mTypeMenuTv.setText(ri.name);
                break;
            }
        }
    }

    /**
     * Parses each item id as an int and compares it with id; relies on statusMenu having been
     * built by the posted initialisation with showStatus set, so call it after the create
     * broadcast.
     */
    public void setCurrentStatusId(int id) {
        List<RecordMenuItem> allItems = statusMenu.getAllItems();
        for (RecordMenuItem ri : allItems) {
            final int riId = Integer.parseInt(ri.id);
            if (riId == id) {
                this.currentStatusId = riId;
                mStatusMenuTv.setText(ri.name);
                break;
            }
        }

    }

    /**
     * Replaces the action of later change broadcasts.
     */
    public void setNotifyAction(String action) {
        notifyAction = action;
    }

    public void setCreateNotifyAction(String action) {
        createNotifyAction = action;
    }

    /**
     * Sends an Intent with only the action set; receivers must read getCurrentRiverId,
     * getCurrentTypeId or getCurrentStatusId to learn the new filter.
     */
    private void notifyMenuChanged() {
        Intent in = new Intent(notifyAction);
        lbm.sendBroadcast(in);
    }

    private void notifyMenuCreate() {
        Intent in = new Intent(createNotifyAction);
        lbm.sendBroadcast(in);
    }

    /**
     * Sets the label to the fixed dark colour and picks the up arrow when the menu is open and the
     * down arrow otherwise.
     */
    private void updateMenuEntryLook(TextView menuBtn, ImageView indicator, boolean open) {
        //更新菜单入口文字颜色和箭头方向
        menuBtn.setTextColor(textColorBlack);
        if (open) {
            indicator.setImageResource(R.mipmap.icon_arrow_menu_up);
        } else {
            indicator.setImageResource(R.mipmap.icon_arrow_menu_down);
        }
    }

    /**
     * Builds the target menu with a single fixed item; when showTarget is false it hides the entry
     * and leaves targetMenu null.
     */
    private void initTargetMenu(Context context) {
        mTargetMenuParent = findViewById(R.id.menu_target_parent);
        if (!showTarget) {
            mTargetMenuParent.setVisibility(GONE);
            return;
        }
        mTargetMenuTv = findViewById(R.id.menu_target_btn);
        mTargetMenuIv = findViewById(R.id.menu_target_indicator);
        menuTargetArea = findViewById(R.id.menu_target_area);
        // The listener acts only when the picked id differs from currentTargetId, so tapping the
        // already selected item sends no broadcast.
        targetMenu = new RecordMenu(context, menuTargetArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenuItem obj) {
                final int id = Integer.parseInt(obj.id);
                if (currentTargetId != id) {
                    currentTargetId = id;
                    mTargetMenuTv.setText(obj.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mTargetMenuTv, mTargetMenuIv, false);
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mTargetMenuTv, mTargetMenuIv, false);
            }
        });

        List<RecordMenu.RecordMenuItem> riverMenuItems = new ArrayList<>();

        {
            // Id "-1" parses to -1, which becomes currentTargetId through the default-item step
            // below.
            final RecordMenuItem riverMenuItem = new RecordMenuItem("-1", "责任对象");
            riverMenuItem.setSourceObj(null);
            riverMenuItems.add(riverMenuItem);
        }
        targetMenu.setMenuItems(riverMenuItems);

        //默认选中第一项
        final RecordMenuItem defaultItem = targetMenu.getDefaultItem();
        // getDefaultItem returns the first item of the list just set, so here currentTargetId
        // becomes -1 and its name appears on the entry.
        if (defaultItem != null) {
            currentTargetId = Integer.parseInt(defaultItem.id);
            mTargetMenuTv.setText(defaultItem.name);
            updateMenuEntryLook(mTargetMenuTv, mTargetMenuIv, false);
        }

        // Closes the other menus first, then toggles this one; show receives the current id as a
        // string so updateTextStyle can mark the matching item.
        mTargetMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_target_parent);
            if (targetMenu.isShow()) {
                targetMenu.dismiss();
            } else {
                targetMenu.show(String.valueOf(currentTargetId));
                updateMenuEntryLook(mTargetMenuTv, mTargetMenuIv, true);
            }
        });
    }

    /**
     * Builds the river list from the account's RiverInformation; when that is null the list stays
     * empty, no default item exists and the entry is hidden below.
     */
    private void initRiverMenu(Context context) {
        mRiverMenuParent = findViewById(R.id.menu_river_parent);
        if (!showRiver) {
            mRiverMenuParent.setVisibility(GONE);
            return;
        }
        mRiverMenuTv = findViewById(R.id.menu_river_btn);
        mRiverMenuIv = findViewById(R.id.menu_river_indicator);
        menuRiverArea = findViewById(R.id.menu_rivers_area);
        riverMenu = new RecordMenu(context, menuRiverArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenuItem ri) {
                if (!currentRiverId.equals(ri.id)) {
                    currentRiverId = ri.id;
                    currentRiverName = ri.name;
                    mRiverMenuTv.setText(ri.name);
                    updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, false);
                    notifyMenuChanged();
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, false);
            }
        });

        List<RecordMenu.RecordMenuItem> riverMenuItems = new ArrayList<>();

        // Each river item id is the river id wrapped in single quotes, and the same quoted id is
        // appended with a comma to ids for the combined all-rivers item.
        RiverInformation ri = Share.getAccountManager().getRiverInformation();
        if (ri != null) {
            StringBuilder ids = new StringBuilder();

            {
                // First collected item, its id being "QBHH" plus mAdcd wrapped in quotes and its
                // label built from mAdcdType; it is added to ids like the rivers.
                final RecordMenuItem riverMenuItem =
                        new RecordMenuItem("'QBHH" + mAdcd + "'", "全" + mAdcdType + "河湖");
                riverMenuItem.setSourceObj(null);
                riverMenuItems.add(riverMenuItem);
                ids.append(riverMenuItem.id).append(",");
            }

            // An account with role code "ROLE_HZB" gets all rivers, others only their own rivers
            // from getMyRivers.
            final String roleCode = Share.getAccountManager().getRoleCode();
            if (roleCode.equals("ROLE_HZB")) {
                List<RiverLake> allRivers = ri.getAllRivers();
                // When getRiverLakeTree returns 1, only the children of each top-level river
                // become items and the top-level entries themselves are skipped.
                if (ri.getRiverLakeTree() == 1) {
                    for (RiverLake r : allRivers) {
                        final List<RiverLake> children = r.getChildren();
                        for (RiverLake r2 : children) {
                            final RecordMenuItem riverMenuItem =
                                    new RecordMenuItem("'" + r2.getId() + "'", r2.getName());
                            riverMenuItem.setSourceObj(r2);
                            riverMenuItems.add(riverMenuItem);
                            ids.append("'").append(r2.getId()).append("',");
                        }
                    }
                } else {
                    for (RiverLake r : allRivers) {
                        final RecordMenuItem riverMenuItem =
                                new RecordMenuItem("'" + r.getId() + "'", r.getName());
                        riverMenuItem.setSourceObj(r);
                        riverMenuItems.add(riverMenuItem);
                        ids.append("'").append(r.getId()).append("',");
                    }
                }
            } else {
                List<RiverLake> myRivers = ri.getMyRivers();
                for (RiverLake r : myRivers) {
                    final RecordMenuItem riverMenuItem =
                            new RecordMenuItem("'" + r.getId() + "'", r.getName());
                    riverMenuItem.setSourceObj(r);
                    riverMenuItems.add(riverMenuItem);
                    ids.append("'").append(r.getId()).append("',");
                }
            }

            // Drops the trailing comma; for example with mAdcd "3301" and rivers "A" and "B" the
            // text "'QBHH3301','A','B'," becomes "'QBHH3301','A','B'".
            String s = ids.toString();
            if (!TextUtils.isEmpty(s)) {
                s = s.substring(0, s.length() - 1);
            }
            // The combined id goes into the all-rivers item, which is inserted at index 0 so it
            // becomes the default selection.
            final RecordMenuItem riverMenuItem = new RecordMenuItem(s, "全部河湖");
            riverMenuItem.setSourceObj(null);
            riverMenuItems.add(0, riverMenuItem);
        }

        // Sets the list, recomputes the menu height and picks the first item as the default.
        riverMenu.setMenuItems(riverMenuItems);

        //默认选中第一项
        final RecordMenuItem defaultItem = riverMenu.getDefaultItem();
        // The click handler is attached only when the list has a default item; otherwise the entry
        // is hidden and has no handler.
        if (defaultItem != null) {
            currentRiverId = defaultItem.id;
            currentRiverName = defaultItem.name;
            mRiverMenuTv.setText(defaultItem.name);
            updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, false);
            mRiverMenuParent.setOnClickListener(v -> {
                closeOtherMenu(R.id.menu_river_parent);
                if (riverMenu.isShow()) {
                    riverMenu.dismiss();
                } else {
                    riverMenu.show(currentRiverId);
                    updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, true);
                }
            });
        } else {
            mRiverMenuParent.setVisibility(GONE);
        }
    }

    /**
     * Builds the status menu with four fixed items whose ids "0" to "3" are parsed as ints; when
     * showStatus is false it hides the entry and leaves statusMenu null.
     */
    private void initStatusMenu(Context context) {
        mStatusMenuParent = findViewById(R.id.menu_status_parent);
        if (!showStatus) {
            mStatusMenuParent.setVisibility(GONE);
            return;
        }
        mStatusMenuTv = findViewById(R.id.menu_status_btn);
        mStatusMenuIv = findViewById(R.id.menu_status_indicator);
        menuStatusArea = findViewById(R.id.menu_status_area);
        // A selection parses the item id and acts only when it differs from currentStatusId, then
        // updates the label, broadcasts and resets the arrow.
        statusMenu = new RecordMenu(context, menuStatusArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenuItem ri) {
                final int id = Integer.parseInt(ri.id);
                if (currentStatusId != id) {
                    currentStatusId = id;
                    mStatusMenuTv.setText(ri.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mStatusMenuTv, mStatusMenuIv, false);
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mStatusMenuTv, mStatusMenuIv, false);
            }
        });

        List<RecordMenu.RecordMenuItem> riverMenuItems = new ArrayList<>();
        {
            final RecordMenuItem riverMenuItem = new RecordMenuItem("0", "全部状态");
            riverMenuItem.setSourceObj(null);
            riverMenuItems.add(riverMenuItem);
        }
        // These items keep a null source object, matching the first item, which sets it to null
        // explicitly.
        riverMenuItems.add(new RecordMenuItem("1", "已完成"));
        riverMenuItems.add(new RecordMenuItem("2", "正常进行"));
        riverMenuItems.add(new RecordMenuItem("3", "延期任务"));

        statusMenu.setMenuItems(riverMenuItems);

        //默认选中第一项
        final RecordMenuItem defaultItem = statusMenu.getDefaultItem();
        // With the list above the default is id "0", so currentStatusId becomes 0 again after each
        // rebuild.
        if (defaultItem != null) {
            currentStatusId = Integer.parseInt(defaultItem.id);
            mStatusMenuTv.setText(defaultItem.name);
            updateMenuEntryLook(mStatusMenuTv, mStatusMenuIv, false);
        }

        mStatusMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_status_parent);
            if (statusMenu.isShow()) {
                statusMenu.dismiss();
            } else {
                // currentStatusId is turned back into text so it can be compared with the string
                // ids in updateTextStyle.
                statusMenu.show(String.valueOf(currentStatusId));
                updateMenuEntryLook(mStatusMenuTv, mStatusMenuIv, true);
            }

        });
    }

    /**
     * Builds the type menu from mTypeData after an all-types item with id "-1"; when showType is
     * false it hides the entry and leaves typeMenu null.
     */
    private void initTypeMenu(Context context) {
        mTypeMenuParent = findViewById(R.id.menu_type_parent);
        if (!showType) {
            mTypeMenuParent.setVisibility(GONE);
            return;
        }
        mTypeMenuTv = findViewById(R.id.menu_type_btn);
        mTypeMenuIv = findViewById(R.id.menu_type_indicator);
        menuTypeArea = findViewById(R.id.menu_type_area);
        typeMenu = new RecordMenu(context, menuTypeArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenuItem ri) {
                if (!currentTypeId.equals(ri.id)) {
                    currentTypeId = ri.id;
                    mTypeMenuTv.setText(ri.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, false);
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, false);
            }
        });

        List<RecordMenu.RecordMenuItem> riverMenuItems = new ArrayList<>();
        {
            final RecordMenuItem riverMenuItem = new RecordMenuItem("-1", "全部类型");
            riverMenuItem.setSourceObj(null);
            riverMenuItems.add(riverMenuItem);
        }
        // A null or empty type list leaves only the all-types item in the menu.
        if (!ArrayUtil.isEmpty(mTypeData)) {
            for (MissionTypeInfo item : mTypeData) {
                // The type id is converted to text by string concatenation and the MissionTypeInfo
                // is kept as the item's source object.
                final RecordMenuItem riverMenuItem = new RecordMenuItem(item.getTttypeid() + "", item.getTttypenm());
                riverMenuItem.setSourceObj(item);
                riverMenuItems.add(riverMenuItem);
            }
        }

        typeMenu.setMenuItems(riverMenuItems);

        //默认选中第一项
        final RecordMenuItem defaultItem = typeMenu.getDefaultItem();
        // Resets currentTypeId to "-1" on every rebuild; setTypeData then moves it to the
        // requested id if one matches.
        if (defaultItem != null) {
            currentTypeId = defaultItem.id;
            mTypeMenuTv.setText(defaultItem.name);
            updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, false);
        }

        mTypeMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_type_parent);
            if (typeMenu.isShow()) {
                typeMenu.dismiss();
            } else {
                typeMenu.show(currentTypeId);
                updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, true);
            }
        });
    }

    /**
     * Walks all four entry ids, skips the one being opened and dismisses each menu that has been
     * built; menus still null are skipped.
     */
    private void closeOtherMenu(int excludeId) {
        final int[] ids = {
                R.id.menu_river_parent,
                R.id.menu_status_parent,
                R.id.menu_target_parent,
                R.id.menu_type_parent
        };
        for (int i : ids) {
            if (i == excludeId) {
                continue;
            }
            if (i == R.id.menu_status_parent && statusMenu != null) {
                statusMenu.dismiss();
            }
            if (i == R.id.menu_type_parent && typeMenu != null) {
                typeMenu.dismiss();
            }
            if (i == R.id.menu_target_parent && targetMenu != null) {
                targetMenu.dismiss();
            }
            if (i == R.id.menu_river_parent && riverMenu != null) {
                riverMenu.dismiss();
            }
        }
    }


    /**
     * 监听菜单选项的选中与菜单关闭
     */
    public interface RecordMenuSelectListener {
        void onMenuItemSelected(RecordMenuItem ri);

        void onMenuDismissed();
    }

    /**
     * Wraps one SlideMenuView that shows a RecyclerView of RecordMenuItem rows inside a parent
     * FrameLayout and reports taps and closing to its RecordMenuSelectListener.
     */
    public static class RecordMenu {
        private Context mContext;
        private View mParentView;
        private MenuAdapter mMenuAdapter;
        private SlideMenuView mSlideView;
        private RecordMenuSelectListener listener;
        private List<RecordMenuItem> allItems;
        private RecordMenuItem defaultItem;

        /**
         * Every menu slides in from the top with zero margins, spans the screen width and starts
         * at 100 dp tall until setMenuItems resets the height.
         */
        public RecordMenu(Context context, FrameLayout parent, RecordMenuSelectListener listener) {
            this.mParentView = parent;
            this.listener = listener;
            this.mContext = context;
            mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
            mMenuAdapter = new MenuAdapter(context, parent);
            mSlideView.setMarginLeft(Utils.dp2px(context, 0.0F))
                    .setMarginRight(Utils.dp2px(context, 0.0F))
                    .setmMarginBottom(Utils.dp2px(context, 0.0F))
                    .setMarginTop(Utils.dp2px(context, 0.0F))
                    .setMenuWidth(Utils.getScreenWidth(context))
                    .setMenuHeight(Utils.dp2px(context, 100.0F))
                    .setIsHiddenTopBar(false)
                    .setAdapter(mMenuAdapter);
        }

        /**
         * Holds the first item of the last list passed to setMenuItems, or null when that list was
         * null or empty.
         */
        public RecordMenuItem getDefaultItem() {
            return defaultItem;
        }

        /**
         * Returns the list passed to setMenuItems itself, or null before setMenuItems has been
         * called.
         */
        private List<RecordMenuItem> getAllItems() {
            return allItems;
        }

        public boolean isShow() {
            return mSlideView.isOpen();
        }

        /**
         * Hides both the slide view and the host area.
         */
        public void dismiss() {
            mSlideView.dismiss();
            mParentView.setVisibility(View.GONE);
        }

        /**
         * Does nothing when the list has no rows; otherwise it opens the slide view, shows the
         * host area and marks the row whose id equals currentItemId.
         */
        public void show(String currentItemId) {
            if (mMenuAdapter.dataAdapter.getItemCount() > 0) {
                mSlideView.show();
                mParentView.setVisibility(View.VISIBLE);
                mMenuAdapter.dataAdapter.updateTextStyle(currentItemId);
            }
        }

        /**
         * Keeps the list, takes its first item as the default and sizes the list view for at most
         * six rows before handing the data to the adapter.
         */
        public void setMenuItems(List<RecordMenuItem> items) {
            this.allItems = items;
            if (items != null && items.size() > 0) {
                this.defaultItem = items.get(0);
            } else {
                this.defaultItem = null;
            }
            int count;
            if (items != null) {
                count = items.size();
            } else {
                count = 0;
            }
            // Caps the visible rows: with 9 items count becomes 6, so the list is six item heights
            // tall and the rest scroll.
            final int showCount = 6;
            if (count > showCount) count = showCount;

            // setListViewCount reads mHolder, which is set only in inflaterView, so the slide view
            // must have inflated its content before this runs.
            final int viewHeight = mMenuAdapter.setListViewCount(count);
            mSlideView.resetHeight(viewHeight);
            mMenuAdapter.setData(items);
        }

        /**
         * A menu row: id is the value stored in the wrapper's current-id fields, name the label
         * shown, sourceObj the model it came from, and selected drives the highlight colour.
         */
        public static class RecordMenuItem {
            public String name;
            public String id;
            public Object sourceObj;
            public boolean selected;

            public Object getSourceObj() {
                return sourceObj;
            }

            public void setSourceObj(Object sourceObj) {
                this.sourceObj = sourceObj;
            }

            public RecordMenuItem(String id, String name) {
                this.id = id;
                this.name = name;
            }

            @Override
            public String toString() {
                return "RiverMenuItem{" +
                        " name='" + name + '\'' +
                        ", id=" + id +
                        '}';
            }
        }

        /**
         * Supplies the slide view with its content view and host area, and hides the host area and
         * tells the listener when the slider is hidden.
         */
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

            public void setData(List<RecordMenuItem> items) {
                this.dataAdapter.setData(items);
                this.dataAdapter.notifyDataSetChanged();
            }

            /**
             * Sets the RecyclerView height to count times the menu_item_height dimension and
             * returns that height so the slide view can match it; a count of 0 gives height 0.
             */
            private int setListViewCount(int count) {
                final Resources res = mContext.getResources();
                final int itemHeight = res.getDimensionPixelSize(R.dimen.menu_item_height);

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mHolder.itemListView.getLayoutParams();
                lp.height = itemHeight * count;
                mHolder.itemListView.setLayoutParams(lp);
                return lp.height;
            }

            /**
             * Inflates the single-select layout with no parent and keeps its ViewHolder, which is
             * the mHolder setListViewCount later reads.
             */
            @Override
            public View inflaterView() {
                final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_es_menu_single_select, null);
                mHolder = new ViewHolder(view);
                return view;
            }

            @Override
            public FrameLayout getContentLayout() {
                return mParent;
            }

            /**
             * Also reached after a row tap, since the tap handler calls dismiss; the listener then
             * resets the entry arrow.
             */
            @Override
            public void onSliderHidden() {
                mParent.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onMenuDismissed();
                }
            }

            class ViewHolder {
                RecyclerView itemListView;

                public ViewHolder(View view) {
                    itemListView = view.findViewById(R.id.menu_item_list);
                    itemListView.setLayoutManager(new LinearLayoutManager(mContext));
                    itemListView.setAdapter(dataAdapter);
                }
            }
        }

        /**
         * Binds the current item list into rows, highlighting the item marked selected.
         */
        class TypeItemAdapter extends RecyclerView.Adapter<TypeItemAdapter.MyViewHolder> {
            private LayoutInflater inflater;
            private List<RecordMenuItem> data;

            public TypeItemAdapter(Context context) {
                inflater = LayoutInflater.from(context);
            }

            public void setData(List<RecordMenuItem> data) {
                this.data = data;
            }

            /**
             * Marks only the items whose id equals selectedId and redraws; an empty or null list
             * is left as it is.
             */
            private void updateTextStyle(String selectedId) {
                if (data != null && data.size() > 0) {
                    for (RecordMenuItem item : data) {
                        item.selected = selectedId.equals(item.id);
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final View v = inflater.inflate(R.layout.layout_es_menu_item, parent, false);
                return new MyViewHolder(v);
            }

            /**
             * Stores the item in the row's tag so the click handler reads the item bound to that
             * row at tap time, not at bind time.
             */
            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                final RecordMenuItem item = data.get(position);
                holder.parent.setTag(item);

                holder.nameView.setText(item.name);
                if (item.selected) {
                    holder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_design_4988FD));
                } else {
                    holder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_design_373737));
                }

                // The last row's divider runs to the left edge; every other row's divider is inset
                // by margin_15.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
                if (position == getItemCount() - 1) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_15);
                }
                holder.dividerView.setLayoutParams(params);

                // Reports the tapped item before closing the menu, so the wrapper updates its
                // state and label first.
                holder.parent.setOnClickListener(v -> {
                    RecordMenuItem tappedItem = (RecordMenuItem) v.getTag();
                    if (listener != null) {
                        listener.onMenuItemSelected(tappedItem);
                    }
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                // A null list counts as zero rows, which also makes show a no-op.
                return data == null ? 0 : data.size();
            }

            class MyViewHolder extends RecyclerView.ViewHolder {
                View parent;
                TextView nameView;
                View dividerView;

                public MyViewHolder(View itemView) {
                    super(itemView);
                    parent = itemView;
                    nameView = parent.findViewById(R.id.item_name);
                    dividerView = parent.findViewById(R.id.river_menu_item_divider);
                }
            }
        }
    }
}
