/*
 * Lets the user record one point of a given special type at the map centre, filling its
 * attributes, a description, photos, at most one video and one audio clip, and then uploads it.
 * Setup runs 50 ms after onCreate: the intent extras are read, views are wired, and one row per
 * attribute is built into lvContainer. Every map move re-runs queryPoint, which stores the new
 * location on the shared SpecialRecorder and starts an asynchronous reverse geocode whose reply
 * fills in the address. On commit, the type code picks a point class that validates the recorder;
 * only a valid point is uploaded, and a successful upload closes the screen. Points of type SA1701
 * also need a river id fetched through the view model, so a commit made before that id arrives
 * waits for it.
 */
package com.belrania.rl.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.KeyboardHelper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.map.base.OnMapListener;
import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.MediaPreview;
import com.belrania.lanch.inspect.entity.RecorderAudio;
import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.entity.RecorderVideo;
import com.belrania.lanch.inspect.module.issue.ui.GalleryDialog;
import com.belrania.lanch.inspect.module.issue.widget.ChoiceIssueTypeYnstView;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.lanch.rl.share.widget.AudioPlayerButton;
import com.belrania.lanch.rl.share.widget.AudioRecordButton;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.adapter.PhotosAdapter;
import com.belrania.rl.collection.earth.EarthMapLayout;
import com.belrania.rl.collection.lifecycle.CoreViewMode;
import com.belrania.rl.collection.mode.PointDxsQsJj;
import com.belrania.rl.collection.mode.PointHcSt;
import com.belrania.rl.collection.mode.PointInformation;
import com.belrania.rl.collection.mode.PointJbd;
import com.belrania.rl.collection.mode.PointKzZhZhzNc;
import com.belrania.rl.collection.mode.PointPcGtTqwTcDmDw;
import com.belrania.rl.collection.mode.PointPcLzLcLdLjWt;
import com.belrania.rl.collection.mode.PointPcShk;
import com.belrania.rl.collection.mode.PointPublicSigns;
import com.belrania.rl.collection.mode.PointQdFfCsd;
import com.belrania.rl.collection.mode.PointRhPwk;
import com.belrania.rl.collection.mode.PointZhXsYsSyd;
import com.belrania.rl.collection.mode.PointZhiLiGyJqq;
import com.belrania.rl.collection.mode.PointZhzYhYhMt;
import com.belrania.rl.collection.mode.SpecialAttribute;
import com.belrania.rl.collection.mode.SpecialRecorder;
import com.belrania.rl.collection.mode.SpecialType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CreateActivity extends BaseLifecycleNavigationActivity<CoreViewMode>
                                        implements GeocodeSearch.OnGeocodeSearchListener,
                                                    OnMapListener<Object>,
                                                    PhotosAdapter.OnPhotoItemListener {

    /**
     * Each tag links a view-model request to the success and error observers registered under the
     * same tag.
     */
    private static final String TAG_LOAD = "load";
    private static final String KEY_TITLE = "title";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CENTER = "center";
    private static final String TAG_JH = "jhId";

    /**
     * An empty title is replaced by a fixed default title; type and center travel as parcelables
     * and are read back in init.
     */
    public static void startCreate(Context context, String title, SpecialType type, WgsLocation center) {

        Intent intent = new Intent(context, CreateActivity.class);
        intent.putExtra(KEY_TITLE, Helper.isEmpty(title) ? "数据采集" : title);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_CENTER, center);
        context.startActivity(intent);
    }

    /**
     * These view fields and the map, photo and audio members below are only set inside the delayed
     * setup, so they stay null during the first 50 ms.
     */
    private DataTextView addressText;
    private DataTextView locationText;
    private EarthMapLayout cvMap;
    private LinearLayout lvContainer;
    private RecyclerView rvPhotos;
    private AudioRecordButton btnAudioRecorder;
    private AudioPlayerButton btnAudioPlayer;
    private PhotosAdapter photosAdapter;
    private GeocodeSearch geodeSearch;

    private WgsLocation center;
    private SpecialType taskType;
    /**
     * Built in initDataView from the task type and centre; the geocoder, gallery, audio and commit
     * paths all write into its PointInformation.
     */
    private SpecialRecorder specialRecorder = null;
    private GalleryDialog galleryDialog;

    /**
     * Starts empty, and TextUtils.isEmpty on it tells onCommit whether the river id has been
     * received yet.
     */
    private String riverId = "";
    /**
     * True only while an SA1701 commit is waiting for the river id; the river-id observers and
     * commit use it to finish or cancel that wait.
     */
    private boolean uploading = false;

    /**
     * Holds the problem attribute the issue-type chooser writes into; if several attributes are
     * problems, the last one wins.
     */
    SpecialAttribute problemAttr;

    private TextView tvTip;
    private EditText evDescription;

    /**
     * Request code for the media preview; onActivityResult acts only on this code with RESULT_OK.
     */
    static final int REQUEST_BROWSER_CODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core_collection_create);
        // The river-id query goes first so its answer may arrive before the user commits; init
        // must run before initDataView, because initDataView uses the container, geocoder and text
        // rows that init and its own first lines create.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.queryJhRiverId(TAG_JH);
                init();
                initDataView();
            }
        }, 50);
    }

    @Override
    protected void onDestroy() {
        // geodeSearch is only created inside the delayed init, so it is still null if the activity
        // is destroyed within the first 50 ms.
        if(geodeSearch != null)
            geodeSearch.setOnGeocodeSearchListener(null);
        geodeSearch = null;
        // Stops any clip still playing before the button reference is dropped.
        if(btnAudioPlayer != null)
            btnAudioPlayer.stopPlay();
        btnAudioPlayer = null;
        super.onDestroy();
    }

    @Override
    protected void observerSuccessData() {
        // A successful upload closes the activity; the result value is not used.
        registerSuccess(TAG_LOAD, PointInformation.class).observe(this, pointInformation -> finish());
        registerSuccess(TAG_JH, String.class).observe(this, s -> {
            riverId = s;
            // commit runs while uploading is still true, so a failed SA1701 check inside it can
            // still dismiss the loading shown by onCommit.
            if(uploading){
                commit();
                uploading = false;
            }
        });
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerErrorData() {
        // Upload failure dismisses the loading indicator and shows the server message, leaving the
        // form open for another try.
        registerError(TAG_LOAD, String.class).observe(this, s -> {
            loadedSuccess();
            Toast.makeText(this, s, Toast.LENGTH_LONG).show();
        });
        registerError(TAG_JH, String.class).observe(this, error -> {
            // Errors from the early query in onCreate are ignored; only a commit that is waiting
            // shows the error and dismisses its loading.
            if(uploading){
                uploading = false;
                ToastHelper.showToast(this, error);
                loadedSuccess();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK)
            return;

        if(requestCode == REQUEST_BROWSER_CODE && data != null){
            updatePhotosAndVideos(data);
        }

    }

    private void init(){
        // The type and centre come from startCreate; the centre is also where the map is first
        // placed.
        taskType = getIntent().getParcelableExtra(KEY_TYPE);
        center = getIntent().getParcelableExtra(KEY_CENTER);
        setTitle(getIntent().getStringExtra(KEY_TITLE));

        cvMap = findViewById(R.id.cv_map);
        lvContainer = findViewById(R.id.lv_container);
        rvPhotos = findViewById(R.id.rv_photos);
        btnAudioRecorder = findViewById(R.id.av_audio);
        btnAudioPlayer = findViewById(R.id.vv_play);

        cvMap.setListener(this);
        cvMap.map().setCenterPoint(center, false, false);
        geodeSearch = new GeocodeSearch(this);
        // Replies arrive in onRegeocodeSearched.
        geodeSearch.setOnGeocodeSearchListener(this);

        findViewById(R.id.tv_commit).setOnClickListener(onCommit);
        // When GalleryDialog.get returns a dialog, the listener is attached to it so its picks
        // still reach this activity.
        galleryDialog = GalleryDialog.get(getSupportFragmentManager());
        if (galleryDialog != null) {
            galleryDialog.setOnGalleryListener(mOnGalleryListener);
        }
        // The recorder shows until a clip exists; after that the player replaces it, and deleting
        // the clip swaps them back.
        btnAudioRecorder.setVisibility(View.VISIBLE);
        btnAudioPlayer.setVisibility(View.GONE);
        btnAudioRecorder.setAudioRecorderListener(mRecorderListener);
        btnAudioPlayer.setAudioSourceInfo(null, mAudioDeleteListener);

        tvTip = findViewById(R.id.tv_remark_tip);
        evDescription = findViewById(R.id.edit_description);
        evDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows a live count against 140, e.g. 12 characters gives "12/140"; the watcher
                // only displays the count and does not cap the input.
                int length = evDescription.getText().toString().length();
                String tipStr = String.format(Locale.getDefault(), "%d/%d", length, 140);
                tvTip.setText(tipStr);
            }
        });

    }

    private void initDataView(){
        specialRecorder = new SpecialRecorder(taskType, center);

        // Address and coordinate rows are disabled and stacked vertically; only the geocoder and
        // queryPoint fill them.
        addressText = new DataTextView(this);
        addressText.setAttribute(new SpecialAttribute("地址","")).setLayoutVer(true).setEnabled(false);
        lvContainer.addView(addressText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        locationText = new DataTextView(this);
        locationText.setAttribute(new SpecialAttribute("经纬度","")).setLayoutVer(true).setEnabled(false);
        lvContainer.addView(locationText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        DataTextView view;
        Map<String, DataTextView> cacheView = new HashMap<>();
        for(SpecialAttribute attribute: specialRecorder.getAttributes()){
            // Area attributes get no row at all.
            if(attribute.isArea())
                continue;
            // A problem attribute gets an issue-type chooser instead of a text row; picking an
            // issue stores its name in the field and its class name in the extra field.
            if(attribute.isProblem()) {
                problemAttr = attribute;
                ChoiceIssueTypeYnstView choiceIssueTypeYnstView = new ChoiceIssueTypeYnstView(this);
                choiceIssueTypeYnstView.setDividerVisible(true);
                choiceIssueTypeYnstView.setFlagEnable(true);
                choiceIssueTypeYnstView.setTitleBold(false);
                choiceIssueTypeYnstView.setTitleTextSize(12);
                choiceIssueTypeYnstView.setValueTextSize(14);
                choiceIssueTypeYnstView.setValueHintSize(12);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DisplayHelper.dp2px(this, 15), 0, DisplayHelper.dp2px(this, 15), 0);
                lvContainer.addView(choiceIssueTypeYnstView, layoutParams);
                choiceIssueTypeYnstView.setOnItemSelectedListener(new ChoiceIssueTypeYnstView.OnItemSelectedListener() {
                    @Override
                    public void onSelected(IllegalProblem problem) {
                        problemAttr.getField().setValue(problem.getName());
                        problemAttr.getExtField().setValue(problem.getClassName());
                    }
                });
                continue;
            }
            view = new DataTextView(this);
            view.setAttribute(attribute).setLayoutVer(false).setEnabled(true);
            lvContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Only attributes that take part in a link are cached, keyed by their own field name.
            if(!Helper.isEmpty(attribute.getValueFrom()) || !Helper.isEmpty(attribute.getValueTo()))
                cacheView.put(attribute.getField().getField(), view);
            // Links form only toward views built earlier in the loop. Example: A (field "a",
            // valueTo "b") is cached first with no link; when B (field "b", valueFrom "a") is
            // built, A is found in the cache and A.setViewTo(B) is called.
            if(!Helper.isEmpty(attribute.getValueTo()) && cacheView.containsKey(attribute.getValueTo()))
                view.setViewTo(cacheView.get(attribute.getValueTo()));
            if(!Helper.isEmpty(attribute.getValueFrom()) && cacheView.containsKey(attribute.getValueFrom()))
                cacheView.get(attribute.getValueFrom()).setViewTo(view);
        }
        // Fills the coordinate row and starts the first address lookup before the photo grid is
        // attached.
        queryPoint(center);
        // A three-column grid; the adapter reads the recorder's PointInformation for its photos
        // and videos.
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        photosAdapter = new PhotosAdapter(this, specialRecorder.getLocation(), this);
        rvPhotos.setAdapter(photosAdapter);
    }

    @Override
    public void onMapScopeChanged() {
        // The recorder's location follows the map centre after each move, so the committed point
        // is where the map was last left.
        center = cvMap.map().centerLocation();
        queryPoint(center);
    }

    @Override
    public void onMapCenterChanged() {

    }

    @Override
    public void onMapTouchPoint(WgsLocation wgsLocation, List<Object> list) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Without a formatted address the reply is dropped and the address row keeps its previous
        // value.
        if (regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null
                || regeocodeResult.getRegeocodeAddress().getFormatAddress() ==null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        String formattedAddress = null;

        String buildString = "build:"+regeocodeAddress.getBuilding()
                +" Township"+regeocodeAddress.getTownship()
                + " Neighbor "+regeocodeAddress.getNeighborhood()
                + " Street"+regeocodeAddress.getStreetNumber();

        String province = regeocodeAddress.getProvince();
        String cityName = regeocodeAddress.getCity();
        String cityCode = regeocodeAddress.getCityCode();
        String areacode = regeocodeAddress.getDistrict();
        String townname = regeocodeAddress.getTownship();
        String adcode = regeocodeAddress.getAdCode();
        String towncode = regeocodeAddress.getTowncode();

        formattedAddress = regeocodeAddress.getFormatAddress();

        // Nulls become empty strings so the length sum and the fallback chain below can run.
        if(province == null)
            province = "";
        if(cityName == null)
            cityName = "";
        if(areacode == null)
            areacode = "";
        if(townname == null)
            townname = "";
        if(cityCode == null)
            cityCode = "";
        if(formattedAddress == null)
            formattedAddress = "";


        //截取掉省市县乡部分
        String address = formattedAddress.substring(Math.min(formattedAddress.length(), province.length() + cityName.length()+areacode.length()+townname.length()));

        // The address is formattedAddress with a prefix cut off as long as province, city,
        // district and township together; e.g. lengths 3, 3, 3 and 3 cut 12 characters, and
        // Math.min keeps a shorter string from throwing. If nothing remains, it falls back in turn
        // to township, district, city, then province.
        if(address.isEmpty()){
            address = townname;
        }

        if(address.isEmpty()){
            address = areacode;
        }

        if(address.isEmpty()){
            address = cityName;
        }

        if(address.isEmpty()){
            address = province;
        }

        // When the reply lists any POI, the first POI's title overrides every value chosen above.
        if(regeocodeAddress.getPois().size() > 0) {
            address = regeocodeAddress.getPois().get(0).getTitle();
        }

        // The region codes are stored as the geocoder returned them, without the empty-string
        // defaults applied to the names.
        PointInformation pi = specialRecorder.getLocation();
        pi.setProvince(province);
        pi.setCity(cityName);
        pi.setCityCode(cityCode);
        pi.setRegion(areacode);
        pi.setRegionCode(adcode);
        pi.setTownship(townname);
        pi.setTownCode(towncode);
        pi.setAddress(address);
        addressText.setValue(address);
    }


    /**
     * Truncates each part toward zero; e.g. 120.5 gives 120°, then 0.5×60 = 30′, then 0×60 = 0″,
     * so "120°30′0″".
     */
    public String degreesToDms(double d){//十进制坐标转为分秒

        int wholePart = (int)d;
        String str = String.valueOf(wholePart) + ('\u00B0');
        d = d - wholePart;
        d *= 60;
        wholePart = (int)d;
        str = str + String.valueOf(wholePart) + ('\u2032');
        d = d - wholePart;
        d *= 60;
        str = str + String.valueOf((int)d) + ('\u2033');

        return str;
    }

    /**
     * Subtracts the integer part through BigDecimal built from the decimal text, e.g. 120.25 gives
     * 0.25, and returns it through float.
     */
    public double getdPoint(double d){//获取小数部分

        String strDouble = Double.toString(d);
        BigDecimal bigDecimal = new BigDecimal(strDouble);
        int value=(int)(d);
        String strINT = Integer.toString(value);
        BigDecimal intBigDecimal = new BigDecimal(strINT);
        return bigDecimal.subtract(intBigDecimal).floatValue();
    }


    /**
     * Shows the coordinates as longitude then latitude in degrees, minutes and seconds, e.g.
     * "120°30′0″ , 30°15′0″".
     */
    private void queryPoint(final WgsLocation location){
        specialRecorder.getLocation().setLocation(location);
        String str = degreesToDms(location.getLongitude()) + " , " + degreesToDms(location.getLatitude());
        locationText.setValue(str);
        // The map and recorder use WGS-84, while the query is built as GeocodeSearch.AMAP type, so
        // the point is converted to GCJ-02 first.
        GcjLocation gcj = GcjLocation.fromWgs84(location);

        LatLonPoint pt = new LatLonPoint(gcj.getLatitude(), gcj.getLongitude());
        // LatLonPoint takes latitude first; 400 is the search radius passed to the geocoder.
        RegeocodeQuery query = new RegeocodeQuery(pt, 400f, GeocodeSearch.AMAP);
        // Asynchronous; if the map moves again before the reply, each reply still overwrites the
        // address row and recorder fields as it arrives.
        geodeSearch.getFromLocationAsyn(query);
    }

    View.OnClickListener onCommit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeyboardHelper.hideKeyboard(v);
            // Only SA1701 points need the river id; when it hasn't arrived, the commit is deferred
            // to the TAG_JH success observer.
            if(TextUtils.equals(specialRecorder.getSpecTypeCode(),"SA1701")){
                if(TextUtils.isEmpty(riverId)){
                    startLoading();
                    uploading = true;
                    viewModel.queryJhRiverId(TAG_JH);
                }else{
                    commit();
                }
            }else{
                commit();
            }
        }
    };


    private void commit(){

        // The description is copied into the recorder on each commit, so later edits are picked up
        // on a retry.
        String description = evDescription.getText().toString();
        if (Helper.isEmpty(description)) {
            description = "";
        }
        specialRecorder.getLocation().setRemark(description);
        String msg;
        // Each case wraps the same recorder in a type-specific point; checkDataRight returns an
        // empty message when the data passes, and only then is the upload started under TAG_LOAD.
        // An unknown code does nothing.
        switch (specialRecorder.getSpecTypeCode()){
            case "SA0201":
                PointZhiLiGyJqq jqq = new PointZhiLiGyJqq(specialRecorder);
                msg = jqq.checkDataRight();
                if(Helper.isEmpty(msg)){
                    startLoading();
                    viewModel.uploadSpecialPoint(jqq, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }

                break;
            case "SA0601":
                PointZhXsYsSyd syd = new PointZhXsYsSyd(specialRecorder);
                msg = syd.checkDataRight();
                if(Helper.isEmpty(msg)){
                    startLoading();
                    viewModel.uploadSpecialPoint(syd, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            case "SA0301":
                PointRhPwk pwk = new PointRhPwk(specialRecorder);
                msg = pwk.checkDataRight();
                if(Helper.isEmpty(msg)){
                    startLoading();
                    viewModel.uploadSpecialPoint(pwk, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            case "SA1701":
                PointJbd jbd = new PointJbd(specialRecorder);
                msg = jbd.checkDataRight();
                if(Helper.isEmpty(msg)){
                    // The river id is set only after validation passes, just before upload.
                    jbd.setRiverId(riverId);
                    startLoading();
                    viewModel.uploadSpecialPoint(jbd, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                    // Cancels the deferred-commit wait so the loading shown by onCommit goes away.
                    if(uploading){
                        uploading = false;
                        loadedSuccess();
                    }
                }
                break;
            case "SA1401":
                PointPcGtTqwTcDmDw tqwTcDmDw = new PointPcGtTqwTcDmDw(specialRecorder);
                msg = tqwTcDmDw.checkDataRight();
                if(Helper.isEmpty(msg)){
                    startLoading();
                    viewModel.uploadSpecialPoint(tqwTcDmDw, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            case "SA1501":
                PointPcLzLcLdLjWt lcLdLjWt = new PointPcLzLcLdLjWt(specialRecorder);
                msg = lcLdLjWt.checkDataRight();
                if(Helper.isEmpty(msg)){
                    startLoading();
                    viewModel.uploadSpecialPoint(lcLdLjWt, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            case "SA1301":
                PointPcShk shk = new PointPcShk(specialRecorder);
                msg = shk.checkDataRight();
                if(Helper.isEmpty(msg)){
                    startLoading();
                    viewModel.uploadSpecialPoint(shk, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            case "SA1001":
                PointDxsQsJj qsJj = new PointDxsQsJj(specialRecorder);
                msg = qsJj.checkDataRight();
                if(Helper.isEmpty(msg)){
                    startLoading();
                    viewModel.uploadSpecialPoint(qsJj, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            case "SA0504":
                PointQdFfCsd csd = new PointQdFfCsd(specialRecorder);
                msg = csd.checkDataRight();
                if(Helper.isEmpty(msg)){
                    startLoading();
                    viewModel.uploadSpecialPoint(csd, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            case "SA0202":
                PointKzZhZhzNc nc = new PointKzZhZhzNc(specialRecorder);
                msg = nc.checkDataRight();
                if(Helper.isEmpty(msg)){
                    startLoading();
                    viewModel.uploadSpecialPoint(nc, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            case "SA0401":
                PointHcSt st = new PointHcSt(specialRecorder);
                msg = st.checkDataRight();
                if(Helper.isEmpty(msg)){
                    startLoading();
                    viewModel.uploadSpecialPoint(st, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            case "SA0203":
                PointZhzYhYhMt mt = new PointZhzYhYhMt(specialRecorder);
                msg = mt.checkDataRight();
                if(Helper.isEmpty(msg)){
                    startLoading();
                    viewModel.uploadSpecialPoint(mt, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            case "SA1601":
                PointPublicSigns signs = new PointPublicSigns(specialRecorder);
                msg = signs.checkDataRight();
                if(Helper.isEmpty(msg)){
                    startLoading();
                    viewModel.uploadSpecialPoint(signs, TAG_LOAD);
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                break;
            default:
        }

    }

    private GalleryDialog.OnGalleryListener mOnGalleryListener = new GalleryDialog.OnGalleryListener() {
        @Override
        public void onPhoto(List<String> photos) {
            // Every picked path is appended as a new photo; nothing here removes duplicates.
            for (String path : photos) {
                specialRecorder.getLocation().getPhotos().add(new RecorderPhoto(specialRecorder.getLocation().getId(), path, true));
            }
            photosAdapter.notifyDataSetChanged();
        }

        @Override
        public void onVideo(String video) {
            // Clearing first keeps at most one video on the point.
            specialRecorder.getLocation().getVideos().clear();
            specialRecorder.getLocation().getVideos().add(new RecorderVideo(video, specialRecorder.getLocation().getId()));
            photosAdapter.notifyDataSetChanged();
        }
    };
    /******************照片*******************************/

    @Override
    public void onPhotoCamera(int remainCount) {
        // Passes the current photos, videos and how many more may be picked; picks come back
        // through mOnGalleryListener.
        GalleryDialog.show(getSupportFragmentManager(),
                specialRecorder.getLocation().getId(),
                specialRecorder.getLocation().getPhotos(),
                specialRecorder.getLocation().getVideos(),
                remainCount).setOnGalleryListener(mOnGalleryListener);
    }

    @Override
    public void onPhoto(int pos) {
        // Photos are listed first, then videos, and pos is used as an index into that combined
        // list.
        ArrayList<MediaData> data = new ArrayList<>();
        for (RecorderPhoto photo : specialRecorder.getLocation().getPhotos()) {
            data.add(new MediaData("", photo.getPhotoPath(), MediaData.MimeType.IMAGE));
        }
        for (RecorderVideo video : specialRecorder.getLocation().getVideos()) {
            data.add(new MediaData("", video.getPath(), MediaData.MimeType.VIDEO));
        }
        // With delete enabled, the items kept come back through onActivityResult under
        // REQUEST_BROWSER_CODE.
        MediaPreview
                .from(this)
                .setData(data)
                .setPosition(pos)
                .setShowDelete(true)
                .forResult(REQUEST_BROWSER_CODE);
    }

    private void updatePhotosAndVideos(Intent data) {
        ArrayList<MediaData> keptMedia = MediaPreview.obtainResult(data);
        int size = ArrayUtil.size(keptMedia);
        List<String> retPhotos = new ArrayList<>(size);
        List<String> retVideos = new ArrayList<>(1);
        // Any kept item that isn't an image is treated as a video; an empty or null result leaves
        // both lists empty, so every photo and the video are removed.
        if (size > 0) {
            for (MediaData media : keptMedia) {
                if (media.getMimeType() == MediaData.MimeType.IMAGE) {
                    retPhotos.add(media.getPath());
                } else {
                    retVideos.add(media.getPath());
                }
            }
        }
        // Both updates only drop entries that were removed in the preview; neither adds new ones.
        updateVideo(retVideos);
        updatePhotos(retPhotos, false, true);
    }

    /**
     * Keeps only photos whose paths are in retPhotos, in place. Example: photos [p1, p2, p3] with
     * retPhotos [p2]: p1 is removed at index 0, p2 stays, then p3 is removed, leaving [p2].
     */
    public void updatePhotos(List<String> retPhotos, boolean updateDatabase, boolean requestSync) {
        int i = 0;
        // The index is not advanced after a removal, because the next photo has shifted into the
        // same slot.
        while (i < specialRecorder.getLocation().getPhotos().size()) {
            if (ArrayUtil.isEmpty(retPhotos)
                    || !retPhotos.contains(specialRecorder.getLocation().getPhotos().get(i).getPhotoPath())) {
                specialRecorder.getLocation().getPhotos().remove(i);

                continue;
            }
            i++;
        }
        photosAdapter.notifyDataSetChanged();

    }

    public void updateVideo(List<String> path) {
        // The stored video is cleared only when the preview returned none; if one came back, the
        // existing entry is kept.
        if (ArrayUtil.isEmpty(path)) {
            if (!ArrayUtil.isEmpty(specialRecorder.getLocation().getVideos())) {
                RecorderVideo video = specialRecorder.getLocation().getVideos().get(0);

                specialRecorder.getLocation().getVideos().clear();
            }
        }
        photosAdapter.notifyDataSetChanged();

    }

    AudioRecordButton.AudioRecorderListener mRecorderListener = new AudioRecordButton.AudioRecorderListener() {
        @Override
        public void onAudioRecordStarted() {

        }

        @Override
        public void onAudioRecordEnded() {

        }

        // The point holds at most one audio entry: a new recording overwrites the path and
        // duration of the first entry, or creates it if none exists.
        @Override
        public void onAudioFileCreated(AudioRecordButton.AudioFileInfo audioFileInfo) {
            String path = audioFileInfo.filePath;
            int audDuration = audioFileInfo.duration;
            RecorderAudio audioInfo = null;
            if(specialRecorder.getLocation().getAudios().size() > 0) {
                audioInfo = specialRecorder.getLocation().getAudios().get(0);
            }
            if (audioInfo == null) {
                audioInfo = new RecorderAudio(specialRecorder.getLocation().getId(), audioFileInfo.filePath, String.valueOf(audioFileInfo.duration));
                specialRecorder.getLocation().getAudios().add(audioInfo);
            } else {
                audioInfo.setFilePath(audioFileInfo.filePath);
                audioInfo.setTimeLength(String.valueOf(audioFileInfo.duration));
            }

            // After storing the clip, the player gets the new source and takes the recorder's
            // place.
            btnAudioPlayer.requestLayout();
            btnAudioPlayer.updateAudioSource(new AudioPlayerButton.AudioSourceInfo(audDuration, path));
            btnAudioPlayer.setVisibility(View.VISIBLE);
            btnAudioRecorder.setVisibility(View.GONE);
        }

        @Override
        public void onAudioRecordHandleTouch(boolean down) {

        }
    };

    AudioPlayerButton.AudioDeleteListener mAudioDeleteListener = new AudioPlayerButton.AudioDeleteListener() {
        @Override
        public void onAudioDeleted() {
            // Removes every stored audio entry and brings the recorder back, so a new clip can be
            // made.
            specialRecorder.getLocation().getAudios().clear();

            btnAudioPlayer.setVisibility(View.GONE);
            btnAudioRecorder.setVisibility(View.VISIBLE);
        }
    };
}
