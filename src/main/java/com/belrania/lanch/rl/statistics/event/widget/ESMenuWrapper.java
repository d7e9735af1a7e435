/*
 * Builds a filter bar of drop-down menus for rivers, problem types, inspection units, member units
 * and administrative division. Each menu stores its choice in a field of the outer view, and a
 * change is announced by a local broadcast. Which menus appear is set by XML attributes. Every
 * list menu is a RecordMenu: a top SlideMenuView holding a RecyclerView, filled with an "all"
 * entry (id -1) followed by account data. Menus are built in a posted runnable after inflation.
 * The unit menu is built only when setUnitData is called, usually after the creation broadcast has
 * prompted a listener to fetch the units.
 */
package com.belrania.lanch.rl.statistics.event.widget;

import android.content.Context;
import android.content.Intent;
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

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.widget.SlideMenuView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.event.mode.LxbmInfo;
import com.belrania.lanch.rl.statistics.xhtj.entity.City;
import com.belrania.lanch.rl.statistics.xhtj.ui.ChoiceCityDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the current filter (river, type, unit, city) and exposes it through getters, so a
 * broadcast receiver can rebuild its query after a change notice. Only one list menu is open at a
 * time, because each entry click first closes the others.
 */
public class ESMenuWrapper extends FrameLayout {

    //已选河流id, 全部河流传值-1
    private int currentRiverId = -1;
    //河流名称
    private String currentRiverName;
    //已选类型id, 全部类型传值-1
    private int currentTypeId = -1;
    //已选单位id, 全部单位传值-1
    private int currentUnitId = -1;

    /**
     * Null until the user picks a division in ChoiceCityDialog; until then the account's own code
     * in mAdcd counts as the current division.
     */
    private City mFilterCity;
    /**
     * 是否显示行政区划，默认不显示
     */
    private boolean showAdcd = false;
    /**
     * 是否显示巡检单位
     */
    private boolean showUnit = false;
    /**
     * 是否显示河湖长制成员单位
     */
    private boolean showMemberUnit = false;
    /**
     * 是否显示河湖列表，默认不显示
     */
    private boolean showRiver = false;

    /**
     * 是否显示类型
     */
    private boolean showType = false;

    /**
     * Local to the app process. Both the change broadcast and the creation broadcast go through it
     * and carry no extras, so receivers must read the state through the getters.
     */
    private LocalBroadcastManager lbm;
    /**
     * 通知其它地方更新
     */
    private String notifyAction = "ACTION_MENU_UPDATE";

    /**
     * Sent once, from the posted runnable, and only when the unit menu is enabled. Set it with
     * setCreateNotifyAction before that runnable runs.
     */
    private String createNotifyAction = "ACTION_EVENT_MENU_CREATE";
    private View mRiverMenuParent;
    private TextView mRiverMenuTv;
    private ImageView mRiverMenuIv;

    /**
     * Each RecordMenu stays null when its show flag is false, which is why closeOtherMenu checks
     * each one for null.
     */
    private RecordMenu riverMenu;
    private FrameLayout menuRiverArea;

    private View mTypeMenuParent;
    private TextView mTypeMenuTv;
    private ImageView mTypeMenuIv;
    private RecordMenu typeMenu;
    private FrameLayout menuTypeArea;

    /**
     * Supplied from outside by setUnitData. Null or empty leaves the unit menu with only its "all"
     * entry.
     */
    private List<LxbmInfo.DataBean> unitData;
    private View mUnitMenuParent;
    private TextView mUnitMenuTv;
    private ImageView mUnitMenuIv;
    private RecordMenu unitMenu;
    private FrameLayout menuUnitArea;

    private View mMemberUnitMenuParent;
    private TextView mMemberUnitMenuTv;
    private ImageView mMemberUnitMenuIv;
    private RecordMenu unitMemberMenu;
    private FrameLayout menuMemberUnitArea;

    /**
     * Resolved once in init and applied to every entry label by updateMenuEntryLook, whether or
     * not a non-default item is chosen.
     */
    private int textColorBlack;

    private View mAdcdMenuParent;
    private TextView mAdcdMenuTv;
    /**
     * Created lazily on the first click of the division entry and then reused. Later changes to
     * mProjectId, mAdcd or mAdcdName do not reach an existing dialog.
     */
    private ChoiceCityDialog mChoiceCityDialog;
    private FragmentManager mFragmentManager;
    /**
     * All three are filled only by setAdcdName; mProjectId and mAdcd come from the account
     * manager, not from the caller.
     */
    private String mProjectId, mAdcd, mAdcdName;


    /**
     * With no AttributeSet no attributes are read, so every show flag keeps its false default and
     * the posted runnable hides every menu.
     */
    public ESMenuWrapper(Context context) {
        super(context);
        init(context);
    }

    public ESMenuWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttributes(context, attrs);
        init(context);
    }

    public ESMenuWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttributes(context, attrs);
        init(context);
    }

    /**
     * Each flag defaults to false when the attribute is absent from the layout.
     */
    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ESMenuWrapper);
        showAdcd = ta.getBoolean(R.styleable.ESMenuWrapper_show_adcd, false);
        showUnit = ta.getBoolean(R.styleable.ESMenuWrapper_show_unit, false);
        showMemberUnit = ta.getBoolean(R.styleable.ESMenuWrapper_show_member_unit, false);
        showRiver = ta.getBoolean(R.styleable.ESMenuWrapper_show_river, false);
        showType = ta.getBoolean(R.styleable.ESMenuWrapper_show_type, false);

        // The TypedArray must be recycled once the values are read; none of them is read
        // afterwards.
        ta.recycle();

    }

    /**
     * Inflates the shared layout into this view and resets the selection to "all". Menu
     * construction is deferred with post, so it runs after the constructor returns. Setters called
     * right after construction, such as setAdcdName or setCreateNotifyAction, are therefore
     * already applied when the menus are built.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.es_layout_event_menus, this, true);
        this.lbm = LocalBroadcastManager.getInstance(context);
        textColorBlack = getResources().getColor(R.color.color_design_373737);
        //默认全部
        this.currentRiverId = -1;
        this.currentRiverName = "";
        this.mFilterCity = null;
        this.currentTypeId = -1;
        this.currentUnitId = -1;
        // initRiverMenu, initTypeMenu and initMemberUnitMenu each write a different field or a
        // shared one: both unit menus write currentUnitId. The unit menu itself is not built here,
        // only hidden or announced, because its items arrive later through setUnitData.
        this.post(() -> {
            initRiverMenu(context);
            initTypeMenu(context);
            initAdcdMenu(context);
            initMemberUnitMenu(getContext());

            this.mUnitMenuParent = findViewById(R.id.menu_unit_parent);
            // When shown, the unit entry has no click handler until setUnitData runs. The creation
            // broadcast is what prompts another component to load the units and call setUnitData.
            if (!showUnit) {
                mUnitMenuParent.setVisibility(GONE);
            } else {
                //通知其它地方数据 查询
                notifyMenuCreate();
            }
        });

    }

    /**
     * Returns -1 for "all rivers", either before any choice or after the default entry is chosen
     * again.
     */
    public int getCurrentRiverId() {
        return currentRiverId;
    }

    public int getCurrentTypeId() {
        return currentTypeId;
    }

    /**
     * The unit menu and the member-unit menu both write this field, so it holds whichever was
     * selected last. The two menus' labels are not synchronised with each other.
     */
    public int getCurrentUnitId() {
        return currentUnitId;
    }

    /**
     * Null means no division has been chosen in the dialog; the caller then falls back to the
     * account's own division.
     */
    public City getSelectCity() {
        return mFilterCity;
    }

    /**
     * Only affects broadcasts sent after the call; the default action is kept otherwise.
     */
    public void setNotifyAction(String notifyAction) {
        this.notifyAction = notifyAction;
    }

    /**
     * Rebuilds the unit menu from scratch on each call, which resets the unit selection to the
     * "all" entry (id -1). For example, with two units the list becomes [all, unitA, unitB] and
     * currentUnitId becomes -1.
     */
    public void setUnitData(List<LxbmInfo.DataBean> unitData) {
        this.unitData = unitData;
        initUnitMenu(getContext());
    }

    /**
     * Must be called before the posted init runnable runs, or the creation broadcast goes out
     * under the default action.
     */
    public void setCreateNotifyAction(String createNotifyAction) {
        this.createNotifyAction = createNotifyAction;
    }

    /**
     * Called only when a selection actually changes: a re-pick of the current item, or of a city
     * with the same code, sends nothing.
     */
    private void notifyMenuChanged() {
        Intent intent = new Intent(notifyAction);
        lbm.sendBroadcast(intent);
    }

    /**
     * 通知其它地方，菜单栏创建成功，让其它地方执行数据请求 比如成员单位
     */
    private void notifyMenuCreate() {
        // The intent carries no data; it only signals that the menu bar now exists.
        Intent intent = new Intent(createNotifyAction);
        lbm.sendBroadcast(intent);
    }

    /**
     * The arrow points up while a menu is open (isSelected true) and down otherwise. The text
     * color is set to the same black in both cases.
     */
    private void updateMenuEntryLook(TextView tv, ImageView iv, boolean isSelected, boolean isDefault) {
        tv.setTextColor(textColorBlack);
        if (isSelected) {
            iv.setImageResource(R.mipmap.icon_arrow_menu_up);
        } else {
            iv.setImageResource(R.mipmap.icon_arrow_menu_down);
        }
    }

    /**
     * Hides the river entry when the flag is off. It is also hidden when account river information
     * is null, since the item list is then empty and no default item exists.
     */
    private void initRiverMenu(Context context) {
        this.mRiverMenuParent = findViewById(R.id.menu_river_parent);
        if (!showRiver) {
            mRiverMenuParent.setVisibility(GONE);
            return;
        }
        this.mRiverMenuTv = findViewById(R.id.menu_river_btn);
        this.mRiverMenuIv = findViewById(R.id.menu_river_indicator);
        this.menuRiverArea = findViewById(R.id.menu_rivers_area);
        // The listener compares ids rather than item instances, so choosing the item already
        // selected does nothing and sends no broadcast.
        this.riverMenu = new RecordMenu(context, menuRiverArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenu.RecordMenuItem item) {
                if (currentRiverId != item.id) {
                    currentRiverId = item.id;
                    currentRiverName = item.name;
                    mRiverMenuTv.setText(item.name);
                    //更新风格
                    updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, false, currentRiverId == riverMenu.getDefaultItem().id);
                    notifyMenuChanged();
                }
            }

            @Override
            public void onMenuDismissed() {
                //更新风格
                updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, false, currentRiverId == riverMenu.getDefaultItem().id);
            }
        });

        // When river information is present the first entry is always "all" with id -1. That entry
        // becomes the default through setMenuItems taking index 0.
        List<RecordMenu.RecordMenuItem> riverMenuItems = new ArrayList<>();
        RiverInformation riverInformation = Share.getAccountManager().getRiverInformation();
        if (riverInformation != null) {
            //添加默认全部
            RecordMenu.RecordMenuItem all = new RecordMenu.RecordMenuItem(-1, "全部河湖");
            all.setSourceObj(null);
            riverMenuItems.add(all);

            // Accounts with role ROLE_HZB list every river; any other role lists only its own
            // rivers from getMyRivers.
            if (Share.getAccountManager().getRoleCode().equals("ROLE_HZB")) {
                List<RiverLake> rivers = riverInformation.getAllRivers();
                // With riverLakeTree equal to 1 the river list is a two-level tree and only the
                // second level is listed. For example, two groups with 3 and 2 children give 1 + 5
                // = 6 items, and the groups themselves are never selectable.
                if (riverInformation.getRiverLakeTree() == 1){
                    for (RiverLake item : rivers){
                        List<RiverLake> children = item.getChildren();
                        for (RiverLake river : children){
                            // River ids are strings parsed to int; an id that is not a decimal
                            // integer throws NumberFormatException and aborts menu construction.
                            RecordMenu.RecordMenuItem menuItem = new RecordMenu.RecordMenuItem(Integer.parseInt(river.getId()), river.getName());
                            menuItem.setSourceObj(river);
                            riverMenuItems.add(menuItem);
                        }
                    }
                }else {
                    for (RiverLake river : rivers) {
                        RecordMenu.RecordMenuItem menuItem = new RecordMenu.RecordMenuItem(Integer.parseInt(river.getId()), river.getName());
                        menuItem.setSourceObj(river);
                        riverMenuItems.add(menuItem);
                    }
                }

            }else {
                // Non-ROLE_HZB accounts see only the rivers returned by getMyRivers.
                List<RiverLake> myRivers = riverInformation.getMyRivers();
                for (RiverLake river : myRivers) {
                    RecordMenu.RecordMenuItem menuItem = new RecordMenu.RecordMenuItem(Integer.parseInt(river.getId()), river.getName());
                    menuItem.setSourceObj(river);
                    riverMenuItems.add(menuItem);
                }
            }



        }
        // Setting the items also resizes the slide panel to at most six rows.
        riverMenu.setMenuItems(riverMenuItems);
        RecordMenu.RecordMenuItem defaultItem = riverMenu.getDefaultItem();
        // The click handler is attached only when a default item exists, so an empty river list
        // leaves the entry hidden and unclickable.
        if (defaultItem != null) {
            currentRiverId = defaultItem.id;
            currentRiverName = defaultItem.name;
            mRiverMenuTv.setText(defaultItem.name);
            //更新风格
            updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, false, currentRiverId == riverMenu.getDefaultItem().id);

            this.mRiverMenuParent.setOnClickListener(v -> {
                // Dismisses the other list menus first so two panels never overlap. Then it
                // toggles this one: an open menu closes, a closed one opens with the current river
                // marked.
                closeOtherMenu(R.id.menu_river_parent);
                if (riverMenu.isShow()) {
                    riverMenu.dismiss();
                } else {
                    riverMenu.show(currentRiverId);
                    updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, true, currentRiverId == riverMenu.getDefaultItem().id);
                }
            });
        } else {
            this.mRiverMenuParent.setVisibility(GONE);
        }
    }

    /**
     * Called from setUnitData, not during init. Each call builds a new RecordMenu and replaces the
     * click listener, so the previous RecordMenu is no longer referenced.
     */
    private void initUnitMenu(Context context) {
        this.mUnitMenuParent = findViewById(R.id.menu_unit_parent);
        if (!showUnit) {
            mUnitMenuParent.setVisibility(GONE);
            return;
        }
        this.mUnitMenuTv = findViewById(R.id.menu_unit_btn);
        this.mUnitMenuIv = findViewById(R.id.menu_unit_indicator);
        this.menuUnitArea = findViewById(R.id.menu_unit_area);
        // Unlike the river menu, it broadcasts first and then restyles. The order has no effect on
        // the broadcast, which carries no data.
        this.unitMenu = new RecordMenu(context, menuUnitArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenu.RecordMenuItem item) {
                if (currentUnitId != item.id) {
                    currentUnitId = item.id;
                    mUnitMenuTv.setText(item.name);
                    notifyMenuChanged();
                    //更新风格
                    updateMenuEntryLook(mUnitMenuTv, mUnitMenuIv, false, item == unitMenu.getDefaultItem());
                }
            }

            @Override
            public void onMenuDismissed() {
                //更新风格
                updateMenuEntryLook(mUnitMenuTv, mUnitMenuIv, false, unitMenu.getDefaultItem().id == currentUnitId);
            }
        });
        // The "all units" entry is added even with no unit data. The default item is therefore
        // never null here, and the entry always becomes clickable.
        List<RecordMenu.RecordMenuItem> unitMenuItems = new ArrayList<>();
        //添加默认全部
        RecordMenu.RecordMenuItem all = new RecordMenu.RecordMenuItem(-1, "全部单位");
        all.setSourceObj(null);
        unitMenuItems.add(all);

        // Unit ids come from getGroupID and labels from getGroupName of each LxbmInfo.DataBean, in
        // the supplied order.
        if (!ArrayUtil.isEmpty(unitData)) {
            for (LxbmInfo.DataBean item : unitData) {
                RecordMenu.RecordMenuItem menuItem = new RecordMenu.RecordMenuItem(item.getGroupID(), item.getGroupName());
                menuItem.setSourceObj(item);
                unitMenuItems.add(menuItem);
            }
        }
        unitMenu.setMenuItems(unitMenuItems);
        RecordMenu.RecordMenuItem defaultItem = unitMenu.getDefaultItem();
        if (defaultItem != null) {
            currentUnitId = defaultItem.id;
            mUnitMenuTv.setText(defaultItem.name);
            //更新风格
            updateMenuEntryLook(mUnitMenuTv, mUnitMenuIv, false, unitMenu.getDefaultItem().id == currentUnitId);
        }
        // The river menu sets its handler only when a default item exists; this one sets it
        // unconditionally, which is valid because "all units" is always present.
        this.mUnitMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_unit_parent);
            if (unitMenu.isShow()) {
                unitMenu.dismiss();
            } else {
                unitMenu.show(currentUnitId);
                updateMenuEntryLook(mUnitMenuTv, mUnitMenuIv, true, unitMenu.getDefaultItem().id == currentUnitId);
            }
        });
    }

    /**
     * Same shape as the unit menu, but filled from the account's own units. It shares
     * currentUnitId with the unit menu, so building it resets the unit filter to -1.
     */
    private void initMemberUnitMenu(Context context) {
        this.mMemberUnitMenuParent = findViewById(R.id.menu_member_unit_parent);
        if (!showMemberUnit) {
            mMemberUnitMenuParent.setVisibility(GONE);
            return;
        }
        this.mMemberUnitMenuTv = findViewById(R.id.menu_member_unit_btn);
        this.mMemberUnitMenuIv = findViewById(R.id.menu_member_unit_indicator);
        this.menuMemberUnitArea = findViewById(R.id.menu_member_unit_area);
        this.unitMemberMenu = new RecordMenu(context, menuMemberUnitArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenu.RecordMenuItem item) {
                // A choice here overwrites any unit picked in the other unit menu, because both
                // compare against and write currentUnitId.
                if (currentUnitId != item.id) {
                    currentUnitId = item.id;
                    mMemberUnitMenuTv.setText(item.name);
                    notifyMenuChanged();
                    //更新风格
                    updateMenuEntryLook(mMemberUnitMenuTv, mMemberUnitMenuIv, false, item == unitMemberMenu.getDefaultItem());
                }
            }

            @Override
            public void onMenuDismissed() {
                //更新风格
                updateMenuEntryLook(mMemberUnitMenuTv, mMemberUnitMenuIv, false, unitMemberMenu.getDefaultItem().id == currentUnitId);
            }
        });
        List<RecordMenu.RecordMenuItem> unitMenuItems = new ArrayList<>();
        //添加默认全部
        RecordMenu.RecordMenuItem all = new RecordMenu.RecordMenuItem(-1, "全部单位");
        all.setSourceObj(null);
        unitMenuItems.add(all);

        // AccountUnit ids are already ints, so no parsing is needed.
        List<AccountUnit> units = Share.getAccountManager().getUnits();
        if (!ArrayUtil.isEmpty(units)) {
            for (AccountUnit item : units) {
                RecordMenu.RecordMenuItem menuItem = new RecordMenu.RecordMenuItem(item.getId(), item.getName());
                menuItem.setSourceObj(item);
                unitMenuItems.add(menuItem);
            }
        }
        unitMemberMenu.setMenuItems(unitMenuItems);
        RecordMenu.RecordMenuItem defaultItem = unitMemberMenu.getDefaultItem();
        if (defaultItem != null) {
            // Runs during init, so the unit filter starts at -1 even when both unit menus are
            // shown.
            currentUnitId = defaultItem.id;
            mMemberUnitMenuTv.setText(defaultItem.name);
            //更新风格
            updateMenuEntryLook(mMemberUnitMenuTv, mMemberUnitMenuIv, false, unitMemberMenu.getDefaultItem().id == currentUnitId);
        }
        this.mMemberUnitMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_member_unit_parent);
            if (unitMemberMenu.isShow()) {
                unitMemberMenu.dismiss();
            } else {
                unitMemberMenu.show(currentUnitId);
                updateMenuEntryLook(mMemberUnitMenuTv, mMemberUnitMenuIv, true, unitMemberMenu.getDefaultItem().id == currentUnitId);
            }
        });
    }

    /**
     * Type ids are the problem class names parsed as ints, with -1 reserved for "all types".
     */
    private void initTypeMenu(Context context) {
        this.mTypeMenuParent = findViewById(R.id.menu_type_parent);
        if (!showType) {
            mTypeMenuParent.setVisibility(GONE);
            return;
        }
        this.mTypeMenuTv = findViewById(R.id.menu_type_btn);
        this.mTypeMenuIv = findViewById(R.id.menu_type_indicator);
        this.menuTypeArea = findViewById(R.id.menu_type_area);
        this.typeMenu = new RecordMenu(context, menuTypeArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenu.RecordMenuItem item) {
                if (currentTypeId != item.id) {
                    currentTypeId = item.id;
                    mTypeMenuTv.setText(item.name);
                    notifyMenuChanged();
                    //更新风格
                    updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, false, item == typeMenu.getDefaultItem());
                }
            }

            @Override
            public void onMenuDismissed() {
                //更新风格
                updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, false, typeMenu.getDefaultItem().id == currentTypeId);
            }
        });
        List<RecordMenu.RecordMenuItem> typeMenuItems = new ArrayList<>();
        //添加默认全部
        RecordMenu.RecordMenuItem defaultItem = new RecordMenu.RecordMenuItem(-1, "全部类型");
        defaultItem.setSourceObj(null);
        typeMenuItems.add(defaultItem);
        // Problem types come from the account manager at build time; later changes to that list
        // are not reflected until the view is rebuilt.
        List<IllegalProblem> problems = Share.getAccountManager().getProblems();

        if (!ArrayUtil.isEmpty(problems)) {
            for (IllegalProblem item : problems) {
                // getClassName must hold a decimal integer string; otherwise Integer.parseInt
                // throws NumberFormatException and type menu construction stops.
                RecordMenu.RecordMenuItem menuItem = new RecordMenu.RecordMenuItem(Integer.parseInt(item.getClassName()),item.getName());
                menuItem.setSourceObj(item);
                typeMenuItems.add(menuItem);
            }
        }
        typeMenu.setMenuItems(typeMenuItems);
        RecordMenu.RecordMenuItem menuDefaultItem = typeMenu.getDefaultItem();
        if (menuDefaultItem != null) {
            currentTypeId = menuDefaultItem.id;
            mTypeMenuTv.setText(menuDefaultItem.name);
            //更新风格
            updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, false, typeMenu.getDefaultItem().id == currentTypeId);
        }
        this.mTypeMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_type_parent);
            if (typeMenu.isShow()) {
                typeMenu.dismiss();
            } else {
                typeMenu.show(currentTypeId);
                updateMenuEntryLook(mTypeMenuTv, mTypeMenuIv, true, typeMenu.getDefaultItem().id == currentTypeId);
            }
        });
    }

    /**
     * The division entry opens a dialog instead of a RecordMenu, so closeOtherMenu has nothing to
     * close for it. Its selection is stored in mFilterCity rather than an id field.
     */
    private void initAdcdMenu(Context context) {
        this.mAdcdMenuParent = findViewById(R.id.menu_adcd_parent);
        if (!showAdcd) {
            mAdcdMenuParent.setVisibility(GONE);
            return;
        }
        this.mAdcdMenuTv = findViewById(R.id.menu_adcd_btn);
        //首次加载 初始化
        if (!TextUtils.isEmpty(mAdcdName)) {
            // Covers setAdcdName having been called before this posted runnable ran; later calls
            // update the label directly in setAdcdName.
            this.mAdcdMenuTv.setText(mAdcdName);
        }
        this.mAdcdMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_adcd_parent);
            // The dialog is built with the values current at the first click, so setAdcdName must
            // have been called by then for mProjectId and mAdcd to be set.
            if (mChoiceCityDialog == null) {
                mChoiceCityDialog = ChoiceCityDialog.newInstance(mProjectId, mAdcd, mAdcdName, mFilterCity);
            }

            // The listener is replaced on each click, so only the latest lambda receives
            // selections. Inside it the parameter shadows the field, which is reached through
            // this.
            mChoiceCityDialog.setOnSelectedCityListener(mFilterCity -> {
                // A null result or the very same City instance is ignored before any code
                // comparison.
                if (mFilterCity != null && this.mFilterCity != mFilterCity) {
                    // Compares division codes, not objects. With no prior choice, the baseline is
                    // the account code in mAdcd. For example, if mAdcd is "A" and the user picks a
                    // city whose code is also "A", nothing changes and no broadcast is sent.
                    String adcd = this.mFilterCity != null ? this.mFilterCity.getId().getAdcd() : mAdcd;
                    if (!TextUtils.equals(adcd, mFilterCity.getId().getAdcd())) {
                        this.mFilterCity = mFilterCity;
                        this.mAdcdMenuTv.setText(this.mFilterCity.getAlias());
                        notifyMenuChanged();
                    }
                }
            });

            // mFragmentManager must already be set through setFragmentManager before the entry is
            // clicked.
            mChoiceCityDialog.show(mFragmentManager);

        });
    }

    /**
     * 设置使用显示行政区划菜单必须设置
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        // Needed before the division entry is first clicked, because show uses this manager.
        this.mFragmentManager = fragmentManager;
    }

    /**
     * 设置行政区划名称
     */
    public void setAdcdName(String adcdName) {
        // Besides the label, it loads the account's division code and project id, which the dialog
        // receives on first creation and which serve as the baseline when comparing chosen codes.
        this.mAdcdName = adcdName;
        this.mAdcd = Share.getAccountManager().getAdCode();
        this.mProjectId = Share.getAccountManager().getProjectId();
        if (mAdcdMenuTv != null) {
            mAdcdMenuTv.setText(mAdcdName);
        }
    }

    /**
     * Walks every entry id and dismisses each built RecordMenu except the one for except. Passing
     * the division id closes all four list menus, and a menu that was never built (null) is
     * skipped. Dismissing a menu that is already closed still hides its panel.
     */
    private void closeOtherMenu(int except) {
        int[] array = {R.id.menu_river_parent, R.id.menu_adcd_parent, R.id.menu_unit_parent,
                R.id.menu_member_unit_parent, R.id.menu_type_parent};
        for (int menuParentId : array) {
            if (except != menuParentId) {
                if (menuParentId == R.id.menu_type_parent) {
                    if (typeMenu != null) {
                        typeMenu.dismiss();
                    }
                }
                if (menuParentId == R.id.menu_unit_parent) {
                    if (unitMenu != null) {
                        unitMenu.dismiss();
                    }
                }
                if (menuParentId == R.id.menu_member_unit_parent) {
                    if (unitMemberMenu != null) {
                        unitMemberMenu.dismiss();
                    }
                }
                if (menuParentId == R.id.menu_river_parent) {
                    if (riverMenu != null) {
                        riverMenu.dismiss();
                    }
                }
            }
        }
    }

    /**
     * onMenuItemSelected fires on a row click before the menu dismisses itself. onMenuDismissed
     * fires when the slider reports it has hidden.
     */
    public interface RecordMenuSelectListener {
        void onMenuItemSelected(RecordMenu.RecordMenuItem item);

        void onMenuDismissed();
    }

    /**
     * Wraps one slide-down panel. The FrameLayout passed in hosts the slider content and is shown
     * or hidden together with it. The first item given to setMenuItems is the default selection.
     */
    public static class RecordMenu {

        private View mParentView;
        private RecordMenuSelectListener listener;
        private Context mContext;

        /**
         * Null until setMenuItems receives a non-empty list; the listeners in the outer view call
         * .id on it, so they assume a non-empty list.
         */
        public RecordMenuItem getDefaultItem(){
            return defaultItem;
        }

        /**
         * Reflects the slider's own open state, not the panel visibility.
         */
        public boolean isShow() {
            return mSlideView.isOpen();
        }


        //弹窗内容
        public static class RecordMenuItem {
            /**
             * Compared against the outer view's current id fields; -1 is the "all" entry in every
             * list built by the outer view.
             */
            public int id;
            public String name;
            /**
             * Drives only the row text color. updateTextStyle rewrites it for all items each time
             * the menu opens.
             */
            public boolean selected;

            public Object getSourceObj() {
                return sourceObj;
            }

            public void setSourceObj(Object sourceObj) {
                this.sourceObj = sourceObj;
            }

            /**
             * Holds the data object behind the row (RiverLake, IllegalProblem, LxbmInfo.DataBean
             * or AccountUnit), or null for the "all" entry.
             */
            public Object sourceObj;

            public RecordMenuItem(int id, String name) {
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

        private SlideMenuView mSlideView;
        private MenuAdapter mMenuAdapter;
        private RecordMenuItem defaultItem;

        /**
         * The slider opens from the top with zero margins, full screen width and an initial height
         * of 100 dp. setMenuItems then replaces that height based on the row count.
         */
        public RecordMenu(Context context, FrameLayout panelView, RecordMenuSelectListener selectListener) {
            this.mParentView = panelView;
            this.listener = selectListener;
            this.mContext = context;
            //初始化侧滑
            mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
            mMenuAdapter = new MenuAdapter(context, panelView);
            mSlideView.setMarginLeft(Utils.dp2px(context, 0.0f))
                    .setMarginRight(Utils.dp2px(context, 0.0f))
                    .setmMarginBottom(Utils.dp2px(context, 0.0f))
                    .setMarginTop(Utils.dp2px(context, 0.0f))
                    .setMenuWidth(Utils.getScreenWidth(context))
                    .setMenuHeight(Utils.dp2px(context, 100.0f))
                    .setIsHiddenTopBar(false)
                    .setAdapter(mMenuAdapter);

        }


        /**
         * Hides the panel container directly as well as the slider, so the panel is gone even if
         * the slider's hidden callback does not run.
         */
        public void dismiss() {
            mSlideView.dismiss();
            mParentView.setVisibility(GONE);
        }

        /**
         * Does nothing when the list is empty. Otherwise it opens the slider, shows the panel and
         * marks every item whose id equals selectedId. If ids repeat, all matching rows are
         * highlighted.
         */
        public void show(int selectedId) {
            if (mMenuAdapter.dataAdapter.getItemCount() > 0) {
                mSlideView.show();
                mParentView.setVisibility(VISIBLE);

                //更新已选id 样式
                mMenuAdapter.dataAdapter.updateTextStyle(selectedId);
            }
        }

        /**
         * Sets the default item, sizes the list and then swaps the data. The height uses mHolder,
         * so the slider must already have called inflaterView through the adapter.
         */
        public void setMenuItems(List<RecordMenuItem> data) {
            int size = 0;

            if (data != null && data.size() > 0) {
                this.defaultItem = data.get(0);
            } else {
                this.defaultItem = null;
            }

            if (data != null) {
                size = data.size();
            }
            // The visible list is capped at six rows; longer lists scroll inside that height. For
            // example, 9 items give 6 × menu_item_height pixels, and 3 items give 3 × that value.
            if (size > 6) {
                size = 6;
            }
            //默认在第一个
            //更新列表大小
            int height = mMenuAdapter.setListViewCount(size);
            mSlideView.resetHeight(height);
            //更新数据
            mMenuAdapter.setData(data);
        }

        /**
         * Bridges the RecordMenu to SlideMenuView: it supplies the inflated content, the host
         * FrameLayout and the hidden callback.
         */
        class MenuAdapter implements SlideMenuView.ISlideMenuViewAdapter {

            ViewHolder mHolder;
            Context mContext;
            FrameLayout mParent;
            private TypeItemAdapter dataAdapter;

            public MenuAdapter(Context context, FrameLayout panelView) {
                this.mContext = context;
                this.mParent = panelView;
                dataAdapter = new TypeItemAdapter(context);
            }

            public void setData(List<RecordMenuItem> data) {
                dataAdapter.setData(data);
                dataAdapter.notifyDataSetChanged();
            }

            /**
             * Height is rows × the menu_item_height dimension in pixels. If that dimension
             * resolved to 40 px, 4 rows would give 160 px, which is also returned for the slider.
             */
            private int setListViewCount(int size) {
                int singleHeight = mContext.getResources().getDimensionPixelSize(R.dimen.menu_item_height);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mHolder.itemListView.getLayoutParams();
                lp.height = size * singleHeight;
                mHolder.itemListView.setLayoutParams(lp);
                return lp.height;
            }

            /**
             * Creates the ViewHolder that wires the RecyclerView to dataAdapter; setListViewCount
             * depends on the holder made here.
             */
            @Override
            public View inflaterView() {
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_es_menu_single_select, null);
                mHolder = new ViewHolder(contentView);
                return contentView;
            }

            @Override
            public FrameLayout getContentLayout() {
                return mParent;
            }

            /**
             * Runs when the slider finishes hiding: it hides the panel and lets the outer view
             * turn the arrow back down.
             */
            @Override
            public void onSliderHidden() {
                mParent.setVisibility(GONE);
                if (listener != null){
                    listener.onMenuDismissed();
                }
            }

            /**
             * Attaches a vertical LinearLayoutManager and the shared dataAdapter to the list in
             * the inflated content.
             */
            class ViewHolder {
                RecyclerView itemListView;

                public ViewHolder(View contentView) {
                    itemListView = contentView.findViewById(R.id.menu_item_list);
                    itemListView.setLayoutManager(new LinearLayoutManager(mContext));
                    itemListView.setAdapter(dataAdapter);
                }
            }
        }

        /**
         * Keeps the list it is given without copying it, so later changes to that list show up on
         * the next refresh.
         */
        class TypeItemAdapter extends RecyclerView.Adapter<TypeItemAdapter.MyViewHolder> {
            private List<RecordMenuItem> data;
            private LayoutInflater inflater;

            public TypeItemAdapter(Context context) {
                this.inflater = LayoutInflater.from(context);
            }

            public void setData(List<RecordMenuItem> data) {
                this.data = data;
            }

            /**
             * An empty or null list is left unchanged and no refresh is requested.
             */
            private void updateTextStyle(int selectedId) {
                if (data != null && data.size() > 0) {
                    for (RecordMenuItem item : data) {
                        item.selected = selectedId == item.id;
                    }
                    notifyDataSetChanged();
                }
            }


            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = inflater.inflate(R.layout.layout_es_menu_item, parent, false);
                return new MyViewHolder(itemView);
            }

            /**
             * Each row stores its item as the view tag, so the click handler reads the item bound
             * to that row at click time.
             */
            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                RecordMenuItem item = data.get(position);
                holder.parent.setTag(item);

                holder.nameView.setText(item.name);
                if (item.selected) {
                    holder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_design_4988FD));
                } else {
                    holder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_design_373737));
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
                // The last row's divider spans the full width; the others are inset by margin_15.
                if (position == getItemCount() - 1){
                    layoutParams.leftMargin = 0;
                }else {
                    layoutParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_15);
                }
                holder.dividerView.setLayoutParams(layoutParams);
                // Calls the listener before closing. Since dismiss does not clear the item list,
                // the selection has already been recorded by the time the panel hides.
                holder.parent.setOnClickListener(v -> {
                    RecordMenuItem tag = (RecordMenuItem) v.getTag();
                    if (RecordMenu.this.listener != null) {
                        RecordMenu.this.listener.onMenuItemSelected(tag);
                    }
                    // Calls the outer RecordMenu.dismiss, which closes the slider and hides the
                    // panel.
                    dismiss();
                });

            }

            /**
             * Reports zero for a null list, which is what makes show a no-op before any items are
             * set.
             */
            @Override
            public int getItemCount() {
                return data == null ? 0 : data.size();
            }

            class MyViewHolder extends RecyclerView.ViewHolder {
                TextView nameView;
                View parent;
                View dividerView;

                public MyViewHolder(View itemView) {
                    super(itemView);
                    this.parent = itemView;
                    nameView = itemView.findViewById(R.id.item_name);
                    dividerView = itemView.findViewById(R.id.river_menu_item_divider);
                }

            }

        }

    }

}
