/*
 * Serves as the shared base for record-list fragments. On attach it reads the source and view type
 * from the arguments. It switches between an empty placeholder and a RecyclerView, and can drive
 * an embedded map that draws a track or marker dots. showMapTrackInfo and showMapDots do nothing
 * until a subclass calls initMaps with a container, because both return early while the map
 * builder is null. onDestroy detaches and destroys the map and unregisters any receiver a subclass
 * stored in mReceiver, using lbm.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.MapTrack;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.base.BaseFragment;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.HttpException;

public abstract class RecordsBaseFragment extends BaseFragment {

    public static final String KEY_PARAM_TYPE = "KEY_PARAM_TYPE";

    /**
     * Set in the constructor to the runtime subclass's simple name, so log lines name the concrete
     * fragment.
     */
    protected String TAG;
    protected View mEmptyView;
    protected RecyclerView mContentView;
    protected BroadcastReceiver mReceiver;
    protected LocalBroadcastManager lbm;
    private MapBuilder mapBuilder;
    private FrameLayout mapRootView;
    /**
     * Reflects only calls to showProgressDialog and dismissProgressDialog, not direct calls to
     * startLoading or loadedSuccess.
     */
    private boolean isLoading;
    protected int viewType;
    /**
     * Read from arguments in onAttach; a missing key gives 1, a null bundle leaves 0. The values 2
     * and 3 are what isFromHHSource and isFromXHTJSource test for.
     */
    protected int mSourceType;
    protected boolean mInited = false;

    protected boolean isCruiserViewType() {
        return BizUtils.isCruiserType(viewType);
    }

    protected boolean isFromHHSource() {
        return mSourceType == 2;
    }

    protected boolean isFromXHTJSource() {
        return mSourceType == 3;
    }

    public RecordsBaseFragment() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept in a field so onDestroy can unregister mReceiver through the same manager.
        lbm = LocalBroadcastManager.getInstance(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The two keys fall back independently, so a bundle with only view_type still yields
            // mSourceType 1.
            mSourceType = bundle.getInt("KEY_SOURCE", 1);
            viewType = bundle.getInt("view_type", 0);
        }
        BizLogger.debug(TAG, "mSourceType = " + mSourceType + " viewType " + viewType);
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * Creates the builder only on the first call and reuses it later. The container is remembered
     * so onDestroy detaches from the same view it was attached to.
     */
    protected void initMaps(FrameLayout mapLayout) {
        if (mapBuilder == null) {
            mapBuilder = MapBuilder.create();
        }
        mapBuilder.attachedToView(mapLayout);
        mapRootView = mapLayout;
    }

    protected void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view_container);

    }

    /**
     * Each view is touched only if already set, so calling this before initEmptyView or before
     * mContentView is assigned changes only the one that exists.
     */
    protected void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets the flag before calling the base class's startLoading, so isLoading already reads true
     * during that call.
     */
    public void showProgressDialog() {
        isLoading = true;
        startLoading();
    }

    public void dismissProgressDialog() {
        isLoading = false;
        loadedSuccess();
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * 重设标题
     */
    public void setTitle(int id) {
        // The cast assumes the host is an AppCompatActivity. A null activity, before attach or
        // after detach, is skipped, as is a missing action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(id);
            }
        }
    }

    /**
     * Returns false for every subclass that does not override it.
     */
    public boolean handleBackKey() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BizLogger.debug(TAG, "onDestroy");
        // The order matters: detach from mapRootView while the builder is alive, then destroy it,
        // then null it so the map methods become no-ops.
        if (mapBuilder != null) {
            mapBuilder.removeFromView(mapRootView);
            mapBuilder.onDestroy();
            mapBuilder = null;
        }
        // Clearing the field means a receiver is unregistered only once even if this runs again.
        if (mReceiver != null && lbm != null) {
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Only the exception type decides the text: an HttpException of any status gives the http-500
     * string, UnknownHostException gives the no-network string, and anything else gives the
     * default.
     */
    protected String getErrorMsg(BaseBizErrorInfo info) {
        String msg;
        Throwable t = info.getT();
        if (t instanceof HttpException) {
            msg = getString(R.string.error_http_500);
        } else if (t instanceof UnknownHostException) {
            msg = getString(R.string.error_no_network);
        } else {
            msg = getString(R.string.error_msg_default);
        }
        return msg;
    }

    /**
     * Start and end points are both optional. A marker group is added only when at least one of
     * them is non-null, and the end point is added before the start point.
     */
    protected void showMapTrackInfo(MapTrack track, MapDotPoint startLoc, MapDotPoint endLoc) {
        if (mapBuilder != null) {
            MapDotGroup group = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
            if (endLoc != null) {
                endLoc.setIconId(R.drawable.ic_track_end_location);
                group.addPoints(endLoc);
            }
            if (startLoc != null) {
                startLoc.setIconId(R.drawable.ic_track_start_location);
                group.addPoints(startLoc);
            }
            if (group.getPoints() != null && group.getPoints().size() > 0) {
                List<MapDotGroup> groups = new ArrayList<>();
                groups.add(group);
                mapBuilder.addMarker(groups);
            }
            mapBuilder.writeTrack(track);
            mapBuilder.setCenterPoint(startLoc);
        }
    }

    /**
     * Each unit becomes a choice keyed by its id as a string, labelled with its name, with the
     * AccountUnit itself attached. An empty list gives a dialog with no choices.
     */
    protected MultiChoiceDialog createMyDepChoiceDialog(List<AccountUnit> dataList,
                                                        boolean readOnly, MultiChoiceDialog.OnDialogButtonClickListener listener) {
        List<MultiChoiceDialog.ChoiceItem> data = new ArrayList<>(dataList.size());
        for (AccountUnit unit : dataList) {
            data.add(new MultiChoiceDialog.ChoiceItem(String.valueOf(unit.getId()), unit.getName(), unit));
        }
        return new MultiChoiceDialog(getContext(), "请选择您要使用的部门", readOnly, data, listener);
    }

    protected void showDialogBeforeFinish(String content, final boolean finish) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity(), content,
                false, new CustomAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean withResult) {
                // Runs whatever withResult is. Finishing happens 100 ms after the click and only
                // when finish was true.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (finish) {
                            getActivity().finish();
                        }
                    }
                }, 100);
            }
        });
        alertDialog.show();
    }

    /**
     * Passes no listener, so the dialog only shows the content and can be dismissed by touching
     * outside it.
     */
    protected void showAlertDialogAndDoNothing(String content) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity(), content,
                false, null);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Puts every point into one group. For three points that is one group of three markers, with
     * the map centred on the first point's latitude and longitude. A null or empty list, or a
     * missing map, does nothing.
     */
    protected void showMapDots(List<MapDotPoint> pointsData) {
        if (mapBuilder != null && pointsData != null && pointsData.size() > 0) {
            List<MapDotGroup> groupList = new ArrayList<>();
            MapDotGroup group = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
            groupList.add(group);
            MapDotPoint firstPoint = pointsData.get(0);
            for (MapDotPoint point : pointsData) {
                groupList.get(0).addPoints(point);
            }
            WgsLocation loc = new WgsLocation(firstPoint.getLatitude(), firstPoint.getLongitude());
            mapBuilder.addMarker(groupList);
            mapBuilder.setCenterPoint(loc);
        }
    }

    /**
     * Empty hook for subclasses, called when the fragment is hidden.
     */
    public void onHide() {
    }

    public void onShow() {
    }

    /**
     * Empty hook that subclasses override to reload for a new start and end date range.
     */
    public void onDateUpdated(Calendar startDate, Calendar endDate) {
    }


    /**
     * Each concrete fragment must supply its own layout and content resource ids.
     */
    @Override
    protected abstract int fragmentLayoutId();

    @Override
    protected abstract int contentResId();


}
