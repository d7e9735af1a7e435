/*
 * Builds a horizontal filter bar of up to five dropdown menus (year, area, river, source, problem
 * type) from an inflated layout, and tracks the id picked in each. Construction reads the XML
 * flags, inflates the layout and posts one task that builds every menu and then broadcasts the
 * create action. Each menu is a RecordMenu that drives a SlideMenuView holding a RecyclerView. A
 * row click calls back into this view; the view stores the new id, relabels the entry and
 * broadcasts the change action. Receivers then read the current ids through the getters.
 */
package com.belrania.lanch.rl.biz.event.widget;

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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.slide.SlideMenuView;
import com.belrania.lanch.rl.biz.event.entity.EmAdcdEntity;
import com.belrania.lanch.rl.biz.event.entity.EmMapEntity;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tapping an entry first closes every other open menu, so at most one dropdown is expanded at a
 * time.
 */
public class EventMenuWrapper extends FrameLayout {

    /**
     * Filled only from XML attributes; a false flag hides that menu's entry when the menus are
     * built.
     */
    private boolean showTime = false;
    private boolean showRiver = false;
    private boolean showSource = false;
    private boolean showType = false;
    private boolean showAd = false;

    private FrameLayout menuTimeArea;
    private FrameLayout menuRiverArea;
    private FrameLayout menuSourceArea;
    private FrameLayout menuProblemArea;
    private FrameLayout menuAdArea;

    private View mTimeMenuParent;
    private TextView mTimeMenuTv;
    private ImageView mTimeMenuIv;

    private View mRiverMenuParent;
    private TextView mRiverMenuTv;
    private ImageView mRiverMenuIv;

    private View mSourceMenuParent;
    private TextView mSourceMenuTv;
    private ImageView mSourceMenuIv;

    private View mProblemMenuParent;
    private TextView mProblemMenuTv;
    private ImageView mProblemMenuIv;

    private View mAdMenuParent;
    private TextView mAdMenuTv;
    private ImageView mAdMenuIv;

    /**
     * Keyed by the entry view id; a menu is added only once its init method gets past the
     * visibility check, so closeOtherMenu only reaches menus that were built.
     */
    private Map<Integer, RecordMenu> mMenuIdMaps = new HashMap<>();

    private RecordMenu timeMenu;
    private RecordMenu riverMenu;
    private RecordMenu sourceMenu;
    private RecordMenu problemMenu;
    private RecordMenu adMenu;

    /**
     * Source rows come only from setSourceData; until that is called the source menu holds just
     * its placeholder row.
     */
    private List<EmMapEntity.MapItem> sourceData;
    private List<EmAdcdEntity.DataBean> adcdList;

    /**
     * When set, the river menu offers only this river instead of the account's river list.
     */
    private RiverLake riverLakeParam;

    /**
     * Each current id starts as the first row's id of its menu, and the placeholder rows use "" to
     * mean no filter on that field.
     */
    private String currentYear;

    private String currentRiverId;

    public String getCurrentProblemId() {
        return currentProblemId;
    }

    public String getCurrentRiverId() {
        return currentRiverId;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    public String getCurrentAd() {
        return currentAd;
    }

    public String getCurrentYear() {
        return currentYear;
    }

    private String currentSourceId;
    private String currentProblemId;
    private String currentAd;
    /**
     * Action string for the broadcast sent whenever a selection actually changes; settable so
     * several bars can be told apart.
     */
    private String notifyAction = "ACTION_MENU_UPDATE";

    /**
     * Rebuilds the source menu at once with a new RecordMenu, which replaces the old map entry and
     * resets currentSourceId to the placeholder's "".
     */
    public void setSourceData(List<EmMapEntity.MapItem> sourceData) {
        this.sourceData = sourceData;
        initSourceMenu(getContext());
    }

    /**
     * Rebuilds the area menu at once; an empty or null list leaves the menu with no rows, so its
     * default is null and show() does nothing.
     */
    public void setAdcdsData(List<EmAdcdEntity.DataBean> adcdList) {
        this.adcdList = adcdList;
        initAdMenu(getContext());
    }

    /**
     * Read only inside initRiverMenu, which runs in the task posted by init, so it only takes
     * effect if set before that task runs.
     */
    public void setRiverLakeParam(RiverLake riverLakeParam) {
        this.riverLakeParam = riverLakeParam;
    }

    /**
     * Must be set before the user changes a selection for that change to use the new action.
     */
    public void setNotifyAction(String notifyAction) {
        this.notifyAction = notifyAction;
    }

    /**
     * Must be set before the posted init task runs, because that task sends the only create
     * broadcast.
     */
    public void setCreateNotifyAction(String createNotifyAction) {
        this.createNotifyAction = createNotifyAction;
    }

    private String createNotifyAction = "ACTION_EVENT_MENU_CREATE";
    private LocalBroadcastManager lbm;

    /**
     * Carries no extras; receivers call the getters to read the new selection.
     */
    private void notifyMenuChanged() {
        Intent intent = new Intent(notifyAction);
        lbm.sendBroadcast(intent);
    }

    /**
     * Sent once, after all five init methods have run, so receivers can read the default ids.
     */
    private void notifyMenuCreate() {
        Intent intent = new Intent(createNotifyAction);
        lbm.sendBroadcast(intent);
    }


    private int textColorBlack;

    /**
     * Resets the label to the normal text colour and flips the arrow: up while the dropdown is
     * open, down once it closes.
     */
    private void updateMenuEntryLook(TextView btn, ImageView indicator, boolean expanded) {
        btn.setTextColor(textColorBlack);
        if (expanded) {
            indicator.setImageResource(R.mipmap.icon_arrow_menu_up);
        } else {
            indicator.setImageResource(R.mipmap.icon_arrow_menu_down);
        }
    }

    /**
     * Skips obtainAttributes, so every show flag stays false and all five entries are set to GONE
     * when the menus are built.
     */
    public EventMenuWrapper(Context context) {
        super(context);
        init(context);
    }

    public EventMenuWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttributes(context, attrs);
        init(context);
    }

    public EventMenuWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        obtainAttributes(context, attrs);
        init(context);
    }

    /**
     * Each flag defaults to false when the attribute is absent from the XML.
     */
    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EventMenuWrapper);
        this.showTime = ta.getBoolean(R.styleable.EventMenuWrapper_show_time, false);
        this.showRiver = ta.getBoolean(R.styleable.EventMenuWrapper_show_river, false);
        this.showSource = ta.getBoolean(R.styleable.EventMenuWrapper_show_source, false);
        this.showType = ta.getBoolean(R.styleable.EventMenuWrapper_show_type, false);
        this.showAd = ta.getBoolean(R.styleable.EventMenuWrapper_show_ad, false);
        ta.recycle();
    }

    private void init(Context context) {
        // Attaches the layout to this view right away, so the findViewById calls in the init
        // methods and setters work even before the posted task.
        LayoutInflater.from(context).inflate(R.layout.em_layout_event_menus, this, true);

        lbm = LocalBroadcastManager.getInstance(context);

        textColorBlack = BizUtils.getColorFromStyle(context, R.attr.attr_rl_color_text_normal);
        // Deferred with post so that setters called right after construction, such as
        // setRiverLakeParam, are applied before the menus are built.
        post(() -> {
            initTimeMenu(context);
            initAdMenu(context);
            initRiverMenu(context);
            initProblemMenu(context);
            initSourceMenu(context);
            notifyMenuCreate();
        });

    }

    /**
     * Builds the river menu from riverLakeParam or from the account's river information, and hides
     * the entry entirely when no rows result.
     */
    private void initRiverMenu(Context context) {
        mRiverMenuParent = findViewById(R.id.menu_river_parent);
        if (!showRiver) {
            mRiverMenuParent.setVisibility(View.GONE);
            return;
        }
        mRiverMenuTv = findViewById(R.id.menu_river_btn);
        mRiverMenuIv = findViewById(R.id.menu_river_indicator);
        menuRiverArea = findViewById(R.id.menu_rivers_area);
        riverMenu = new RecordMenu(context, menuRiverArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenu.RecordMenuItem item) {
                // A repeat pick of the current river changes nothing and sends no broadcast.
                if (!TextUtils.equals(currentRiverId, item.id)) {
                    currentRiverId = item.id;
                    mRiverMenuTv.setText(item.name);
                    updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, false);
                    notifyMenuChanged();
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, false);
            }
        });
        // Registered before the rows are filled, so even a river menu that ends up hidden stays in
        // the map for closeOtherMenu.
        mMenuIdMaps.put(R.id.menu_river_parent, riverMenu);
        List<RecordMenu.RecordMenuItem> menuItems = new ArrayList<>();
        // A fixed river gives a one-row menu with no placeholder, so that river becomes the
        // default and the filter can't be cleared.
        if (riverLakeParam != null) {
            RecordMenu.RecordMenuItem item = new RecordMenu.RecordMenuItem(riverLakeParam.getId(), riverLakeParam.getName());
            item.setSourceObj(riverLakeParam);
            menuItems.add(item);
        } else {
            // If no river information is available either, the list stays empty and the entry is
            // hidden further down.
            RiverInformation riverInfo = Share.getAccountManager().getRiverInformation();
            if (riverInfo != null) {
                String defaultText = "河湖";
                RecordMenu.RecordMenuItem defaultItem = new RecordMenu.RecordMenuItem("", defaultText);
                defaultItem.setSourceObj(null);
                menuItems.add(defaultItem);
                // The ROLE_HZB role is offered every river; any other role only gets
                // getMyRivers().
                if (Share.getAccountManager().getRoleCode().equals("ROLE_HZB")) {
                    List<RiverLake> mRivers = riverInfo.getAllRivers();
                    // With a tree flag of 1 only the children of each river are listed, flattened
                    // into one list, and the parent rivers get no rows.
                    if (riverInfo.getRiverLakeTree() == 1) {
                        for (RiverLake river : mRivers) {
                            List<RiverLake> childList = river.getChildren();
                            for (RiverLake child : childList) {
                                RecordMenu.RecordMenuItem riverMenuItem = new RecordMenu.RecordMenuItem(child.getId(), child.getName());
                                riverMenuItem.setSourceObj(child);
                                menuItems.add(riverMenuItem);
                            }
                        }

                    } else {
                        for (RiverLake river : mRivers) {
                            RecordMenu.RecordMenuItem riverMenuItem = new RecordMenu.RecordMenuItem(river.getId(), river.getName());
                            riverMenuItem.setSourceObj(river);
                            menuItems.add(riverMenuItem);
                        }
                    }

                } else {
                    List<RiverLake> riverResources;
                    riverResources = riverInfo.getMyRivers();
                    for (RiverLake resource : riverResources) {
                        RecordMenu.RecordMenuItem riverMenuItem = new RecordMenu.RecordMenuItem(resource.getId(), resource.getName());
                        riverMenuItem.setSourceObj(resource);
                        menuItems.add(riverMenuItem);
                    }
                }
            }
        }
        riverMenu.setMenuItems(menuItems);

        // The default is the first row: the placeholder when river information is used, or the
        // single fixed river.
        RecordMenu.RecordMenuItem defaultRiver = riverMenu.getDefaultItem();
        if (defaultRiver != null) {
            currentRiverId = defaultRiver.id;
            mRiverMenuTv.setText(defaultRiver.name);
            updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, false);

            // The click handler is set only when rows exist; the other menus set it
            // unconditionally.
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
            // No rows means no default, so the entry is hidden instead of showing an empty
            // dropdown.
            mRiverMenuParent.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the area menu; unlike the other init methods it goes on after hiding the entry, so
     * the menu and its map entry exist whatever showAd says.
     */
    private void initAdMenu(Context context) {
        mAdMenuParent = findViewById(R.id.menu_ad_parent);

        if (!showAd) {
            mAdMenuParent.setVisibility(View.GONE);
        }

        mAdMenuTv = findViewById(R.id.menu_ad_btn);
        mAdMenuIv = findViewById(R.id.menu_ad_indicator);
        menuAdArea = findViewById(R.id.menu_ad_area);
        adMenu = new RecordMenu(context, menuAdArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenu.RecordMenuItem item) {
                // Only a change of area id updates the label and sends a broadcast.
                if (!TextUtils.equals(currentAd, item.id)) {
                    currentAd = item.id;
                    mAdMenuTv.setText(item.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mAdMenuTv, mAdMenuIv, false);
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mAdMenuTv, mAdMenuIv, false);
            }
        });
        mMenuIdMaps.put(R.id.menu_ad_parent, adMenu);
        List<RecordMenu.RecordMenuItem> menuItems = new ArrayList<>();
        // The "" placeholder row is added only when area data exists, so without data the menu has
        // no rows at all.
        if (!ArrayUtil.isListEmpty(adcdList)) {
            RecordMenu.RecordMenuItem def = new RecordMenu.RecordMenuItem("", "区域");
            menuItems.add(def);

            for (EmAdcdEntity.DataBean data : adcdList) {
                menuItems.add(new RecordMenu.RecordMenuItem(data.getAdcd(), data.getAdcdName()));
            }
        }
        adMenu.setMenuItems(menuItems);

        // With no area data currentAd is left as it was, because defaultAd is null.
        RecordMenu.RecordMenuItem defaultAd = adMenu.getDefaultItem();
        if (defaultAd != null) {
            currentAd = defaultAd.id;
            mAdMenuTv.setText(defaultAd.name);
            updateMenuEntryLook(mAdMenuTv, mAdMenuIv, false);
        }
        // Toggles the menu: a second tap on an open entry closes it, and a tap on a closed entry
        // opens it with the current area highlighted.
        mAdMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_ad_parent);
            if (adMenu.isShow()) {
                adMenu.dismiss();
            } else {
                adMenu.show(currentAd);
                updateMenuEntryLook(mAdMenuTv, mAdMenuIv, true);
            }
        });
    }

    /**
     * Builds the year menu from the current year down to 2017, newest first, so the current year
     * is the default and there is no placeholder row.
     */
    private void initTimeMenu(Context context) {
        mTimeMenuParent = findViewById(R.id.menu_time_parent);

        if (!showTime) {
            mTimeMenuParent.setVisibility(GONE);
            return;
        }

        mTimeMenuTv = findViewById(R.id.menu_time_btn);
        mTimeMenuIv = findViewById(R.id.menu_time_indicator);
        menuTimeArea = findViewById(R.id.menu_time_area);
        timeMenu = new RecordMenu(context, menuTimeArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenu.RecordMenuItem item) {
                if (!TextUtils.equals(currentYear, item.id)) {
                    currentYear = item.id;
                    mTimeMenuTv.setText(item.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, false);
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, false);
            }
        });
        mMenuIdMaps.put(R.id.menu_time_parent, timeMenu);
        List<RecordMenu.RecordMenuItem> menuItems = new ArrayList<>();
        // Read from the device clock when the menus are built; the list isn't refreshed later.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        int curYear = mCalendar.get(Calendar.YEAR);
        // One row per year inclusive at both ends: a current year nine past 2017 gives ten rows,
        // and setMenuItems caps the visible height at six of them.
        for (int i = curYear; i >= 2017; i--) {
            menuItems.add(new RecordMenu.RecordMenuItem(String.valueOf(i), i + "年"));
        }
        timeMenu.setMenuItems(menuItems);

        RecordMenu.RecordMenuItem defaultTime = timeMenu.getDefaultItem();
        if (defaultTime != null) {
            currentYear = defaultTime.id;
            mTimeMenuTv.setText(defaultTime.name);
            updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, false);
        }
        mTimeMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_time_parent);
            if (timeMenu.isShow()) {
                timeMenu.dismiss();
            } else {
                timeMenu.show(currentYear);
                updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, true);
            }
        });
    }

    /**
     * Also runs from setSourceData, so it may run before the posted init task and again inside it;
     * each run replaces the menu and the click handler.
     */
    private void initSourceMenu(Context context) {
        mSourceMenuParent = findViewById(R.id.menu_source_parent);
        if (!showSource) {
            mSourceMenuParent.setVisibility(GONE);
            return;
        }
        mSourceMenuTv = findViewById(R.id.menu_source_btn);
        mSourceMenuIv = findViewById(R.id.menu_source_indicator);
        menuSourceArea = findViewById(R.id.menu_source_area);
        sourceMenu = new RecordMenu(context, menuSourceArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenu.RecordMenuItem item) {
                if (!TextUtils.equals(currentSourceId, item.id)) {
                    currentSourceId = item.id;
                    mSourceMenuTv.setText(item.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mSourceMenuTv, mSourceMenuIv, false);
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mSourceMenuTv, mSourceMenuIv, false);
            }
        });
        mMenuIdMaps.put(R.id.menu_source_parent, sourceMenu);
        List<RecordMenu.RecordMenuItem> menuItems = new ArrayList<>();
        // Placeholder row with id "", always first and so always the default after a rebuild.
        String defaultText = "来源";
        RecordMenu.RecordMenuItem defaultItem = new RecordMenu.RecordMenuItem("", defaultText);
        defaultItem.setSourceObj(null);
        menuItems.add(defaultItem);

        if (!ArrayUtil.isListEmpty(sourceData)) {
            for (EmMapEntity.MapItem data : sourceData) {
                // The numeric item value becomes the row id as a string; the label comes from the
                // item remark.
                RecordMenu.RecordMenuItem item = new RecordMenu.RecordMenuItem(String.valueOf(data.getItemValue()), data.getItemRemark());
                item.setSourceObj(data);
                menuItems.add(item);
            }
        }
        sourceMenu.setMenuItems(menuItems);

        RecordMenu.RecordMenuItem defaultSource = sourceMenu.getDefaultItem();
        if (defaultSource != null) {
            currentSourceId = defaultSource.id;
            mSourceMenuTv.setText(defaultSource.name);
            updateMenuEntryLook(mSourceMenuTv, mSourceMenuIv, false);
        }
        mSourceMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_source_parent);
            if (sourceMenu.isShow()) {
                sourceMenu.dismiss();
            } else {
                sourceMenu.show(currentSourceId);
                updateMenuEntryLook(mSourceMenuTv, mSourceMenuIv, true);
            }
        });
    }

    /**
     * Builds the problem-type menu from the problem groups of the account's current role, behind a
     * "" placeholder row.
     */
    private void initProblemMenu(Context context) {
        mProblemMenuParent = findViewById(R.id.menu_type_parent);

        if (!showType) {
            mProblemMenuParent.setVisibility(GONE);
            return;
        }

        mProblemMenuTv = findViewById(R.id.menu_type_btn);
        mProblemMenuIv = findViewById(R.id.menu_type_indicator);
        menuProblemArea = findViewById(R.id.menu_type_area);
        problemMenu = new RecordMenu(context, menuProblemArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenu.RecordMenuItem item) {
                if (currentProblemId != item.id) {
                    currentProblemId = item.id;
                    mProblemMenuTv.setText(item.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mProblemMenuTv, mProblemMenuIv, false);
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mProblemMenuTv, mProblemMenuIv, false);
            }
        });
        mMenuIdMaps.put(R.id.menu_type_parent, problemMenu);
        List<RecordMenu.RecordMenuItem> menuItems = new ArrayList<>();
        String defaultText = "类型";
        RecordMenu.RecordMenuItem defaultItem = new RecordMenu.RecordMenuItem("", defaultText);
        defaultItem.setSourceObj(null);
        menuItems.add(defaultItem);

        // Read from the account manager each time the menu is built.
        List<IllegalProblem> problems = Share.getAccountManager().getCurrentRole().getGroupProblems();
        if (!ArrayUtil.isListEmpty(problems)) {
            for (IllegalProblem data : problems) {
                RecordMenu.RecordMenuItem item = new RecordMenu.RecordMenuItem(data.getClassName(), data.getName());
                item.setSourceObj(data);
                menuItems.add(item);
            }
        }
        problemMenu.setMenuItems(menuItems);

        RecordMenu.RecordMenuItem defaultProblem = problemMenu.getDefaultItem();
        if (defaultProblem != null) {
            currentProblemId = defaultProblem.id;
            mProblemMenuTv.setText(defaultProblem.name);
            updateMenuEntryLook(mProblemMenuTv, mProblemMenuIv, false);
        }
        // Opening highlights the row whose id matches currentProblemId.
        mProblemMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_type_parent);
            if (problemMenu.isShow()) {
                problemMenu.dismiss();
            } else {
                problemMenu.show(currentProblemId);
                updateMenuEntryLook(mProblemMenuTv, mProblemMenuIv, true);
            }
        });
    }

    /**
     * Dismisses every registered menu except the one whose entry was tapped; id is the entry view
     * id used as the map key.
     */
    private void closeOtherMenu(int id) {
        Set<Integer> ids = mMenuIdMaps.keySet();
        for (Integer i : ids) {
            // The Integer key is unboxed here, so this compares the numeric ids.
            if (i != id) {
                // Any exception from a single dismiss is swallowed, so the loop goes on to the
                // remaining menus.
                try {
                    RecordMenu menu = mMenuIdMaps.get(i);
                    menu.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * One dropdown: a SlideMenuView that slides from the top inside the given FrameLayout, listing
     * RecordMenuItem rows and reporting picks and dismissals to its listener.
     */
    public static class RecordMenu {

        private Context mContext;
        private View mParentView;
        private SlideMenuView mSlideView;
        private RecordMenuSelectListener listener;
        private RecordMenuItem defaultItem;

        private MenuAdapter mMenuAdapter;

        /**
         * parent is the area the slider draws into; dismiss and onSliderHidden set it to GONE and
         * show sets it to VISIBLE.
         */
        public RecordMenu(Context context, FrameLayout parent, RecordMenuSelectListener listener) {
            this.mParentView = parent;
            this.listener = listener;
            this.mContext = context;
            // Full screen width with zero margins; the 100dp height is a starting value that
            // setMenuItems replaces through resetHeight.
            mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
            mMenuAdapter = new MenuAdapter(context, parent);
            mSlideView
                    .setMarginLeft(Utils.dp2px(context, 0))
                    .setMarginRight(Utils.dp2px(context, 0))
                    .setmMarginBottom(Utils.dp2px(context, 0))
                    .setMarginTop(Utils.dp2px(context, 0))
                    .setMenuWidth(Utils.getScreenWidth(context))
                    .setMenuHeight(Utils.dp2px(context, 100))
                    .setIsHiddenTopBar(false)
                    .setAdapter(mMenuAdapter);
        }

        /**
         * Null until setMenuItems gets a non-empty list.
         */
        public RecordMenuItem getDefaultItem() {
            return defaultItem;
        }

        public boolean isShow() {
            return mSlideView.isOpen();
        }

        /**
         * Hides the content area here as well as in onSliderHidden.
         */
        public void dismiss() {
            mSlideView.dismiss();
            mParentView.setVisibility(View.GONE);
        }

        public void show(String curId) {
            // A menu with no rows never opens, so tapping its entry does nothing.
            if (mMenuAdapter.dataAdapter.getItemCount() > 0) {
                mSlideView.show();
                mParentView.setVisibility(View.VISIBLE);
                // Marks the row whose id equals curId as selected, so the current choice is drawn
                // in the highlight colour.
                mMenuAdapter.dataAdapter.updateTextStyle(curId);
            }
        }

        /**
         * The first row becomes the default, and the list height is sized for at most six rows.
         */
        public void setMenuItems(List<RecordMenuItem> datas) {
            if (datas != null && datas.size() > 0) {
                this.defaultItem = datas.get(0);
            } else {
                this.defaultItem = null;
            }
            // Example: 10 rows give dataCount 6, so the list is six row heights tall and the rest
            // scroll; 0 rows give a height of 0.
            int dataCount = datas == null ? 0 : datas.size();
            if (dataCount > 6) {
                dataCount = 6;
            }
            // Sized before the data is set; this relies on mHolder, which only inflaterView
            // assigns.
            int height = mMenuAdapter.setListViewCount(dataCount);
            mSlideView.resetHeight(height);
            mMenuAdapter.setData(datas);
        }

        /**
         * Bridges SlideMenuView to the RecyclerView content: it supplies the inflated view, the
         * host layout and the hidden callback.
         */
        class MenuAdapter implements SlideMenuView.ISlideMenuViewAdapter {

            FrameLayout mParent;
            Context mContext;
            ViewHolder mHolder;
            private TypeItemAdapter dataAdapter;


            public MenuAdapter(Context context, FrameLayout parent) {
                this.mContext = context;
                this.mParent = parent;
                dataAdapter = new TypeItemAdapter(context);
            }

            /**
             * Replaces the whole row list and redraws it.
             */
            public void setData(List<RecordMenuItem> datas) {
                dataAdapter.setData(datas);
                dataAdapter.notifyDataSetChanged();
            }

            /**
             * Sets the list height to itemCount times the menu_item_height dimension and returns
             * it in pixels, e.g. 3 rows of 48px give 144.
             */
            private int setListViewCount(int itemCount) {
                int itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.menu_item_height);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mHolder.itemListView.getLayoutParams();
                lp.height = itemCount * itemHeight;
                mHolder.itemListView.setLayoutParams(lp);
                return lp.height;
            }

            @Override
            public View inflaterView() {
                // Inflated with no parent; the holder attaches the shared TypeItemAdapter so the
                // rows given to setData show up here.
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_rivers_single_select, null);
                mHolder = new ViewHolder(view);
                return view;
            }

            @Override
            public FrameLayout getContentLayout() {
                return mParent;
            }

            /**
             * Runs when the slider finishes hiding; it hides the content area and lets the owner
             * reset the entry's arrow.
             */
            @Override
            public void onSliderHidden() {
                mParent.setVisibility(View.GONE);
                if (null != listener) {
                    listener.onMenuDismissed();
                }
            }

            class ViewHolder {

                public ViewHolder(View contentView) {
                    itemListView = contentView.findViewById(R.id.menu_item_list);
                    // Wires the list to the adapter created in the MenuAdapter constructor, so
                    // later setData calls reach this list.
                    itemListView.setLayoutManager(new LinearLayoutManager(mContext));
                    itemListView.setAdapter(dataAdapter);
                }

                RecyclerView itemListView;

            }
        }

        /**
         * One row: id is the filter value ("" for a placeholder), name is the shown label, and
         * sourceObj optionally keeps the entity the row was built from.
         */
        public static class RecordMenuItem {

            public RecordMenuItem(String id, String name) {
                this.id = id;
                this.name = name;
            }

            public Object getSourceObj() {
                return sourceObj;
            }

            public void setSourceObj(Object sourceObj) {
                this.sourceObj = sourceObj;
            }

            public String name;
            public String id;
            /**
             * Set only by updateTextStyle when the menu opens, and read when rows are bound to
             * pick the text colour.
             */
            public boolean selected;
            public Object sourceObj;

            @Override
            public String toString() {
                return "RiverMenuItem{" +
                        " name='" + name + '\'' +
                        ", id=" + id +
                        '}';
            }
        }

        /**
         * Row adapter shared by the menu; it colours the selected row and sends clicks to the
         * enclosing RecordMenu's listener.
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
             * An empty or null list is left alone; otherwise every row is cleared except those
             * whose id equals curId.
             */
            private void updateTextStyle(String curId) {
                if (data != null && data.size() > 0) {
                    for (RecordMenuItem iData : data) {
                        iData.selected = TextUtils.equals(curId, iData.id);
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = inflater.inflate(R.layout.layout_xc_menu_river_item, parent, false);
                return new MyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                RecordMenuItem item = data.get(position);
                // The row's item goes in the view tag, so the click handler reads the item bound
                // at click time even after the view is recycled.
                holder.parent.setTag(item);
                holder.nameView.setText(item.name);
                // The selected row gets the thumb colour and the others the normal text colour,
                // both read from the current theme.
                if (item.selected) {
                    holder.nameView.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_thumb_main));
                } else {
                    holder.nameView.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_text_normal));
                }
                RelativeLayout.LayoutParams itemDividerLp = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
                // The last row's divider spans the full width, while the others are indented by
                // margin_15.
                if (position == getItemCount() - 1) {
                    itemDividerLp.leftMargin = 0;
                } else {
                    int px = mContext.getResources().getDimensionPixelSize(R.dimen.margin_15);
                    itemDividerLp.leftMargin = px;
                }
                holder.dividerView.setLayoutParams(itemDividerLp);


                // Notifies the listener first and then dismisses, so the entry label is updated
                // before the slider's hidden callback resets the arrow.
                holder.parent.setOnClickListener(view -> {
                    RecordMenu.RecordMenuItem tag = (RecordMenu.RecordMenuItem) view.getTag();
                    if (listener != null) {
                        listener.onMenuItemSelected(tag);
                    }
                    RecordMenu.this.dismiss();
                });
            }

            @Override
            public int getItemCount() {
                // A null list counts as empty, which makes show() a no-op.
                return data == null ? 0 : data.size();
            }

            class MyViewHolder extends RecyclerView.ViewHolder {

                public MyViewHolder(View view) {
                    super(view);
                    parent = view;
                    nameView = view.findViewById(R.id.item_name);
                    dividerView = view.findViewById(R.id.river_menu_item_divider);
                }

                View parent;
                TextView nameView;
                View dividerView;
            }
        }

    }

    /**
     * Selection fires only on a row click; dismissal fires whenever the slider finishes hiding,
     * including after a click.
     */
    public interface RecordMenuSelectListener {

        void onMenuItemSelected(RecordMenu.RecordMenuItem item);

        void onMenuDismissed();
    }
}
