/*
 * Shows a screen for picking a river or lake, and optionally its leader, and returns the choice
 * through a static OnRiverLakeCall. Callers use openRiverLake, which stores the mode, role flag,
 * previous id and callback in static fields before starting the activity; sendData returns the
 * result, finishes and resets those statics. onCreate draws from the river information cached on
 * the account manager, or else calls startLoading; requestBusiness asks the view model, and the
 * "RIVER_LAKE" observers feed handleRiverLake or the failure screen. Item clicks in either section
 * go to handleItemClick, which may open HzSelectorPopWindow to choose among several leaders.
 */
package com.belrania.lanch.rl.share.rive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.lifecycle.AccountViewMode;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.lanch.rl.share.rive.OnRiverLakeCall;
import com.belrania.lanch.rl.share.rive.adapter.RiverListAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择河湖的界面
 */

public class RiverLakeActivity extends BaseLifecycleNavigationActivity<AccountViewMode> {
    //仅能选择河湖
    public static final int RIVER_ONLY = 0;
    //选择河湖及河长
    public static final int RIVER_AND_PEOPLE = 1;
    //和我关联的河湖+全部的河湖
    public static final int RIVER_AND_ALL = 2;
    /**
     * Lint restricts values annotated with RiverSelectionMode to the three constants above; with
     * SOURCE retention the annotation does not reach the compiled class.
     */
    @IntDef({RIVER_ONLY, RIVER_AND_PEOPLE, RIVER_AND_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RiverSelectionMode {
    }
    //当前的河湖信息
    private RiverInformation riverInformation;
    //当前选择的模式
    private static @RiverSelectionMode
    int sCurrentMode;
    //当前河长所使用的登录的角色
    private static String riverFlag;
    //回调
    private static OnRiverLakeCall onRiverLakeCall;
    /**
     * Passed to both RiverListAdapter instances when they are built, so it must be set before
     * onCreate runs; sendData clears it.
     */
    private static String oldRiveId;
    //自己的河湖
    private MyRiverLake myRiverLayout;
    //全部的河湖
    private AllRiverLake allRiverLayout;
    //全部
    private TextView tvAll;


    /**
     * The Intent carries no extras, so every argument goes into static fields before the activity
     * starts. The context must be an Activity, because it is cast in order to apply the slide-in
     * animation.
     */
    public static void openRiverLake(Context context, String riverFlag, String oldRiverId, int currentMode, OnRiverLakeCall onRiverLakeCall) {
        RiverLakeActivity.riverFlag = riverFlag;
        oldRiveId = oldRiverId;
        RiverLakeActivity.onRiverLakeCall = onRiverLakeCall;
        sCurrentMode = currentMode;
        Intent intent = new Intent(context, RiverLakeActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.anim_rl_share_bottom_in, R.anim.anim_rl_share_bottom_silent);
    }


    @Override
    protected void observerSuccessData() {
        // When data arrives, the loading state is closed first, then the data is cached in
        // riverInformation and drawn.
        registerSuccess("RIVER_LAKE", RiverInformation.class).observe(this, information -> {
            loadedSuccess();
            riverInformation = information;
            handleRiverLake(riverInformation);
        });
    }


    /**
     * Fills both sections and falls back to the error screen when neither gets data. Example: not
     * logged in gives showType RIVER_AND_ALL (2); with no own rivers and three rivers in the full
     * list, "my" is hidden, "all" is shown and isEmpty ends false.
     */
    private void handleRiverLake(RiverInformation riverInformation) {
        //显示类型：仅能选择和我相关的，0
        int type = showType();
        //全部都显示不出数据，我的也显数据，操作全部错误界面的事件
        boolean isEmpty = true;
        //判断是否存在我的河湖，如果存在，显示我的河湖
        if (riverInformation != null && riverInformation.getMyRivers()!= null && riverInformation.getMyRivers().size() != 0) {
            //如果有我的河湖，显示
            myRiverLayout.hide(false);
            //设置我的地表水河湖数据
            myRiverLayout.setRiverLakes(riverInformation.getMyRivers());
            isEmpty = false;
        } else {
            //没有我的河湖直接缩小
            myRiverLayout.hide(true);
        }
        // showType returns 0 (RIVER_ONLY) only when the user is limited to their own rivers; any
        // other value allows the full list.
        if(type != 0){
            //如果有权展示出那个地表水河湖，存在网络问题，或者是返回值为空的情况下，直接设置大小
            if (riverInformation.getAllRivers()== null || riverInformation.getAllRivers()== null || riverInformation.getAllRivers().size() == 0) {
                allRiverLayout.hide(true);
            }
            else{
                //不为空的情况下，显示出下级地表水河湖
                allRiverLayout.hide(false);
                boolean isTree = false;
                //判断当前的返回的数据时扁平的结构还是树形的结构
                if(riverInformation.getRiverLakeTree()==1){
                    isTree = true;
                }

                allRiverLayout.setRiverLakes(riverInformation.getAllRivers(), isTree);
                isEmpty = false;
            }
        } else {
            allRiverLayout.hide(true);
        }
        //如果没有数据展现出来，不能将其隐藏，这里加载错误的界面
        if (isEmpty) {
            // Reached only when both sections were hidden for lack of data, so the screen is never
            // left blank.
            loadedFailure("");
        }

    }

    //我的地被水结构处理
    private class MyRiverLake implements RiverListAdapter.OnItemClickListener {
        private LinearLayout layout;
        private TextView tvTitle;
        private RecyclerView listView;
        private LinearLayoutManager mManager;
        private RiverListAdapter mAdapter;
        Context mContext;
        private List<RiverLake> riverLakes;

        /**
         * Must run after setContentView because it looks up views. The adapter holds the same
         * riverLakes list, so clearing and refilling that list and then calling
         * notifyDataSetChanged is enough to update the screen.
         */
        MyRiverLake(Context context) {
            riverLakes = new ArrayList<>();
            mContext = context;
            //初始化
            layout = RiverLakeActivity.this.findViewById(R.id.layout_my);
            tvTitle = RiverLakeActivity.this.findViewById(R.id.tv_my_title);
            listView = RiverLakeActivity.this.findViewById(R.id.rec_my_list);

            layout.setVisibility(View.GONE);
            mAdapter = new RiverListAdapter(riverLakes, mContext,oldRiveId);
            mAdapter.setItemClickListener(this);
            mManager = new LinearLayoutManager(mContext);
            listView.setLayoutManager(mManager);
            listView.setAdapter(mAdapter);
        }

        /**
         * Wraps the whole list in one synthetic parent RiverLake, so the adapter has a single
         * top-level entry whose children are the rivers; a null list leaves the adapter empty.
         */
        void setRiverLakes(List<RiverLake> list) {
            riverLakes.clear();
            RiverLake parent = new RiverLake();
            if (list != null) {
                parent.getChildren().addAll(list);
                riverLakes.add(parent);
            }
            mAdapter.notifyDataSetChanged();
            //给LLY和LDBM默认单选河长
            if (sCurrentMode == RIVER_AND_PEOPLE) {
                final String roleCode = Share.getAccountManager().getCurrentRole().getRoleCode();
                // Auto-prompt case: in RIVER_AND_PEOPLE mode, a ROLE_LLY or ROLE_LDBM user with
                // exactly one river that has more than one leader gets the picker at once. If that
                // river has one leader, nothing opens here and the user must tap the item.
                if (("ROLE_LLY".equals(roleCode) || "ROLE_LDBM".equals(roleCode)) && list != null && list.size() == 1) {
                    final RiverLake riverLake = list.get(0);
                    final List<RiverLeader> leaders = riverLake.getRiverLeaders();
                    if (leaders != null && leaders.size() > 1) {
                        HzSelectorPopWindow popWindow = new HzSelectorPopWindow(RiverLakeActivity.this, new OnHzItemSelectedListener() {
                            @Override
                            public void onItemSelected(RiverLeader item) {
                                if (item != null) {
                                    item.setGpsId(item.getGpsId());
                                    item.setName(item.getName());
                                    sendData(riverLake, item);
                                }
                            }
                        });
                        popWindow.setItems(leaders);
                        // This overrides the setOutsideTouchable(true) made in the popup's
                        // constructor.
                        popWindow.setOutsideTouchable(false);
                        // rootView is the decor view set in onCreate, which must be assigned
                        // before the sections can call this.
                        popWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        }

        void hide(boolean isHide) {
            if (isHide) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClick(RiverLake riverLake) {
            handleItemClick(riverLake);
        }
    }
    //全部的地表水河湖处理
    private class AllRiverLake implements RiverListAdapter.OnItemClickListener {
        //显示的父件试图
        private LinearLayout layout;
        private TextView tvTitle;
        private RecyclerView listView;
        private LinearLayoutManager mManager;
        private RiverListAdapter mAdapter;
        Context mContext;
        //当前的数据
        private List<RiverLake> riverLakes;
        //初始化方法
        AllRiverLake(Context context) {
            // Mirrors MyRiverLake, except that this section can also hold tree-shaped data.
            riverLakes = new ArrayList<>();
            mContext = context;
            //初始化
            layout = RiverLakeActivity.this.findViewById(R.id.layout_all);
            tvTitle = RiverLakeActivity.this.findViewById(R.id.tv_all_title);
            listView = RiverLakeActivity.this.findViewById(R.id.rec_all_list);

            layout.setVisibility(View.GONE);
            mAdapter = new RiverListAdapter(riverLakes, mContext,oldRiveId);
            mAdapter.setItemClickListener(this);
            mManager = new GridLayoutManager(mContext, 4);
            mManager = new LinearLayoutManager(mContext);
            listView.setLayoutManager(mManager);
            listView.setAdapter(mAdapter);
        }

        /**
         * Flat data is wrapped in one synthetic parent, as in MyRiverLake, while tree data goes in
         * as top-level entries. Example: five flat rivers give one entry with five children, and
         * five tree roots give five entries.
         */
        void setRiverLakes(List<RiverLake> list,boolean isTree) {
            riverLakes.clear();
            //这里应该判断类型是扁平的结构还是树形的结构
            if(!isTree){
                RiverLake parent = new RiverLake();
                if (list != null) {
                    parent.getChildren().addAll(list);
                    riverLakes.add(parent);
                }
            }
            else{
                //存放的是树形的结构
                if(list!=null){
                    riverLakes.addAll(list);
                }
            }

            mAdapter.notifyDataSetChanged();
        }
        //隐藏的方法
        void hide(boolean isHide) {
            if (isHide) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClick(RiverLake riverLake) {
            handleItemClick(riverLake);
        }
    }
    //处理点击事件
    private void handleItemClick(RiverLake riverLake) {
        // RIVER_ONLY returns no leader. Every other mode, RIVER_AND_ALL included, goes through the
        // role checks: ROLE_HZ users send themselves; LLY and LDBM users send the river's single
        // leader, get a picker for several leaders, or send null for none; all other roles send
        // null.
        if (sCurrentMode == RIVER_ONLY) {
            sendData(riverLake, null);
        } else {
            AccountManager accountManager = Share.getAccountManager();
            if (accountManager.isRoleHz() || accountManager.isRoleLly() || accountManager.isRoleLdbm()) {
                // A fresh RiverLeader is filled and sent instead of the river's own leader
                // objects, so only gpsId and name reach the callback.
                RiverLeader riverLeader = new RiverLeader();
                if (accountManager.isRoleHz()) {
                    // getGpsId must hold a decimal integer, or parseInt throws
                    // NumberFormatException.
                    riverLeader.setGpsId(Integer.parseInt(accountManager.getGpsId()));
                    riverLeader.setName(accountManager.getCurrentUser().getName());
                    sendData(riverLake, riverLeader);
                } else {
                    final List<RiverLeader> riverLeaders = riverLake.getRiverLeaders();
                    if (riverLeaders == null || riverLeaders.isEmpty()) {
                        sendData(riverLake, null);
                    } else {
                        if (riverLeaders.size() == 1) {
                            riverLeader.setGpsId(riverLeaders.get(0).getGpsId());
                            riverLeader.setName(riverLeaders.get(0).getName());
                            sendData(riverLake, riverLeader);
                        } else {
                            // The chosen leader's gpsId and name are copied into the riverLeader
                            // built above before it is sent.
                            HzSelectorPopWindow popWindow = new HzSelectorPopWindow(RiverLakeActivity.this, new OnHzItemSelectedListener() {
                                @Override
                                public void onItemSelected(RiverLeader leader) {
                                    if (leader != null) {
                                        riverLeader.setGpsId(leader.getGpsId());
                                        riverLeader.setName(leader.getName());
                                        sendData(riverLake, riverLeader);
                                    }
                                }
                            });
                            popWindow.setItems(riverLeaders);
                            popWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                        }
                    }
                }
            } else
                sendData(riverLake, null);
        }
    }


    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the section objects are built, because their constructors
        // call findViewById.
        setContentView(R.layout.activity_river_lake);
        getToolbar().setNavigationIcon(R.mipmap.icon_rl_share_close_arrow);
        setTitle("河湖库渠");

        tvAll = findViewById(R.id.tv_show_all);
        rootView = getWindow().getDecorView();
        //如果是显示全部的地表水断面
        if (RIVER_AND_ALL == sCurrentMode) {
            tvAll.setVisibility(View.VISIBLE);
            tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendData(null, null);
                }
            });
        } else {
            tvAll.setVisibility(View.GONE);
        }

        myRiverLayout = new MyRiverLake(this);
        allRiverLayout = new AllRiverLake(this);


        riverInformation = Share.getAccountManager().getRiverInformation();
        if (riverInformation == null) {
            startLoading();
        } else {
            // Posting to the decor view runs handleRiverLake after the view is attached, and the
            // leader popup needs that window when shown at rootView.
            rootView.post(() -> handleRiverLake(riverInformation));
        }
    }

    @Override
    protected void observerErrorData() {
        //错误数据处理
        registerError("RIVER_LAKE", String.class).observe(this, s -> {
            loadedFailure("");
            ToastHelper.showToast(RiverLakeActivity.this, s);
        });
    }

    @Override
    protected void requestBusiness() {
        // When the user is not logged in and isYnsT holds, a fixed region code replaces the
        // account's adCode; both values go to getRiverLakes with the account's gpsId.
        String adCode;
        //地表水没有登录的时候检查这一步，如果没有登录，地区默认为530000000000000
        if(!Share.getAccountManager().isLogin() && Share.getAccountManager().isYnsT()){
            adCode = "530000000000000";
        }else {
            adCode = Share.getAccountManager().getAdCode();
        }
        viewModel.getRiverLakes(Share.getAccountManager().getGpsId(), adCode);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 after finish turns off the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Clears the static callback so that it cannot keep the caller alive after this screen is
        // gone.
        onRiverLakeCall = null;
        super.onDestroy();
    }

    //发送数据
    private void sendData(RiverLake riverLake, RiverLeader leader) {
        // finish only schedules the close, so the callback still runs in this call. Nulling the
        // callback afterwards makes a second tap deliver nothing, and the statics return to their
        // defaults.
        finish();
        if (onRiverLakeCall != null) {
            onRiverLakeCall.OnRiverLakeSuccess(riverLake, leader);
        }
        onRiverLakeCall = null;
        sCurrentMode = RIVER_ONLY;
        oldRiveId = null;
        riverFlag = null;
    }

    //展示类型，并区显示该角色他能看到的类型
    private int showType() {
        // Not logged in gives RIVER_AND_ALL. An empty riverFlag or "0" gives RIVER_AND_ALL only
        // for the five listed roles, and RIVER_ONLY otherwise. "3" gives RIVER_ONLY, and any other
        // flag, such as "1", gives RIVER_AND_ALL.
        if (!Share.getAccountManager().isLogin()) {
            return RIVER_AND_ALL;
        }
        //选择限制，选择自己的
        if (Helper.isEmpty(riverFlag) || riverFlag.contentEquals("0")){
            String currentRole = Share.getAccountManager().getRoleCode();
            if(currentRole.contentEquals("ROLE_HZB")  ||
                    currentRole.contentEquals("ROLE_ZHZ") ||
                    currentRole.contentEquals("ROLE_FZHZ") ||
                    currentRole.contentEquals("ROLE_ZDC") ||
                    currentRole.contentEquals("ROLE_FZDC")){
                return RIVER_AND_ALL;
            }
            return RIVER_ONLY;
        }
        if(riverFlag.contentEquals("3")){
            return RIVER_ONLY;
        }
        return RIVER_AND_ALL;
    }


    //河长选择的回调接口
    public interface OnHzItemSelectedListener {
        /**
         * Receives the leader stored as the tag of the tapped row, after the popup has already
         * dismissed itself.
         */
        void onItemSelected(RiverLeader riverLeader);

    }

    /**
     * A bottom popup that lists river leaders. It dims the activity's window to 0.4 while shown
     * and restores 1.0 on dismiss.
     */
    public static class HzSelectorPopWindow extends PopupWindow implements View.OnClickListener {
        private static final String TAG = "HzSelectorPopWindow";
        private View contentView;
        private OnHzItemSelectedListener listener;
        private Window window;
        private RecyclerView itemListView;
        private MyAdapter adapter;

        @Override
        public void onClick(View v) {
            // Dismissing first triggers the dismiss listener, which restores the window's alpha
            // before the listener acts.
            dismiss();
            if (listener != null) {
                Log.d(TAG, v.getTag().toString());
                listener.onItemSelected((RiverLeader) v.getTag());
            }
        }

        private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

            private List<RiverLeader> data;
            private LayoutInflater inflater;

            public MyAdapter(LayoutInflater inflater) {
                this.inflater = inflater;
            }

            public void setData(List<RiverLeader> data) {
                // Stores the caller's list itself, so the caller's own list is what the rows
                // display.
                this.data = data;
            }

            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = inflater.inflate(R.layout.layout_hz_selector_view_item, parent, false);
                return new MyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                RiverLeader riverLeader = data.get(position);
                holder.nameView.setText(riverLeader.getName());
                // The tag lets this popup, as the one shared click listener for all rows, tell
                // which leader was tapped.
                holder.itemView.setTag(riverLeader);
                holder.itemView.setOnClickListener(HzSelectorPopWindow.this);
            }

            @Override
            public int getItemCount() {
                // A null list counts as zero rows, so the adapter is safe to attach before
                // setItems is called.
                return data == null ? 0 : data.size();
            }

            private class MyViewHolder extends RecyclerView.ViewHolder {
                private TextView nameView;

                public MyViewHolder(@NonNull View itemView) {
                    super(itemView);
                    nameView = itemView.findViewById(R.id.item_name);
                }
            }
        }

        public HzSelectorPopWindow(Activity activity, OnHzItemSelectedListener listener) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listener = listener;
            contentView = inflater.inflate(R.layout.layout_hz_selector_view, null);
            setContentView(contentView);
            itemListView = contentView.findViewById(R.id.hz_list_view);
            adapter = new MyAdapter(inflater);
            itemListView.setLayoutManager(new LinearLayoutManager(activity));
            itemListView.setAdapter(adapter);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Together with the background drawable set below, focusability and outside touches
            // let a tap outside or the back key close the popup.
            setFocusable(true);
            setOutsideTouchable(true);
            update();

            // Keeps the activity window so that backgroundAlpha can change its attributes.
            window = activity.getWindow();

            setBackgroundDrawable(new BitmapDrawable());
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs on every dismissal, whether from a row tap or an outside touch, so the
                    // dim never stays behind.
                    backgroundAlpha(1.0f);
                }
            });
            setAnimationStyle(R.style.popup_window_anim);
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            // Dims the window before showing the popup; the dismiss listener undoes the dim.
            backgroundAlpha(0.4f);
            super.showAtLocation(parent, gravity, x, y);
        }

        /**
         * Sets the alpha of the whole activity window, not of the popup.
         */
        private void backgroundAlpha(float bgAlpha) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha;
            window.setAttributes(lp);
        }

        /**
         * Both callers call this before showAtLocation, so the rows are bound before the popup
         * appears.
         */
        public void setItems(List<RiverLeader> items) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
    }

}
