/*
 * Lets the user pick one account unit, then builds a two-page mission list with a tab strip and
 * four dropdown filters: type, year, state and river. onCreate calls chooseDep, which stores the
 * unit and runs initViews and then initMenus. initMenus asks the presenter for mission types, and
 * onTypesGet then starts a chain of river requests that ends in initRiverMenu and showCurrentPage,
 * which calls onShow on the visible fragment. Each filter choice is kept in a selected*Item field
 * and sent as a local broadcast, and getCurrentMenuData turns the current choices into a
 * MenuParamWrapper. A page change resets the river choice and rebuilds the river list for that
 * page.
 */
package com.belrania.lanch.rl.biz.mission.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.MissionParam;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionHzsInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.RiverInfo;
import com.belrania.lanch.rl.biz.mission.presenter.MissionParamsPresenter;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionHzsListener;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionRiversListener;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionTypesListener;
import com.belrania.lanch.rl.biz.mission.ui.menu.RiversMenu;
import com.belrania.lanch.rl.biz.mission.ui.menu.StateMenu;
import com.belrania.lanch.rl.biz.mission.ui.menu.TimeMenu;
import com.belrania.lanch.rl.biz.mission.ui.menu.TypesMenu;
import com.belrania.lanch.rl.biz.mission.ui.widget.MissionListView;
import com.belrania.lanch.rl.biz.mission.ui.widget.MissionMainTabEntity;
import com.belrania.lanch.rl.biz.mission.util.MissionConstants;
import com.belrania.lanch.rl.biz.mission.util.MissionUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;
import com.belrania.lanch.rl.share.widget.tablayout.CommonTabLayout;
import com.belrania.lanch.rl.share.widget.tablayout.listener.CustomTabEntity;
import com.belrania.lanch.rl.share.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Description 目标任务模块首页
 */
public class MissionMainActivity extends BaseActivity implements View.OnClickListener, MissionListView.MissionItemClickListener, IMissionTypesListener {
    private static final String TAG = "MissionMainActivity";
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;

    /**
     * 类别|时间|状态
     */
    private ImageView menuTypeIv, menuTimeIv, menuStateIv, riverMenuIv;
    /**
     * Labels that show the current choice of each filter. updateMenuEntryLook switches their text
     * colour between the normal and highlight colours.
     */
    private TextView menuTypesBtn, menuTimeBtn, menuStatesBtn, menuRiversBtn;
    /**
     * Containers that the menu objects are given at construction and draw their dropdowns into.
     */
    private FrameLayout typeMenuRoot, timeMenuRoot, stateMenuRoot, riverMenuRoot;
    /**
     * Clickable entries for the filters. The ids of the four *Parent views are also the keys that
     * onClick and closeOtherMenus compare against.
     */
    private View menuEntryRoot, menuRiversParent, menuTypeParent, menuTimeParent, menuStateParent;

    /**
     * timeMenu and stateMenu are built in initMenus. typeMenu is built only when onTypesGet
     * receives a non-empty list, and riversMenu only when initRiverMenu has items, so both can
     * stay null; closeOtherMenus and PageChangedListener check for that.
     */
    private TimeMenu timeMenu;
    private TypesMenu typeMenu;
    private StateMenu stateMenu;
    private RiversMenu riversMenu;


    private MissionParamsPresenter paramsPresenter;

    /**
     * Current filter choices. The river and type choices stay null until their menus are built, so
     * onClick skips opening a menu whose choice is still null, and getCurrentMenuData falls back
     * to defaults for these two.
     */
    private RiversMenu.RiverMenuItem selectedRiverItem;
    private TypesMenu.TypeMenuItem selectedTypeItem;
    private TimeMenu.TimeMenuItem selectedYearItem;
    private StateMenu.StateMenuItem selectedStateItem;

    /**
     * Assigned in chooseDep before initMenus runs, so it is set before any menu listener can send
     * a broadcast.
     */
    private LocalBroadcastManager lbm;
    private TabAdapter pageAdapter;

    /**
     * Index of the visible page. It starts at 0, is updated in onPageSelected and decides the
     * second argument of setRiverItems in initRiverMenu.
     */
    private int currentTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here. With several units, the views are inflated only after the user
        // confirms a unit in the dialog.
        chooseDep();
    }

    /**
     * 初始化模块首页页面
     */
    private void initViews() {
        setContentView(R.layout.activity_mission_main2);

        // The module extra is optional; without it the default title is kept.
        FunctionModule module = getIntent().getParcelableExtra("module");
        if (null != module) {
            setTitle(module.getName());
        }

        viewPager = findViewById(R.id.content_root);
        pageAdapter = new TabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new PageChangedListener());
        // On first creation currentTabIndex is 0, so the first page is selected.
        viewPager.setCurrentItem(currentTabIndex);

        tabLayout = findViewById(R.id.mission_tab_layout);
        ArrayList<CustomTabEntity> entityList = new ArrayList<>();
        // Tab entries follow the adapter order: position 0 is FragmentListToMe and position 1 is
        // FragmentListFromMe, so a tab position is also a page index.
        entityList.add(new MissionMainTabEntity("我的待办", -1, -1));
        entityList.add(new MissionMainTabEntity("我的交办", -1, -1));
        tabLayout.setTabData(entityList);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab drives the pager, and PageChangedListener calls setCurrentTab to keep
                // the strip in step when the page is swiped.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 初始化筛选菜单，分别包括类别、时间、状态等
     */
    private void initMenus() {
        // The loading state ends in loadedSuccess or loadedFailure, called from the river
        // callbacks, onTypesGet or onError.
        startLoading();
        menuEntryRoot = findViewById(R.id.menu_entry_root);
        menuEntryRoot.setVisibility(View.VISIBLE);

        //类别筛选菜单
        menuTypeParent = findViewById(R.id.menu_types_parent);
        menuTypesBtn = findViewById(R.id.menu_types_btn);
        menuTypeIv = findViewById(R.id.menu_types_indicator);
        typeMenuRoot = findViewById(R.id.menu_types);

        // This activity is passed as the listener, so the answer to getMissionTypes arrives in
        // onTypesGet or onError.
        paramsPresenter = new MissionParamsPresenter(getLifecycle(), this);
        paramsPresenter.getMissionTypes();

        //河湖筛选菜单
        menuRiversParent = findViewById(R.id.menu_river_parent);
        menuRiversBtn = findViewById(R.id.menu_river_btn);
        riverMenuIv = findViewById(R.id.menu_river_indicator);
        riverMenuRoot = findViewById(R.id.menu_rivers);

        //时间筛选菜单
        timeMenuRoot = findViewById(R.id.menu_time);

        menuTimeParent = findViewById(R.id.menu_time_parent);
        menuTimeBtn = findViewById(R.id.menu_time_btn);
        menuTimeIv = findViewById(R.id.menu_time_indicator);

        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(System.currentTimeMillis());
        // Computed once here and captured by the time menu listener to decide whether the label
        // should be grey.
        final int currentYear = date.get(Calendar.YEAR);

        // The year label starts as the current year followed by the year suffix character.
        menuTimeBtn.setText(currentYear + "年");
        menuTimeParent.setOnClickListener(this);
        timeMenu = new TimeMenu(this, timeMenuRoot, new TimeMenu.TimeMenuListener() {
            @Override
            public void onYearSelected(TimeMenu.TimeMenuItem item) {
                // Picking the year already chosen does nothing. Only a different year updates the
                // choice, sends the broadcast and changes the label. selectedYearItem is set right
                // after construction, before the menu can be opened.
                if (item.year != selectedYearItem.year) {
                    BizLogger.debug(TAG, "notify  " + item);
                    selectedYearItem = item;

                    // Receivers registered for this action get the chosen year as an int under the
                    // menu_year key.
                    Intent intent = new Intent("ACTION_MENU_ITEM_TIME");
                    intent.putExtra("menu_year", item.year);
                    lbm.sendBroadcast(intent);

                    menuTimeBtn.setText(item.name);
                }
            }

            @Override
            public void onTimeMenuDismiss() {
                // The arrow goes back down. The label is grey only when the chosen year equals the
                // current year. For example, with the current year Y and Y-1 chosen, it stays in
                // the highlight colour.
                updateMenuEntryLook(menuTimeBtn, menuTimeIv, false, selectedYearItem.year == currentYear);
            }
        });
        selectedYearItem = TimeMenu.getDefaultOne();

        menuTimeParent.setOnClickListener(this);

        //状态筛选菜单
        stateMenuRoot = findViewById(R.id.menu_states);

        menuStateParent = findViewById(R.id.menu_states_parent);
        menuStatesBtn = findViewById(R.id.menu_states_btn);
        menuStateIv = findViewById(R.id.menu_states_indicator);
        stateMenu = new StateMenu(this, stateMenuRoot, new StateMenu.StateMenuListener() {
            @Override
            public void onStateSelected(StateMenu.StateMenuItem item) {
                // Same rule as the year menu: choices are compared by stateNo, and reselecting the
                // current state sends nothing.
                if (item.stateNo != selectedStateItem.stateNo) {
                    BizLogger.debug(TAG, "notify " + item);
                    selectedStateItem = item;
                    Intent intent = new Intent("ACTION_MENU_ITEM_STATE");
                    intent.putExtra("menu_state", selectedStateItem.stateNo);
                    lbm.sendBroadcast(intent);

                    // Choosing the all-states value puts back the generic filter label instead of
                    // a state name.
                    if (selectedStateItem.stateNo == MissionConstants.MENU_STATE_ALL) {
                        menuStatesBtn.setText(R.string.menu_filter_state);
                    } else {
                        menuStatesBtn.setText(item.stateName);
                    }
                }

            }

            @Override
            public void onStateMenuDismiss() {
                updateMenuEntryLook(menuStatesBtn, menuStateIv, false, selectedStateItem.stateNo == MissionConstants.MENU_STATE_ALL);
            }
        });

        // The initial state choice, used by onClick to open the menu on the matching row and by
        // getCurrentMenuData.
        selectedStateItem = StateMenu.getDefaultOne();

        menuStateParent.setOnClickListener(this);

    }

    /**
     * 改变菜单状态
     */
    private void updateMenuEntryLook(TextView tv, ImageView indicator, boolean toMenuDown, boolean shouldUseGrayColor) {
        // There are three looks. An open menu gets an up arrow and the highlight colour. A closed
        // menu on its default choice gets a plain down arrow and the normal text colour. A closed
        // menu with any other choice gets a highlighted down arrow and the highlight colour.
        if (toMenuDown) {
            indicator.setImageResource(R.mipmap.icon_arrow_menu_up_blue);
            tv.setTextColor(BizUtils.getColorFromStyle(this, R.attr.attr_rl_color_thumb_main));
        } else {
            if (shouldUseGrayColor) {
                indicator.setImageResource(R.mipmap.icon_arrow_menu_down);
                tv.setTextColor(BizUtils.getColorFromStyle(this, R.attr.attr_rl_color_text_normal));
            } else {
                indicator.setImageResource(R.mipmap.icon_arrow_menu_down_blue);
                tv.setTextColor(BizUtils.getColorFromStyle(this, R.attr.attr_rl_color_thumb_main));
            }
        }

    }

    /**
     * 选择部门
     */
    private void chooseDep() {

        List<AccountUnit> units = Share.getAccountManager().getUnits();

        // With no units the module can't work, so a dialog explains this and the activity
        // finishes.
        if (ArrayUtil.isListEmpty(units)) {
            exitAppByNoDep();

        } else if (units.size() == 1) {//只有一个部门，直接登录
            // A single unit is used directly without asking.
            AccountUnit unit = units.get(0);
            MissionUtil.setAccountUnit(unit);

            // initViews must run before initMenus, because initMenus looks up views in the layout
            // that initViews sets.
            initViews();

            lbm = LocalBroadcastManager.getInstance(getApplicationContext());
            initMenus();

        } else {//多个部门，选择
            // Each choice is keyed by the unit id as a string and carries the AccountUnit itself
            // as sourceObj, which the callback casts back.
            List<MultiChoiceDialog.ChoiceItem> items = new ArrayList<>(units.size());
            for (AccountUnit item : units) {
                items.add(new MultiChoiceDialog.ChoiceItem(String.valueOf(item.getId()), item.getName(), item));
            }

            new MultiChoiceDialog(this, "请先选择所属部门", true, items, new MultiChoiceDialog.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(boolean confirm, List<MultiChoiceDialog.ChoiceItem> selectedList) {
                    // Only the first selected entry is used. Cancelling, or confirming with
                    // nothing selected, closes the activity.
                    if (confirm && !ArrayUtil.isListEmpty(selectedList)) {
                        AccountUnit unit = (AccountUnit) selectedList.get(0).sourceObj;
                        MissionUtil.setAccountUnit(unit);

                        lbm = LocalBroadcastManager.getInstance(getApplicationContext());
                        initViews();
                        initMenus();
                    } else {
                        //cancel
                        new Handler().postDelayed(() -> {
                            // finish is posted with a 200 ms delay instead of being called
                            // directly from the dialog callback.
                            finish();
                        }, 200);
                    }
                }
            }).show();
        }
    }

    /**
     * 提示没有部门信息并退出
     */
    private void exitAppByNoDep() {
        // Either dialog button ends the activity after the same 200 ms delay.
        CustomAlertDialog alertDialog = new CustomAlertDialog(this, "没有部门信息", false, new CustomAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean confirm) {
                //退出
                new Handler().postDelayed(() -> {
                    finish();
                }, 200);
            }
        });
        alertDialog.setMessage("目标任务模块必须要选择所属部门后才能使用");
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The ids are tested one after another and not as an else chain; a view id matches at most
        // one of them.
        int id = v.getId();
        //Tab 点击
        if (id == R.id.tab_left) {
            // -1 matches none of the menu ids, so every open menu is closed before switching
            // pages.
            closeOtherMenus(-1);
            viewPager.setCurrentItem(0);
        }
        if (id == R.id.tab_right) {
            closeOtherMenus(-1);
            viewPager.setCurrentItem(1);
        }

        //状态筛选点击
        if (id == R.id.menu_states_parent) {
            // Closing the others first keeps at most one dropdown open at a time.
            closeOtherMenus(id);
            if (selectedStateItem != null) {
                // The menu opens with the current choice marked, and the entry takes the open look
                // until the dismiss callback restores it.
                stateMenu.show(selectedStateItem.stateNo);
                updateMenuEntryLook(menuStatesBtn, menuStateIv, true, selectedStateItem.stateNo == MissionConstants.MENU_STATE_ALL);
            }
        }
        //时间筛选点击
        if (id == R.id.menu_time_parent) {
            closeOtherMenus(id);
            if (selectedYearItem != null) {
                timeMenu.show(selectedYearItem.year);

                // The current year is read again on each click, so the grey-label check uses the
                // date at click time.
                Calendar date = Calendar.getInstance();
                date.setTimeInMillis(System.currentTimeMillis());
                final int currentYear = date.get(Calendar.YEAR);
                updateMenuEntryLook(menuTimeBtn, menuTimeIv, true, selectedYearItem.year == currentYear);
            }
        }
        //类别筛选点击
        if (id == R.id.menu_types_parent) {
            closeOtherMenus(id);
            if (selectedTypeItem != null) {
                // This branch runs only after onTypesGet has set the click listener and a default
                // type.
                typeMenu.show(selectedTypeItem.typeId);
                updateMenuEntryLook(menuTypesBtn, menuTypeIv, true, selectedTypeItem.typeId == TypesMenu.DEFAULT_TYPE_ID);
            }
        }
        //河湖筛选点击
        if (id == R.id.menu_river_parent) {
            closeOtherMenus(id);
            if (selectedRiverItem != null) {
                riversMenu.show(selectedRiverItem.riverId);
                updateMenuEntryLook(menuRiversBtn, riverMenuIv, true, selectedRiverItem.riverId == "" ? true : false);
            }
        }
    }

    /**
     * 关闭其他菜单
     */
    private void closeOtherMenus(int showingId) {
        // The four filter entry ids. Each one maps to its menu in the checks below.
        int[] ids = new int[]{R.id.menu_time_parent, R.id.menu_states_parent, R.id.menu_types_parent, R.id.menu_river_parent};

        //关闭其他窗口
        for (int id : ids) {
            // Only menus other than the one being opened are dismissed. Null menus are skipped
            // because type and river menus may not exist yet.
            if (id != showingId) {
                if (id == R.id.menu_time_parent && timeMenu != null) {
                    timeMenu.dismiss();
                }

                if (id == R.id.menu_states_parent && stateMenu != null) {
                    stateMenu.dismiss();
                }

                if (id == R.id.menu_types_parent && typeMenu != null) {
                    typeMenu.dismiss();
                }

                if (id == R.id.menu_river_parent && riversMenu != null) {
                    riversMenu.dismiss();
                }
            }
        }

    }

    @Override
    public void onMissionItemClicked(String missionId, boolean fromMe, String workGroupId, int workPercent) {
        // Fired by the list widgets through MissionListView.MissionItemClickListener. The four
        // values are passed on unchanged in a MissionParam.
        BizLogger.debug(TAG, "onMissionItemClicked " + missionId + " workGroupId " + workGroupId + " percent " + workPercent);

        /**
         * 目标任务列表item点击事件，打开任务详情页
         */
        DTExternalAPI.showMissionDetailPage(this, new MissionParam(missionId, workGroupId, workPercent, fromMe));
    }

    /**
     * 获取任务类别
     */
    @Override
    public void onTypesGet(List<MissionTypeInfo> types) {
        // The list is stored in MissionUtil even when it is null or empty.
        MissionUtil.setTypeInfos(types);

        if (types != null && types.size() > 0) {
            final List<TypesMenu.TypeMenuItem> items = new ArrayList<>(types.size());
            for (MissionTypeInfo info : types) {
                // Each type becomes a menu row made of its getTttypeid id and getTttypenm name.
                items.add(new TypesMenu.TypeMenuItem(info.getTttypeid(), info.getTttypenm()));
            }

            typeMenu = new TypesMenu(this, typeMenuRoot, new TypesMenu.TypeSelectListener() {
                @Override
                public void onTypeSelected(TypesMenu.TypeMenuItem item) {
                    // Choices are compared by typeId; only a different type updates the choice,
                    // broadcasts it under menu_type and relabels the button.
                    if (selectedTypeItem.typeId != item.typeId) {
                        BizLogger.debug(TAG, "notify " + item);
                        selectedTypeItem = item;
                        Intent intent = new Intent("ACTION_MENU_ITEM_TYPE");
                        intent.putExtra("menu_type", selectedTypeItem.typeId);
                        lbm.sendBroadcast(intent);

                        if (selectedTypeItem.typeId == TypesMenu.DEFAULT_TYPE_ID) {
                            menuTypesBtn.setText(R.string.menu_filter_type);
                        } else {
                            menuTypesBtn.setText(selectedTypeItem.typeName);
                        }
                    }
                }

                @Override
                public void onTypeMenuDismiss() {
                    updateMenuEntryLook(menuTypesBtn, menuTypeIv, false, selectedTypeItem.typeId == TypesMenu.DEFAULT_TYPE_ID);
                }
            });

            // The click listener is attached only here, so the type entry stays inert when no
            // types arrive.
            typeMenu.setTypeItems(items);
            menuTypeParent.setOnClickListener(this);
            // The default type is the starting choice. It is compared against DEFAULT_TYPE_ID to
            // pick the generic label and the grey look.
            selectedTypeItem = TypesMenu.getDefaultItem();
        } else {
            // A failed type list is reported, but the river loading below still runs.
            loadedFailure(getString(R.string.error_msg_get_types));
            Toast.makeText(this, R.string.error_msg_get_types, Toast.LENGTH_LONG).show();
        }

        // For isDonHu accounts only the own-area river list is fetched. Otherwise the river tree
        // of the own area is tried first.
        if (Share.getAccountManager().isDonHu()) {
            getSelfAdcdRivers();
        } else {
            getSelfRiverTrees();
        }
    }

    /**
     * 获取上级的水系树信息
     */
    private void getSuperiorRiverTrees() {
        // The superior area code comes from MissionUtil and is used by both superior lookups.
        String superiorAdcd = MissionUtil.getSuperiorAdcd();
        BizLogger.debug(TAG, "getSuperiorRiverTrees adcd " + superiorAdcd);
        paramsPresenter.getRiversTree(superiorAdcd, new IMissionRiversListener() {
            @Override
            public void onRiversGet(List<RiverInfo> riverInfos) {
                // A non-empty tree is the last step of the chain: loading ends, the river menu is
                // built and the current page is shown.
                if (riverInfos != null && !riverInfos.isEmpty()) {
                    loadedSuccess();
                    MissionUtil.setSuperiorRivers(riverInfos);
                    initRiverMenu();
                    showCurrentPage();
                } else {
                    //未获取到上级的水系信息，走基于上级的adcd获取的接口
                    getSuperiorAdcdRivers();
                }
            }

            @Override
            public void onError(BaseBizErrorInfo error) {
                //未获取到上级的水系信息，走基于上级的adcd获取的接口
                getSuperiorAdcdRivers();
            }
        });

    }

    /**
     * 根据上级的地区码获取其管理的所有河湖名称
     */
    private void getSuperiorAdcdRivers() {
        String superiorAdcd = MissionUtil.getSuperiorAdcd();
        BizLogger.debug(TAG, "getSuperiorAdcdRivers adcd " + superiorAdcd);
        paramsPresenter.getRiversByAdcd(superiorAdcd, new IMissionRiversListener() {
            @Override
            public void onRiversGet(List<RiverInfo> riverInfos) {
                // This is the last fallback: its result is stored even when empty, and the menu is
                // still built. On page 0 the list is never empty, because the own-area header row
                // is always added.
                loadedSuccess();
                MissionUtil.setSuperiorRivers(riverInfos);
                initRiverMenu();
                showCurrentPage();
            }

            @Override
            public void onError(BaseBizErrorInfo error) {
                // Here the chain stops: the river menu is not built and showCurrentPage is not
                // called.
                loadedFailure(error);
                Toast.makeText(getApplicationContext(), BizUtils.getErrorMsg(getResources(), error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取本级的水系树信息
     */
    private void getSelfRiverTrees() {
        //获取自身adcd的河湖信息
        String adcd = Share.getAccountManager().getAdCode();
        BizLogger.debug(TAG, "getSelfRiverTrees adcd " + adcd);
        // Non-isDonHu path: own tree, then the superior tree. Each empty or failed tree request
        // falls back to the matching by-area-code request.
        paramsPresenter.getRiversTree(adcd, new IMissionRiversListener() {
            @Override
            public void onRiversGet(List<RiverInfo> riverInfos) {
                if (riverInfos != null && !riverInfos.isEmpty()) {
                    // A non-empty own tree is stored and the chain moves on to the superior
                    // rivers.
                    MissionUtil.setSelfRivers(riverInfos);
                    getSuperiorRiverTrees();
                } else {
                    //未获取到本级水系信息(特殊情况), 则走基于adcd的调用方式
                    getSelfAdcdRivers();
                }
            }

            @Override
            public void onError(BaseBizErrorInfo error) {
                //未获取到本级水系信息(特殊情况); 则走基于adcd的调用方式
                getSelfAdcdRivers();
            }
        });

    }

    /**
     * 根据自身的地区码获取其管理的所有河湖名称
     */
    private void getSelfAdcdRivers() {
        //获取自身adcd的河湖信息
        String adcd = Share.getAccountManager().getAdCode();
        BizLogger.debug(TAG, "getSelfAdcdRivers adcd " + adcd);
        paramsPresenter.getRiversByAdcd(adcd, new IMissionRiversListener() {
            @Override
            public void onRiversGet(List<RiverInfo> riverInfos) {
                // The result is stored whatever its size. Accounts that are not isDonHu go on to
                // the superior tree, as the error branch below does; in the error branch the
                // stored own rivers stay unchanged.
                MissionUtil.setSelfRivers(riverInfos);
                if (Share.getAccountManager().isDonHu()) {
                    // 东湖账号不获取上级的水系信息
                    loadedSuccess();
                    initRiverMenu();

                    showCurrentPage();
                } else {
                    getSuperiorRiverTrees();
                }
            }

            @Override
            public void onError(BaseBizErrorInfo error) {
                getSuperiorRiverTrees();
            }
        });
    }

    /**
     * For the LLY and LDBM roles the current page is shown only after the hzs info arrives; if that
     * request fails, an error is shown and the current page is shown anyway.
     */
    private void showCurrentPage() {
        if (BizUtils.isRoleLLY() || BizUtils.isRoleLDBM()) {
            // The group id and role come from BizUtils and are passed to getHzsList unchanged.
            int groupIdInt = BizUtils.getIntGpsId();
            String role = BizUtils.getRole();
            paramsPresenter.getHzsList(groupIdInt, role, new IMissionHzsListener() {
                @Override
                public void onHzsListGet(MissionHzsInfo hzs) {
                    // The hzs info is stored in MissionUtil before onShow runs on the visible
                    // page.
                    MissionUtil.setHzsInfo(hzs);
                    // The adapter list holds the attached fragment for each position, so onShow
                    // reaches the fragment on screen.
                    BaseMissionFragment fragment = pageAdapter.getItem(viewPager.getCurrentItem());
                    fragment.onShow();
                }

                @Override
                public void onError(BaseBizErrorInfo error) {
                    Toast.makeText(getApplicationContext(), BizUtils.getErrorMsg(getResources(), error), Toast.LENGTH_SHORT).show();
                    BaseMissionFragment fragment = pageAdapter.getItem(viewPager.getCurrentItem());
                    fragment.onShow();
                }
            });
        } else {
            BaseMissionFragment fragment = pageAdapter.getItem(viewPager.getCurrentItem());
            fragment.onShow();
        }
    }

    private void initRiverMenu() {
        // The rows depend on the visible page. See changeRiverMenuList.
        final List<RiversMenu.RiverMenuItem> items = changeRiverMenuList(viewPager.getCurrentItem());
        if (items != null && items.size() > 0) {
            // A new RiversMenu is built on each call, replacing any earlier one.
            riversMenu = new RiversMenu(this, riverMenuRoot, new RiversMenu.RiverSelectListener() {
                @Override
                public void onRiverSelected(RiversMenu.RiverMenuItem item) {
                    // Choices are compared by riverId. A new choice is broadcast with its id under
                    // the river_id key.
                    if (selectedRiverItem.riverId != item.riverId) {
                        BizLogger.debug(TAG, "notify " + item);
                        selectedRiverItem = item;
                        /**
                         * 通知河湖筛选，根据河湖筛选目标任务列表
                         */
                        Intent intent = new Intent("ACTION_MENU_ITEM_TYPE");
                        intent.putExtra("river_id", selectedRiverItem.riverId);
                        lbm.sendBroadcast(intent);

                        if (item.riverId == "") {
                            menuRiversBtn.setText(R.string.menu_filter_river);
                        } else {
                            menuRiversBtn.setText(selectedRiverItem.riverName);
                        }
                    }
                }

                @Override
                public void onRiverMenuDismiss() {
                    updateMenuEntryLook(menuRiversBtn, riverMenuIv, false, selectedRiverItem.riverId == "");
                }
            });
            // The mode passed is 1 on page 0 or for isDonHu accounts, and 2 otherwise. For
            // example, page 1 with an account that is not isDonHu gives 2.
            riversMenu.setRiverItems(items, currentTabIndex == 0 || Share.getAccountManager().isDonHu() ? 1 : 2);

            menuRiversParent.setOnClickListener(this);
            // The choice starts at the default item, which the rebuilt list does not include as a
            // row.
            selectedRiverItem = RiversMenu.getDefaultItem(this);
        } else {
            Toast.makeText(this, R.string.error_msg_get_rivers, Toast.LENGTH_LONG).show();
        }

    }

    private List<RiversMenu.RiverMenuItem> changeRiverMenuList(int pageIndex) {
        List<RiversMenu.RiverMenuItem> riverMenuList = new ArrayList<>();
        // Own-area rivers stored earlier by the river chain; this may be null when those requests
        // failed.
        List<RiverInfo> rivers = MissionUtil.getSelfRivers();

        /**
         *  本级河湖的item
         */
        List<RiversMenu.RiverMenuItem> ownRiverItems = new ArrayList<>();
        final String adcd = Share.getAccountManager().getAdCode();
        if (rivers != null && rivers.size() > 0) {
            for (RiverInfo info : rivers) {
                // Each river's getGroupid becomes the row id as a string, with its name as the
                // label.
                ownRiverItems.add(new RiversMenu.RiverMenuItem(String.valueOf(info.getGroupid()), info.getName()));
            }
        }
        // isDonHu accounts get the same list on both pages: one fixed row with id QBHH plus the
        // own area code, put in front of the own rivers, and the default item relabelled.
        if (Share.getAccountManager().isDonHu()) {
            ownRiverItems.add(0, new RiversMenu.RiverMenuItem("QBHH" + adcd, "东湖"));
            // This sets riverName on the item returned by getDefaultItem, so the label of the
            // default choice depends on which page the list was last built for.
            RiversMenu.getDefaultItem(getApplicationContext()).riverName = "河湖";
            riverMenuList.addAll(ownRiverItems);
            return riverMenuList;
        }

        //当前页面是"我的交办"
        if (pageIndex == 1) {
            RiversMenu.getDefaultItem(getApplicationContext()).riverName = "本级全部河湖";
            riverMenuList.addAll(ownRiverItems);
        } else if (pageIndex == 0) {//当前页面是"我的待办"

            // On page 0 the superior block comes first when it has rivers, then an own-area header
            // and the own rivers. For example, 2 superior and 3 own rivers give 1+2+1+3 = 7 rows;
            // with no superior rivers this gives 4.
            RiversMenu.getDefaultItem(getApplicationContext()).riverName = "全部河湖";
            String superiorAdcd = MissionUtil.getSuperiorAdcd();
            List<RiverInfo> superiorRiver = MissionUtil.getSuperiorRivers();
            final List<RiversMenu.RiverMenuItem> superiorRiverItems = new ArrayList<>();
            if (superiorRiver != null && superiorRiver.size() > 0) {
                /**
                 * 上级单位的具体河湖
                 */
                RiversMenu.RiverMenuItem item = new RiversMenu.RiverMenuItem("QBHH" + superiorAdcd, "上级全部河湖");
                // isSection marks the header row that stands for all rivers of that area, and its
                // id is QBHH plus the area code.
                item.isSection = true;
                superiorRiverItems.add(item);
                for (RiverInfo info : superiorRiver) {
                    superiorRiverItems.add(new RiversMenu.RiverMenuItem(String.valueOf(info.getGroupid()), info.getName()));
                }
            }
            riverMenuList.addAll(superiorRiverItems);
            /**
             * 本级单位所有河湖adcd
             */
            RiversMenu.RiverMenuItem itemSelf = new RiversMenu.RiverMenuItem("QBHH" + adcd, "本级全部河湖");
            itemSelf.isSection = true;
            ownRiverItems.add(0, itemSelf);
            /**
             * 本级单位具体河湖名
             */
            riverMenuList.addAll(ownRiverItems);
        }
        // A page index other than 0 or 1 on the non-isDonHu path returns an empty list.
        return riverMenuList;
    }

    @Override
    public void onError(BaseBizErrorInfo error) {
        // Error path of the mission type request; the river chain does not start from here.
        loadedFailure(error);
        Toast.makeText(getApplicationContext(), BizUtils.getErrorMsg(getResources(), error), Toast.LENGTH_LONG).show();
    }

    /**
     * UI筛选值
     */
    public MenuParamWrapper getCurrentMenuData() {
        // Type and river fall back to their defaults while their menus are missing. Year, state
        // and unit are read directly, so this needs chooseDep and initMenus to have run.
        final MenuParamWrapper paramWrapper = new MenuParamWrapper();
        if (selectedTypeItem == null) {
            paramWrapper.type = TypesMenu.DEFAULT_TYPE_ID;
        } else {
            paramWrapper.type = selectedTypeItem.typeId;
        }

        if (selectedRiverItem == null) {
            paramWrapper.riverId = "";
        } else {
            paramWrapper.riverId = String.valueOf(selectedRiverItem.riverId);
        }

        // The group id is the id of the unit chosen in chooseDep.
        paramWrapper.groupId = MissionUtil.getAccountUnit().getId();
        // The begin and end dates are both set to the chosen year as a string, so the range covers
        // that single year.
        paramWrapper.beginDate = String.valueOf(selectedYearItem.year);
        paramWrapper.endDate = String.valueOf(selectedYearItem.year);
        paramWrapper.state = selectedStateItem.stateNo;
        return paramWrapper;
    }


    private class TabAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by page position. Entries are replaced in instantiateItem with the fragments the
         * manager actually attaches.
         */
        private List<BaseMissionFragment> fragments;

        public TabAdapter(FragmentManager fm) {
            // Both fragments are created here. instantiateItem replaces them with any instances the
            // fragment manager restored, so getItem returns the attached fragments, which is why
            // the activity can call onShow and onHide on them directly.
            super(fm);
            fragments = new ArrayList<>();
            fragments.add(new FragmentListToMe());
            fragments.add(new FragmentListFromMe());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseMissionFragment fragment = (BaseMissionFragment) super.instantiateItem(container, position);
            // Keeping the returned instance lets getItem reach the fragment on screen, not the
            // unused one built in the constructor.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public BaseMissionFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private class PageChangedListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            BizLogger.debug(TAG, "onPageSelected " + position);
            // The selected page gets onShow, and every other page gets onHide in the loop below.
            BaseMissionFragment fragment = pageAdapter.getItem(position);
            fragment.onShow();
            // The index is saved before the tab strip is updated. The strip's own listener then
            // sets the same pager item again.
            currentTabIndex = position;
            tabLayout.setCurrentTab(currentTabIndex);

            //隐藏其他page
            for (int i = 0; i < pageAdapter.getCount(); i++) {
                if (i != position) {
                    fragment = pageAdapter.getItem(i);
                    fragment.onHide();
                }
            }

            //切换河湖筛选列表
            if (riversMenu != null) {
                // The block runs only once a river menu exists. An open dropdown is closed first
                // because its rows are about to change.
                if (riversMenu.isShow()) {
                    riversMenu.dismiss();
                }
                // Each page change resets the river filter to the default and broadcasts that
                // reset under river_id.
                selectedRiverItem = RiversMenu.getDefaultItem(getApplicationContext());
                if (selectedRiverItem.riverId == "") {
                    menuRiversBtn.setText(R.string.menu_filter_river);
                } else {
                    menuRiversBtn.setText(selectedRiverItem.riverName);
                }
                Intent intent = new Intent("ACTION_MENU_ITEM_TYPE");
                intent.putExtra("river_id", selectedRiverItem.riverId);
                lbm.sendBroadcast(intent);
                // After the reset the entry always takes the grey closed look.
                updateMenuEntryLook(menuRiversBtn, riverMenuIv, false, true);
                // The rows and mode are rebuilt for the new page, using the same rule as
                // initRiverMenu.
                riversMenu.setRiverItems(changeRiverMenuList(position), position == 0 || Share.getAccountManager().isDonHu() ? 1 : 2);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Plain holder for the filter values that getCurrentMenuData fills in. All fields are public
     * and have no checks.
     */
    public static class MenuParamWrapper {
        public int type;
        public int groupId;
        public String beginDate;
        public String endDate;
        public int state;
        public String riverId;

        @Override
        public String toString() {
            // Used for logging. Every field is printed, with the two dates quoted.
            return "MenuParamWrapper{" +
                    "type=" + type +
                    ", groupId=" + groupId +
                    ", beginDate='" + beginDate + '\'' +
                    ", endDate='" + endDate + '\'' +
                    ", state=" + state +
                    ", riverId=" + riverId +
                    '}';
        }
    }


}
