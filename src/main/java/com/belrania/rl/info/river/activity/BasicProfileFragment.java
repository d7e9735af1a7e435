/*
 * Shows a river or lake's basic profile in a list and, when a position can be found, a map with
 * one marker plus role-dependent action buttons. newInstance stores the banner and river in the
 * arguments; initContentLayout reads them, builds the list, then starts the profile request and
 * the map lookup. The profile arrives through the KEY_RIVER_INFO observer and goes to
 * BasicProfileAdapter, whose clicks come back to onHzDetail, onFileDetail and onNewsDetail. The
 * map center comes from the river's own coordinates or, failing that, from the pmid lookup
 * answered under KEY_PMID_INFO.
 */
package com.belrania.rl.info.river.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.design.web.BrowserActivity;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.widget.nav.MapNavigationActivity;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.model.listeners.IFileEventListener;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.util.OpenFileUtils;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.hzzyp.ui.DirByRiverActivity;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.rl.info.R;
import com.belrania.rl.info.lifecycle.InfoViewMode;
import com.belrania.rl.info.lifecycle.UrlConstant;
import com.belrania.rl.info.river.adapter.BasicProfileAdapter;
import com.belrania.rl.info.river.mode.BasicProfile;
import com.belrania.rl.info.river.mode.PmidResultInfo;
import com.belrania.rl.info.river.mode.RiverBanner;
import com.belrania.rl.supervise.helper.SuperviseHelper;
import com.belrania.rl.supervise.issue.IssueListActivity;

import java.util.ArrayList;
import java.util.List;

public class BasicProfileFragment extends BaseLifecycleFragment<InfoViewMode> implements BasicProfileAdapter.OnItemClickListener {
    private static final String KEY_RIVER_BANNER = "river_banner";
    private static final String KEY_RIVER = "river";
    private static final String KEY_PMID_INFO = "KEY_PMID_INFO";
    public String KEY_RIVER_INFO = "river_info";
    private RiverBanner banner = null;
    private RiverLake riverLake = null;

    private RecyclerView listView;
    private BasicProfileAdapter adapter;
    private BasicProfile data = null;

    /**
     * Read once in loadData, so it must be set before the content layout is initialised; null
     * skips the pmid lookup.
     */
    private String pmId;
    private String topicId;
    /**
     * 0 means use the default location icon.
     */
    private int poiIconId;

    private FrameLayout mapView;
    private View mapViewParent;

    public static BasicProfileFragment newInstance(RiverBanner banner, RiverLake riverLake){
        BasicProfileFragment fragment = new BasicProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RIVER_BANNER, banner);
        bundle.putParcelable(KEY_RIVER, riverLake);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public void setTopicId(String topicId){
        this.topicId = topicId;
    }

    public void setPoiIconId(int poiIconId) {
        this.poiIconId = poiIconId;
    }

    @Override
    protected void observerSuccessData() {
        // Ends the loading state and hands the profile to the adapter; data keeps the latest copy.
        registerSuccess(KEY_RIVER_INFO, BasicProfile.class)
                .observe(this, new Observer<BasicProfile>() {
                    @Override
                    public void onChanged(BasicProfile basicProfile) {
                        loadedSuccess();
                        data = basicProfile;
                        adapter.setData(basicProfile);
                    }
                });
        registerSuccess(KEY_PMID_INFO, PmidResultInfo.class)
                .observe(this, new Observer<PmidResultInfo>() {
                    @Override
                    public void onChanged(PmidResultInfo result) {
                        // Fewer than three points, a null result or a missing coordinate throws
                        // here, and the exception is dropped, so the map is not updated.
                        try {
                            // Each entry is a [lng, lat] pair. The center averages the latitudes
                            // of the first two points and the longitudes of the first and third;
                            // for example, (100, 20), (100, 30), (110, 20) gives lat 25 and lng
                            // 105.
                            List<List<Double>> gps =  result.getData();
                            double lat = (gps.get(0).get(1) + gps.get(1).get(1)) / 2;
                            double lng = (gps.get(0).get(0) + gps.get(2).get(0)) / 2;
                            updateMapView(new WgsLocation(lat, lng));
                        } catch (Exception e) {

                        }
                    }
                });
    }

    private void updateMapView(WgsLocation location){
        // A null location hides the map block, though both callers in this class pass a non-null
        // one.
        if(location == null){
            mapViewParent.setVisibility(View.GONE);
        } else {
            // While the map is shown, the list gets a layout manager that refuses vertical
            // scrolling, keeping the default vertical orientation.
            listView.setLayoutManager(new LinearLayoutManager(getContext()){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mapViewParent.setVisibility(View.VISIBLE);
            // The map is built 200 ms after its parent becomes visible. topicId and poiIconId are
            // read at that moment, not when updateMapView is called.
            mapViewParent.postDelayed(()->{
                MapBuilder builder = MapBuilder.create();
                builder.attachedToView(mapView);

                List<MapDotPoint> res = new ArrayList();
                MapDotPoint dot = new MapDotPoint();
                dot.setLongitude(location.getLongitude());
                dot.setLatitude(location.getLatitude());
                dot.setIconId(poiIconId == 0 ? R.drawable.ic_map_location : poiIconId);
                res.add(dot);

                List<MapDotGroup> points = new ArrayList<MapDotGroup>();
                points.add(new MapDotGroup(MapConstant.MAP_LEVEL_POINT));

                // The only marker is also the center, so the map centers on the given location.
                MapDotPoint center = res.get(0);

                for (MapDotPoint point: res) {
                    points.get(0).addPoints(point);
                }
                WgsLocation wgsLocation = new WgsLocation(center.getLatitude(), center.getLongitude());
                builder.addMarker(points);
                builder.setCenterPoint(wgsLocation);
                // The tiled overlay is added only when a non-empty topicId was set.
                if(!TextUtils.isEmpty(topicId)){
                    builder.showTiledImageLayer(topicId);
                }

                // The buttons get the same coordinates as the marker.
                updateBtnView(location.getLongitude(),location.getLatitude());
            }, 200);
        }
    }

    private boolean isDCRole() {
        String roleCode = Share.getAccountManager().getRoleCode();
        // Only the exact role code ROLE_DCZ counts; a null code gives false.
        return TextUtils.equals(roleCode, "ROLE_DCZ");
    }

    private void updateBtnView(double lon, double lat) {

        final Activity activity = getActivity();

        TextView dcBtn = findViewById(R.id.btn_dc);

        TextView dcListBtn = findViewById(R.id.btn_dc_list);

        // Users with that role get both supervise buttons. The create button passes this lon/lat
        // and the river as the issue location.
        if (isDCRole()) {
            dcBtn.setVisibility(View.VISIBLE);
            dcBtn.setText("问题督查");
            dcBtn.setOnClickListener(v -> {
                SuperviseHelper.startCreateIssue(activity, lon, lat, riverLake);
            });

            dcListBtn.setVisibility(View.VISIBLE);
            dcListBtn.setOnClickListener(v->{
                IssueListActivity.start(requireContext());
            });
        } else {
            dcBtn.setVisibility(View.GONE);
            dcListBtn.setVisibility(View.GONE);
        }

        // Only river type 10 shows the navigation button, which routes to lon/lat under the
        // river's name. For other types the button keeps its layout visibility.
        if (riverLake.getType() == 10) {

            View btnNav = findViewById(R.id.btn_nav);
            btnNav.setVisibility(View.VISIBLE);

            btnNav.setOnClickListener(v -> {
                MapNavigationActivity.start(requireContext(),lon,lat, riverLake.getName());
            });
        }

    }

    @Override
    protected void observerErrorData() {
        // Only the profile request has an error observer, which ends loading with the message and
        // also shows it as a toast.
        registerError(KEY_RIVER_INFO, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String error) {
                        loadedFailure(error);
                        ToastHelper.showToast(getContext(), error);
                    }
                });
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_info_river_base;
    }

    @Override
    protected int contentResId() {
        return R.id.lv_root;
    }

    @Override
    protected void initContentLayout(Bundle bundle) {
        // init must run first, because loadData reads banner and riverLake and may call
        // updateMapView, which uses listView and the map views.
        init();
        loadData();
    }

    private void init(){
        // Arguments exist only when the fragment is built through newInstance; otherwise
        // getArguments is null and this throws.
        banner = getArguments().getParcelable(KEY_RIVER_BANNER);
        riverLake = getArguments().getParcelable(KEY_RIVER);
        listView = findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        listView.setLayoutManager(linearLayoutManager);
        adapter = new BasicProfileAdapter(getContext(), this);
        listView.setAdapter(adapter);

        mapView = findViewById(R.id.map_root);
        mapViewParent = findViewById(R.id.map_view_parent);
    }

    private void loadData(){
        startLoading();
        // isYnsT accounts query with the river's own area code; others use the account's area
        // code.
        if(Share.getAccountManager().isYnsT()){
            viewModel.basicProfileInfo( KEY_RIVER_INFO,banner.getId(), riverLake.getId(),  riverLake.getAdCode());
        }else{
            viewModel.basicProfileInfo( KEY_RIVER_INFO,banner.getId(), riverLake.getId(), Share.getAccountManager().getAdCode());
        }

        double lon = riverLake.getLon();
        double lat  = riverLake.getLat();
        // Both coordinates must be positive to be used. Zero or negative values fall back to the
        // pmid lookup, and with no pmId the map block keeps its layout visibility.
        if (lon > 0 && lat > 0) {
            updateMapView(new WgsLocation(lat, lon));
        } else if (pmId != null) {
            viewModel.findVectorMaxLocationByPmid(KEY_PMID_INFO, pmId);
        }
    }

    /**
     * 河湖信息按钮点击事件
     */
    @Override
    public void onHzDetail(){
        // isYnsT accounts open the directory screen, titled for lakes when isDonHu is true and for
        // rivers otherwise. Other accounts open the info screen by river id.
        if(Share.getAccountManager().isYnsT()){
            String hzxx = "河长信息";
            if (Share.getAccountManager().isDonHu()){
                hzxx = "湖长信息";
            }
            DirByRiverActivity.showDirByRiver(getContext(), riverLake, hzxx);
        }else{
            HzInfoActivity.startActivity(getContext(), riverLake.getId());
        }
    }

    /**
     * 附件点击事件
     * @param files
     */
    @Override
    public void onFileDetail(BasicProfile.FilesBean files){
        // Attachment paths are relative and get the OSS prefix.
        String url = UrlConstant.OSS_PATH + files.getPath();
        String title = files.getShowTitle();
        // The extension keeps the dot and is taken after the last one, so "report.v2.pdf" gives
        // ".pdf"; an empty title or a title with no dot leaves it empty.
        String sdextension = "";
        if(!TextUtils.isEmpty(title)){
            int index = title.lastIndexOf(".");
            if(index>=0){
                sdextension = title.substring(index);
            }
        }
        if(OpenFileUtils.isPdfFile(sdextension)){
            DTExternalAPI.showPdfDetailPage(getContext(), url, title, false);
        }else{
            // Files other than PDFs are downloaded first and then handed to OpenFileUtils. Both
            // the success and error callbacks end the loading state.
            startLoading();
            new FileModel(new IFileEventListener() {
                @Override
                public void onFileDownloaded(String file_path) {
                    OpenFileUtils.getInstance().openFile(getContext(), file_path);
                    loadedSuccess();
                }

                @Override
                public void onError(BaseBizErrorInfo errorInfo) {
                    loadedSuccess();
                    String msg = BizUtils.getErrorMsg(getContext().getResources(), errorInfo);
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFileUploaded(String serverFileName, String path) {
                }
            }, null).downloadFile(getContext(), url, true, title);
        }
    }

    /**
     * 新闻点击事件
     * @param newsContent
     */
    @Override
    public void onNewsDetail(BasicProfile.NewsBean.NewsContent newsContent){
        // The detail URL is the content prefix plus the news id, and the banner name becomes the
        // page title.
        BrowserActivity.startBrowser(getActivity(), UrlConstant.CONTENT_DETAIL + newsContent.getId(), banner.getName());
    }

    @Override
    protected void requestBusiness() {

    }
}
