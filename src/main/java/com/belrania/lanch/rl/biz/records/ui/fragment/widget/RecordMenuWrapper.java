/*
 * Builds a filter bar of three drop-down menus for records: year, river or lake, and river leader.
 * Each menu is a RecordMenu, which shows a SlideMenuView over a FrameLayout and lists its items in
 * a RecyclerView. The chosen values are kept in public static fields, and a local broadcast tells
 * other code when they change. Choosing a river loads that river's leaders through HzListPresenter
 * and rebuilds the leader menu. The leader menu depends on the river menu, so the posted setup
 * must build the menus in a fixed order.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.slide.SlideMenuView;
import com.belrania.lanch.rl.biz.records.presenter.HzListPresenter;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RecordMenuWrapper extends LinearLayout {

    /**
     * Gives LiveData of leader lists, bound to the host activity's lifecycle.
     */
    private HzListPresenter mPresenter;

    private LocalBroadcastManager lbm;

    /**
     * Must be called before the runnable posted in init runs, because initRiverMenu reads this
     * value only once; a later call leaves the menu unchanged.
     */
    public void setRiverLakeParam(RiverLake riverLakeParam) {
        this.riverLakeParam = riverLakeParam;
    }

    //参数
    private RiverLake riverLakeParam;

    //时间列表
    private TextView mTimeMenuTv;
    private ImageView mTimeMenuIv;
    private RecordMenu timeMenu;
    private View mTimeMenuParent;
    private FrameLayout menuTimeArea;

    //河湖列表
    private TextView mRiverMenuTv;
    private ImageView mRiverMenuIv;
    private View mRiverMenuParent;
    private RecordMenu riverMenu;
    private FrameLayout menuRiverArea;
    //河湖长列表
    private TextView mHzMenuTv;
    private View mHzMenuParent;
    private ImageView mHzMenuIv;
    private RecordMenu hzMenu;
    private FrameLayout menuHzArea;

    //当前选中的
    public static int currentYear;
    /**
     * These static fields are shared by every instance and outlive any one view, so each new
     * wrapper overwrites what the last one chose.
     */
    public static int currentRiverId;
    public static String currentRiverName;
    public static int currentHzId;
    /**
     * Instance-level copy of the chosen river; loadHzList reads it, so it must be set before
     * leaders can be loaded.
     */
    private RiverLake currentRiver;

    /**
     * Theme colour resolved once in init; updateMenuEntryLook uses it for every entry label.
     */
    private int textColorBlue;

    public RecordMenuWrapper(Context context) {
        super(context);
        init(context);
    }

    public RecordMenuWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordMenuWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Precondition: the context must be a FragmentActivity, since getActivity casts it and the
     * presenter needs its lifecycle.
     */
    private void init(Context context) {
        mPresenter = new HzListPresenter(getActivity().getLifecycle());
        lbm = LocalBroadcastManager.getInstance(context);
        textColorBlue = BizUtils.getColorFromStyle(context, R.attr.attr_rl_color_thumb_main);
        // Posted so that the child views exist for findViewById and setRiverLakeParam can run
        // first. The river menu is built before the leader menu because initHzMenu loads leaders
        // for currentRiver, which initRiverMenu sets.
        post(() -> {
            initTimeMenu(context);
            initRiverMenu(context);
            initHzMenu(context);
        });
    }

    private FragmentActivity getActivity() {
        return (FragmentActivity) getContext();
    }

    private void notifyMenuChanged() {
        // The intent has no extras; the new selection is readable only through the public static
        // fields.
        Intent i = new Intent("ACTION_MENU_UPDATE");
        lbm.sendBroadcast(i);
    }

    /**
     * Sets the blue label colour and turns the arrow up when the menu is open or down when it is
     * closed.
     */
    private void updateMenuEntryLook(TextView view, ImageView image, boolean expand, boolean selected) {
        view.setTextColor(textColorBlue);
        if (expand) {
            image.setImageResource(R.mipmap.icon_arrow_menu_up_blue);
        } else {
            image.setImageResource(R.mipmap.icon_arrow_menu_down_blue);
        }
    }

    private void initRiverMenu(Context context) {
        mRiverMenuTv = findViewById(R.id.menu_river_btn);
        mRiverMenuIv = findViewById(R.id.menu_river_indicator);
        mRiverMenuParent = findViewById(R.id.menu_river_parent);
        menuRiverArea = findViewById(R.id.menu_rivers_area);
        riverMenu = new RecordMenu(context, menuRiverArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenu.RecordMenuItem item) {
                // Choosing the same river again does nothing, so the leader list is not reloaded.
                // This handler sends no broadcast itself; updateHzMenu sends one after the leaders
                // load.
                if (currentRiverId != item.id) {
                    currentRiver = (RiverLake) item.sourceObj;
                    currentRiverId = item.id;
                    currentRiverName = item.name;
                    mRiverMenuTv.setText(item.name);
                    updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, false, currentRiverId == riverMenu.getDefaultItem().id);
                    loadHzList();
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, false, currentRiverId == riverMenu.getDefaultItem().id);
            }
        });
        BizLogger.debug("RecordMenuWrapper", "initRiverMenu");
        // A river passed in through setRiverLakeParam gives a one-item menu; otherwise every river
        // from the account manager is listed. Ids must be decimal integer strings, or
        // Integer.parseInt throws.
        List<RecordMenu.RecordMenuItem> ims = new ArrayList<>();
        if(riverLakeParam != null){
            RecordMenu.RecordMenuItem i = new RecordMenu.RecordMenuItem(Integer.parseInt(riverLakeParam.getId()), riverLakeParam.getName());
            i.sourceObj = riverLakeParam;
            ims.add(i);
        }else{
            List<RiverLake> rivers = Share.getAccountManager().getRivers(BizUtils.getRiverFlag());
            if(!ArrayUtil.isListEmpty(rivers)){
                for(RiverLake lake: rivers){
                    RecordMenu.RecordMenuItem i = new RecordMenu.RecordMenuItem(Integer.parseInt(lake.getId()), lake.getName());
                    i.sourceObj = lake;
                    ims.add(i);
                }
            }
        }

        riverMenu.setMenuItems(ims);
        // The first item is the default, so the first river starts out selected and its leaders
        // are loaded next.
        RecordMenu.RecordMenuItem defaultItem = riverMenu.getDefaultItem();
        if (defaultItem != null) {
            currentRiver = (RiverLake) defaultItem.sourceObj;
            currentRiverId = defaultItem.id;
            currentRiverName = defaultItem.name;
            mRiverMenuTv.setText(defaultItem.name);
            updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, false, currentRiverId == riverMenu.getDefaultItem().id);
            mRiverMenuParent.setOnClickListener(v -> {
                closeOtherMenu(R.id.menu_river_parent);
                if (riverMenu.isShow()) {
                    riverMenu.dismiss();
                } else {
                    riverMenu.show(currentRiverId);
                    updateMenuEntryLook(mRiverMenuTv, mRiverMenuIv, true, currentRiverId == riverMenu.getDefaultItem().id);
                }
            });
        } else {
            // With no rivers the entry is hidden and currentRiver stays null, so loadHzList
            // returns without loading anything.
            mRiverMenuParent.setVisibility(GONE);
        }
        // A fixed river is shown only as the chosen value; the entry is hidden, so the user cannot
        // open the menu.
        if(riverLakeParam != null){
            mRiverMenuParent.setVisibility(GONE);
        }
    }

    private void updateHzMenu(List<RiverLeader> hzList){
        // In each case exactly one broadcast is sent. A non-empty item list gives a default item
        // and reaches the final check; a null or empty list reaches the else branch. For example,
        // a leader role with three leaders where one gpsId matches gives one item, and that item
        // becomes currentHzId.
        List<RecordMenu.RecordMenuItem> hzItems = getHzMenuItems(hzList);
        hzMenu.setMenuItems(hzItems);
        RecordMenu.RecordMenuItem defaultHzItem = hzMenu.getDefaultItem();
        if (defaultHzItem != null) {
            mHzMenuParent.setVisibility(View.VISIBLE);
            currentHzId = defaultHzItem.id;
            mHzMenuTv.setText(defaultHzItem.name);
            updateMenuEntryLook(mHzMenuTv, mHzMenuIv, false, currentHzId == hzMenu.getDefaultItem().id);
            mHzMenuParent.setClickable(true);
            // setOnClickListener replaces the listener from an earlier call, so repeated reloads
            // do not add click handlers.
            mHzMenuParent.setOnClickListener(v -> {
                closeOtherMenu(R.id.menu_hzs_parent);
                if (hzMenu.isShow()) {
                    hzMenu.dismiss();
                } else {
                    hzMenu.show(currentHzId);
                    updateMenuEntryLook(mHzMenuTv, mHzMenuIv, true, currentHzId == hzMenu.getDefaultItem().id);
                }
            });
        } else {
            mHzMenuParent.setVisibility(View.GONE);
            // Zero marks "no leader" in the shared static field, and the disabled entry uses the
            // grey down arrow.
            currentHzId = 0;
            mHzMenuTv.setText("");
            mHzMenuIv.setImageResource(R.mipmap.icon_arrow_menu_down);
            mHzMenuParent.setClickable(false);
            notifyMenuChanged();
        }

        if (hzItems != null && !hzItems.isEmpty()){
            notifyMenuChanged();
        }
    }

    private void initHzMenu(Context context) {
        mHzMenuTv = findViewById(R.id.menu_hzs_btn);
        mHzMenuIv = findViewById(R.id.menu_hzs_indicator);
        mHzMenuParent = findViewById(R.id.menu_hzs_parent);
        menuHzArea = findViewById(R.id.menu_hzs_area);
        hzMenu = new RecordMenu(context, menuHzArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenu.RecordMenuItem item) {
                // The broadcast goes out before the label style changes, so receivers see the new
                // currentHzId at once.
                if (currentHzId != item.id) {
                    currentHzId = item.id;
                    mHzMenuTv.setText(item.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mHzMenuTv, mHzMenuIv, false, item == hzMenu.getDefaultItem());
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mHzMenuTv, mHzMenuIv, false, hzMenu.getDefaultItem() == null || currentHzId == hzMenu.getDefaultItem().id);
            }
        });
        // Runs right away for the default river; later reloads come from river selections.
        loadHzList();
    }

    /**
     * Returns null, not an empty list, when there are no leaders. A list that filtering leaves
     * empty is still returned as an empty list; updateHzMenu treats both as "no leader". Item ids
     * are gpsIds.
     */
    private List<RecordMenu.RecordMenuItem> getHzMenuItems(List<RiverLeader> hzList) {
        BizLogger.debug("RecordMenu", "getHzMenuItems riverLake "+currentRiver +" chiefs "+hzList);
        if (hzList != null && hzList.size() > 0) {
            List<RecordMenu.RecordMenuItem> items = new ArrayList<>(hzList.size());

            for (RiverLeader leader : hzList) {
                int gpsId = leader.getGpsId();
                // A user in the leader role sees only the entry whose gpsId equals their own;
                // other roles see every leader.
                if(BizUtils.isRoleHz()){
                    //河长去找自己
                    if(gpsId == BizUtils.getIntGpsId()){
                        items.add(new RecordMenu.RecordMenuItem(gpsId, leader.getName()));
                    }
                }else{
                    items.add(new RecordMenu.RecordMenuItem(gpsId, leader.getName()));
                }
            }
            return items;
        } else {
            return null;
        }
    }

    private void initTimeMenu(Context context) {
        mTimeMenuTv = findViewById(R.id.menu_time_btn);
        mTimeMenuIv = findViewById(R.id.menu_time_indicator);
        mTimeMenuParent = findViewById(R.id.menu_time_parent);
        menuTimeArea = findViewById(R.id.menu_time_area);
        timeMenu = new RecordMenu(context, menuTimeArea, new RecordMenuSelectListener() {
            @Override
            public void onMenuItemSelected(RecordMenu.RecordMenuItem item) {
                if (currentYear != item.id) {
                    currentYear = item.id;
                    mTimeMenuTv.setText(item.name);
                    notifyMenuChanged();
                    updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, false, item == timeMenu.getDefaultItem());
                }
            }

            @Override
            public void onMenuDismissed() {
                updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, false, currentYear == timeMenu.getDefaultItem().id);
            }
        });
        // Years run from the current calendar year down to the lower bound, inclusive, newest
        // first. A current year equal to the bound gives one item; one year past it gives two.
        List<RecordMenu.RecordMenuItem> ims = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int destYear = Share.getAccountManager().isDonHu() ? 2020 : 2017;
        for (int i = calendar.get(Calendar.YEAR); i >= destYear; i--) {
            RecordMenu.RecordMenuItem im = new RecordMenu.RecordMenuItem(i, i + "年");
            ims.add(im);
        }
        // When this flag is set, an entry with id 0 is put at the front, so it becomes the default
        // and currentYear starts at 0.
        if (Share.getAccountManager().isYnsT()){
            ims.add(0, new RecordMenu.RecordMenuItem(0, "全部年度"));
        }
        timeMenu.setMenuItems(ims);
        RecordMenu.RecordMenuItem defaultTimeItem = timeMenu.getDefaultItem();
        if (defaultTimeItem != null) {
            currentYear = defaultTimeItem.id;
            mTimeMenuTv.setText(defaultTimeItem.name);
            updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, false, currentYear == timeMenu.getDefaultItem().id);
        }

        // Every entry first closes the other two menus, so at most one slider is open at a time.
        mTimeMenuParent.setOnClickListener(v -> {
            closeOtherMenu(R.id.menu_time_parent);
            if (timeMenu.isShow()) {
                timeMenu.dismiss();
            } else {
                timeMenu.show(currentYear);
                updateMenuEntryLook(mTimeMenuTv, mTimeMenuIv, true, currentYear == timeMenu.getDefaultItem().id);
            }
        });
    }

    /**
     * Closes every menu except the one given by excludeId, so at most one slider is open; the time id is
     * listed twice, which only repeats a dismiss call.
     */
    private void closeOtherMenu(int excludeId) {
        int ids[] = {
                R.id.menu_time_parent
                , R.id.menu_hzs_parent
                , R.id.menu_time_parent
                , R.id.menu_river_parent
        };
        for (int id : ids) {
            if (id != excludeId) {
                if (id == R.id.menu_time_parent) {
                    timeMenu.dismiss();
                }
                if (id == R.id.menu_hzs_parent) {
                    hzMenu.dismiss();
                }
                if (id == R.id.menu_river_parent) {
                    riverMenu.dismiss();
                }
            }
        }
    }

    //加载河湖长列表
    private void loadHzList(){
        // Without a chosen river there is no id to ask for, and the leader menu keeps its current
        // items.
        if(null == currentRiver){
            return;
        }
        // Uses the activity as the lifecycle owner, so results come only while it is started. On
        // failure it falls back to the leaders already held on the RiverLake.
        mPresenter.getHzList(currentRiver.getId()).observe(getActivity(), riverLeaderListBaseRequestInfo -> {
            if (riverLeaderListBaseRequestInfo.isSucceed()) {
                updateHzMenu(riverLeaderListBaseRequestInfo.getData());
            } else {
                updateHzMenu(currentRiver.getRiverLeaders());
            }
        });
    }

    /**
     * Pairs a SlideMenuView with a list adapter over one FrameLayout. Its default item is always
     * the first item of the last list given to setMenuItems.
     */
    public static class RecordMenu {

        private SlideMenuView mSlideView;
        private Context mContext;
        private MenuAdapter mMenuAdapter;
        private View mParentView;
        private RecordMenuItem defaultItem;

        public RecordMenuItem getDefaultItem() {
            return defaultItem;
        }

        public RecordMenu(Context context, FrameLayout parent, RecordMenuSelectListener listener) {
            this.mParentView = parent;
            mListener = listener;
            this.mContext = context;
            // Slides down from the top at full screen width with zero margins; setMenuItems later
            // resets the 100dp height to fit the items.
            mSlideView = SlideMenuView.create(context, SlideMenuView.Position.Top);
            mMenuAdapter = new MenuAdapter(context, parent);
            mSlideView.setMarginLeft(Utils.dp2px(context, 0))
                    .setMarginRight(Utils.dp2px(context, 0))//左右边距
                    .setmMarginBottom(Utils.dp2px(context, 0))//下边距
                    .setMarginTop(Utils.dp2px(context, 0))//上边距
                    .setMenuWidth(Utils.getScreenWidth(context))
                    .setMenuHeight(Utils.dp2px(context, 100))
                    .setIsHiddenTopBar(false)
                    .setAdapter(mMenuAdapter);

        }

        public boolean isShow() {
            return mSlideView.isOpen();
        }

        /**
         * Hides the parent frame as well as the slider, so the area under it stops taking touches.
         */
        public void dismiss() {
            mSlideView.dismiss();
            mParentView.setVisibility(View.GONE);
        }

        public void show(int selectedId) {
            // An empty menu never opens; otherwise the given id is marked before the rows are
            // drawn.
            if (mMenuAdapter.dataAdapter.getItemCount() > 0) {
                mSlideView.show();
                mParentView.setVisibility(View.VISIBLE);
                mMenuAdapter.dataAdapter.updateTextStyle(selectedId);
            }
        }

        private RecordMenuSelectListener mListener;

        /**
         * Sets the default item and the height before the data, so the slider size matches the new
         * list; null is treated as empty.
         */
        public void setMenuItems(List<RecordMenuItem> datas) {
            if (datas != null && datas.size() > 0) {
                defaultItem = datas.get(0);
            } else {
                defaultItem = null;
            }

            int height = mMenuAdapter.getListViewHeight(datas == null ? 0 : datas.size());

            mSlideView.resetHeight(height);
            mMenuAdapter.setData(datas);
        }

        class MenuAdapter implements SlideMenuView.ISlideMenuViewAdapter {
            Context mContext;
            FrameLayout mParent;
            ViewHolder mHolder;
            private TypeItemAdapter dataAdapter;

            public MenuAdapter(Context context, FrameLayout parent) {
                this.mContext = context;
                this.mParent = parent;
                dataAdapter = new TypeItemAdapter(context);
            }

            public void setData(List<RecordMenuItem> datas) {
                dataAdapter.setData(datas);
                dataAdapter.notifyDataSetChanged();
            }

            /**
             * Each row adds one pixel for its divider; for example, a 48 px row and three items
             * give 48*3 + 3 = 147 px.
             */
            private int getListViewHeight(int count) {
                return mContext.getResources().getDimensionPixelSize(R.dimen.menu_item_height) * count + count * 1;
            }

            @Override
            public View inflaterView() {
                // Every inflated view gets a fresh ViewHolder, but all of them share the single
                // dataAdapter, so item data survives re-inflation.
                View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_rivers_single_select, null);
                mHolder = new ViewHolder(popView);
                return popView;
            }

            @Override
            public FrameLayout getContentLayout() {
                return mParent;
            }

            /**
             * Runs when the slider closes by any path, which lets each entry reset its arrow
             * through onMenuDismissed.
             */
            @Override
            public void onSliderHidden() {
                mParent.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onMenuDismissed();
                }
            }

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
         * Plain menu entry. Selection compares by id; sourceObj holds the RiverLake behind a river
         * entry, and selected is set only by updateTextStyle.
         */
        public static class RecordMenuItem {
            public String name;
            public int id;
            public boolean selected;
            public Object sourceObj;

            public Object getSourceObj() {
                return sourceObj;
            }

            public void setSourceObj(Object sourceObj) {
                this.sourceObj = sourceObj;
            }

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

        class TypeItemAdapter extends RecyclerView.Adapter<TypeItemAdapter.MyViewHolder> {
            private LayoutInflater inflater;
            private List<RecordMenuItem> data;

            public TypeItemAdapter(Context context) {
                inflater = LayoutInflater.from(context);
            }

            public void setData(List<RecordMenuItem> datas) {
                this.data = datas;
            }

            /**
             * Exactly one item is marked when the id matches one entry; ids are not checked for
             * duplicates, so equal ids are all marked.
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
            public TypeItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = inflater.inflate(R.layout.layout_xc_menu_river_item, parent, false);
                return new TypeItemAdapter.MyViewHolder(v);
            }

            @Override
            public void onBindViewHolder(TypeItemAdapter.MyViewHolder holder, int position) {
                // The item is stored in the tag so the click handler can read it without the
                // position, which may change.
                RecordMenuItem item = data.get(position);
                holder.parent.setTag(item);
                holder.nameView.setText(item.name);
                if (item.selected) {
                    holder.nameView.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_thumb_main));
                } else {
                    holder.nameView.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_text_normal));
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
                // The last row's divider runs full width; other rows are indented by margin_15.
                if (position == getItemCount() - 1) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_15);
                }

                holder.dividerView.setLayoutParams(params);
                // The listener runs before dismiss, so the selection is stored before
                // onMenuDismissed redraws the entry.
                holder.parent.setOnClickListener(v -> {
                    RecordMenuItem itemRiver = (RecordMenuItem) v.getTag();
                    if (mListener != null) {
                        mListener.onMenuItemSelected(itemRiver);
                    }
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return data == null ? 0 : data.size();
            }

            class MyViewHolder extends RecyclerView.ViewHolder {
                View parent;
                TextView nameView;
                View dividerView;

                public MyViewHolder(View itemView) {
                    super(itemView);
                    parent = itemView;
                    nameView = itemView.findViewById(R.id.item_name);
                    dividerView = itemView.findViewById(R.id.river_menu_item_divider);
                }
            }
        }


    }


    /**
     * Receives row clicks and slider closes from a RecordMenu; each of the three menus supplies
     * its own implementation.
     */
    public interface RecordMenuSelectListener {
        void onMenuItemSelected(RecordMenu.RecordMenuItem item);

        void onMenuDismissed();
    }

}
