/*
 * A bottom sheet that lists the installed map apps and hands the destination to the one the user
 * picks. Arguments give a latitude, a longitude and an address. On first view creation the list of
 * map packages is loaded on an io thread and fed to the adapter on the main thread. A tap converts
 * the coordinates with LocationUtils to the chosen app's system, launches that app's deep link and
 * finishes the host activity; dismissing the sheet also finishes it.
 */
package com.belrania.lanch.common.widget.nav;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lh.features.LhCoordinate;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.map.util.LocationUtils;
import com.belrania.lanch.common.R;
import com.belrania.lanch.common.util.AppUtils;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MapNavigationFragment extends BottomSheetDialogFragment implements WrapperRecyclerView.OnItemClickListener {

    private double mLongitude;
    private double mLatitude;
    private String mAddress;
    private WrapperRecyclerView mRecyclerView;
    private View mContentView;
    private NavigationDialogAdapter mAdapter;

    /**
     * Creates the sheet with the given extras as arguments and shows it under a fixed tag. The
     * fragment transaction is committed rather than run at once, so the returned fragment may not
     * yet be added.
     */
    public static MapNavigationFragment show(FragmentManager manager, Bundle bundle) {
        MapNavigationFragment fragment = new MapNavigationFragment();
        fragment.setArguments(bundle);
        fragment.show(manager, "MapNavigationFragment");
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Lonh_AppTheme_MapNavDialog);

        // Without arguments the sheet is dismissed at once and the coordinate fields stay at 0.
        if (getArguments() != null) {
            mLongitude = getArguments().getDouble(MapNavigationActivity.KEY_LONGITUDE);
            mLatitude = getArguments().getDouble(MapNavigationActivity.KEY_LATITUDE);
            mAddress = getArguments().getString(MapNavigationActivity.KEY_ADDRESS);
        } else {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept, so a recreated view reuses it and the package list is loaded
        // only once per fragment instance.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_map_navigation, null);
            initView();
            initData();
        }

        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending package query from calling setAdapter after the fragment is
        // destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The cancel button, the back key and a tap outside all reach this, so closing the sheet
        // by any of these ends the host activity too.
        super.onDismiss(dialog);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void initView() {
        mRecyclerView = mContentView.findViewById(R.id.recycler_view);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setOnItemClickListener(this);

        // dismissAllowingStateLoss lets the button work even after the host's state has been
        // saved.
        mContentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    private void initData() {
        // Starts with no items; setAdapter fills it once the package query returns.
        mAdapter = new NavigationDialogAdapter(getContext(), null);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    public void setAdapter(ArrayList<PackageInfo> packageInfoList) {
        // With no map app installed, the user is told so and the host activity is finished instead
        // of showing an empty list.
        if (packageInfoList == null || packageInfoList.isEmpty()) {
            ToastHelper.showShortToast(getContext(), "需要安装导航地图APP");
            getActivity().finish();
        } else {
            mContentView.setVisibility(View.VISIBLE);
            mAdapter.setData(packageInfoList);
        }
    }

    private Disposable mDisposable;

    private void loadData() {
        // Observable.just takes the application context on the calling thread.
        // AppUtils.getMapPackageInfoList then runs on an io thread, and its list is delivered to
        // setAdapter on the main thread.
        mDisposable = Observable.just(getContext().getApplicationContext())
                .subscribeOn(Schedulers.io())//指定触发事件的线程
                .map(AppUtils::getMapPackageInfoList)
                .observeOn(AndroidSchedulers.mainThread())//指定Subscriber的回调发生在主线程
                .subscribe(this::setAdapter);
    }

    /**
     * Only three package names are matched; any other name launches nothing, but the host activity
     * is still finished.
     */
    private void navigation(String packageName) {
        if ("com.baidu.BaiduMap".equals(packageName)) {
            startBaiduMapNavigation();
        } else if ("com.autonavi.minimap".equals(packageName)) {
            startAmapNavigation();
        } else if ("com.tencent.map".equals(packageName)) {
            startQQMapNavigation();
        }
        getActivity().finish();
    }

    private void startBaiduMapNavigation() {
        // fromDegrees takes latitude first. The point is converted with gps84_To_bd09 and the link
        // declares coord_type=bd09ll. The address is URI-encoded as the destination name, and this
        // app's package name is passed as src.
        LhCoordinate coordinate = LocationUtils.gps84_To_bd09(LhCoordinate.fromDegrees(mLatitude, mLongitude, 0));
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/direction?destination=name:" + Uri.encode(mAddress) + "|latlng:" +
                coordinate.getLatitude() + "," + coordinate.getLongitude()
                + "&mode=driving&coord_type=bd09ll&src=" + getContext().getPackageName()));
        startActivity(intent);
    }


    private void startAmapNavigation() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // Converted with gps84_To_Gcj02 before being put into dlat and dlon; the address goes into
        // dname, URI-encoded.
        LhCoordinate coordinate = LocationUtils.gps84_To_Gcj02(LhCoordinate.fromDegrees(mLatitude, mLongitude, 0));
        intent.setData(Uri.parse("amapuri://route/plan/?" +
                "dname=" + Uri.encode(mAddress) +
                "&dlat=" + coordinate.getLatitude() +
                "&dlon=" + coordinate.getLongitude() +
                "&t=0" +
                "&pkg=" + getContext().getPackageName()));
        startActivity(intent);
    }


    private void startQQMapNavigation() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        LhCoordinate coordinate = LocationUtils.gps84_To_Gcj02(LhCoordinate.fromDegrees(mLatitude, mLongitude, 0));

        // Routes a walking plan from the current location to the converted point, given as
        // latitude,longitude in tocoord.
        intent.setData(Uri.parse("qqmap://map/routeplan?type=walk" +
                "&fromcoord=CurrentLocation" +
                "&to=" + Uri.encode(mAddress) +
                "&tocoord=" + coordinate.getLatitude() + "," + coordinate.getLongitude()));
        startActivity(intent);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?, RecyclerView.ViewHolder> adapter, int position, int viewType) {
        // position is the adapter index used to look up the package; viewType is not used.
        PackageInfo packageInfo = (PackageInfo) adapter.getItem(position);
        navigation(packageInfo.packageName);
    }

    private static class VH extends BaseViewHolder {
        TextView name;

        VH(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Shows each package's application label, loaded through the PackageManager taken from the
     * constructor's context.
     */
    private static class NavigationDialogAdapter extends BaseRecyclerAdapter<PackageInfo, VH> {

        private PackageManager pm;

        NavigationDialogAdapter(Context context, List<? extends PackageInfo> list) {
            super(context, list);
            pm = context.getPackageManager();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflate(R.layout.item_map_navigation, parent);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            PackageInfo packageInfo = getItem(position);
            holder.name.setText(packageInfo.applicationInfo.loadLabel(pm));
        }
    }
}
