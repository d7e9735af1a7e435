/*
 * Shows one collected point read-only: a map centred on its coordinates, its address, coordinates
 * in degrees-minutes-seconds, attribute rows, remark, a photo and video grid and its first audio
 * clip, with a "更多" menu to edit or delete it. The point and a listener reach the screen through
 * static fields that startDetail sets before launching, since the intent carries no extras. init
 * runs in onCreate, the data rows are built 50 ms later, and they are rebuilt whenever the edit
 * screen reports a change. The point's type code chooses which subclass turns it into a
 * SpecialRecorder, the model every row is read from. On finish the listener is told of a deletion
 * or a replaced point, and the static fields are cleared.
 */
package com.belrania.rl.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.KeyboardHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.StringUtils;
import com.belrania.lanch.common.widget.dialog.LhAlertDialog;
import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.MediaPreview;
import com.belrania.lanch.inspect.entity.RecorderAudio;
import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.entity.RecorderVideo;
import com.belrania.lanch.inspect.module.issue.widget.ChoiceIssueTypeYnstView;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.lanch.rl.share.widget.AudioPlayerButton;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.adapter.MenuAdapter;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Also receives taps from the photo grid adapter and listens to the view model's delete result
 * under TAG_DELETE.
 */
public class DetailActivity extends BaseLifecycleNavigationActivity<CoreViewMode> implements PhotosAdapter.OnPhotoItemListener {

    /**
     * Request code with which onPhoto opens the media preview.
     */
    private static final int REQUEST_BROWSER_CODE = 3; //图片查看
    private static final String TAG_LOAD = "load";
    /**
     * Key shared by the delete call and its success and error observers, so both observers react
     * only to the delete result.
     */
    private static final String TAG_DELETE = "delete";

    /**
     * Static hand-off of the point being shown, set by startDetail, replaced after each edit and
     * cleared in finish; a second startDetail call overwrites it for any screen still open.
     */
    private static PointInformation information;
    /**
     * Listener told in finish whether the point was deleted or replaced; cleared there together
     * with information.
     */
    private static EditActivity.OnEditInformationListener informationListener;
    /**
     * Must be used instead of a plain intent: without it information is null and onCreate closes
     * the screen at once.
     */
    public static void startDetail(Context context, PointInformation information, EditActivity.OnEditInformationListener listener){
        DetailActivity.information = information;
        DetailActivity.informationListener = listener;
        Intent intent = new Intent(context, DetailActivity.class);
        context.startActivity(intent);
    }
    /**
     * The point as it was before the first edit; stays null until an edit reports a change, and
     * finish compares it with information by reference.
     */
    private PointInformation oldInformation;

    private EarthMapLayout cvMap;
    private RecyclerView rvPhotos;
    private AudioPlayerButton btnAudioPlayer;
    private LinearLayout lvContainer;
    private WgsLocation center;
    /**
     * Null until initDataView runs 50 ms after onCreate; onPhoto and delete read its location.
     */
    private SpecialRecorder specialRecorder = null;
    private PhotosAdapter photosAdapter;
    /**
     * Set only when the delete succeeds, so finish reports a deletion rather than a change.
     */
    private boolean recorderDelete = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core_collection_detail);
        // No point was handed over, for example when the activity was recreated after the static
        // fields were cleared, so there is nothing to show.
        if (information == null) {
            finish();
            return;
        }
        init();
        // A Handler built on the main thread posts to the main looper; the data rows appear 50 ms
        // after creation, and specialRecorder stays null until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initDataView();
            }
        },50);

    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the reference is dropped so audio does not keep playing after
        // the screen is gone.
        if (btnAudioPlayer != null){
            btnAudioPlayer.stopPlay();
        }
        btnAudioPlayer = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Deletion wins over change. A change is reported only when an edit replaced the object:
        // after two edits oldInformation is the original and information the latest, so the
        // listener gets a single onChanged with the latest point.
        super.finish();
        if (recorderDelete && informationListener != null) {
            informationListener.onInformationDeleted();
        } else if (informationListener != null && oldInformation != null && information != oldInformation){
            informationListener.onChanged(information);
        }
        // Clearing both statics lets the next startDetail begin without leftovers from this
        // screen.
        informationListener = null;
        information = null;
    }

    @Override
    protected void requestBusiness() {
    }

    @Override
    protected void observerSuccessData() {
        // The flag must be set before finish, since finish reads it to choose which callback to
        // send.
        registerSuccess(TAG_DELETE,String.class).observe(this,(msg) -> {
            recorderDelete = true;
            DetailActivity.this.finish();
        });
    }

    @Override
    protected void observerErrorData() {
        // A failed delete only shows the message; the screen stays open with its data.
        registerError(TAG_DELETE,String.class).observe(this,(msg) -> ToastHelper.showToast(DetailActivity.this,msg));
    }

    @Override
    public void onPhoto(int position) {
        ArrayList<MediaData> mediaDataList = new ArrayList<>();
        for (RecorderPhoto photo: specialRecorder.getLocation().getPhotos()){
            MediaData item = new MediaData("", photo.getPhotoPath(), MediaData.MimeType.IMAGE);
            mediaDataList.add(item);
        }
        for (RecorderVideo video: specialRecorder.getLocation().getVideos()) {
            MediaData item = new MediaData("",video.getPath(), MediaData.MimeType.VIDEO);
            mediaDataList.add(item);
        }
        MediaPreview.from(this)
                .setData(mediaDataList)
                .setPosition(position)
                .setShowDelete(false)
                .forResult(REQUEST_BROWSER_CODE);
    }

    @Override
    public void onPhotoCamera(int remainCount) {
    }

    /**
     * Truncates rather than rounds at each step. For 30.625: 30 degrees, 0.625 × 60 = 37.5 gives
     * 37 minutes, 0.5 × 60 = 30 gives 30 seconds, so the text is "30°37′30″".
     */
    private String degreesToDms(double decimalDegrees) {
        int degrees = (int) decimalDegrees;//读出整数部分
        String text = String.valueOf(degrees) + "°";

        double exactMinutes = (decimalDegrees - degrees) * 60;//小数部分乘以60，得到实际的分
        int minutes = (int) exactMinutes;
        text = text.concat(String.valueOf(minutes)+"′");

        double exactSeconds = (exactMinutes - minutes) * 60;//分的小数部分再乘以60，得到秒
        int seconds = (int) exactSeconds;
        text=text.concat(String.valueOf(seconds)+"″");
        return text;
    }

    private double getdPoint(double dPointNum) {
        String numCoordinate = Double.toString(dPointNum);
        BigDecimal bigDecimal = new BigDecimal(numCoordinate);
        String intCoordinate = Integer.toString((int) dPointNum);
        BigDecimal intBigDecimal = new BigDecimal(intCoordinate);
        return bigDecimal.subtract(intBigDecimal).floatValue();
    }
    /**
     * Needs information set; binds the views, centres the map on the point, titles the screen with
     * the type name and adds the "更多" button to the toolbar. Must run before initDataView, which
     * uses the views found here.
     */
    private void init(){
        center = new WgsLocation(information.getLatitude(), information.getLongitude());
        setTitle(information.getSpecTypeName());

        cvMap = findViewById(R.id.cv_map);
        lvContainer = findViewById(R.id.lv_container);
        rvPhotos = findViewById(R.id.rv_photos);
        btnAudioPlayer = findViewById(R.id.vv_play);
        // The audio button only plays here; recording or changing the clip is turned off.
        btnAudioPlayer.setEditable(false);

        //定位中心点
        cvMap.map().setCenterPoint(center, false, true);
        cvMap.showCenterIcon(false);

        initMenu();
        // Inflated without attaching so that addView below puts it on the toolbar exactly once.
        TextView tvMore = (TextView) LayoutInflater.from(this).inflate(R.layout.view_core_collection_right_title, getToolbar(), false);
        tvMore.setText("更多");
        getToolbar().addView(tvMore);
        tvMore.setOnClickListener(onMore);
    }

    /**
     * Adds rows in a fixed order: address, coordinates, attributes, then the remark if it is
     * non-empty, and finally fills the photo grid and the audio button.
     */
    private void initDataView(){
        // Returns null for a type code that specialRecorderWith does not handle, and every line
        // below reads from the result, so the point's code must be one of those listed there.
        specialRecorder = DetailActivity.this.specialRecorderWith(information);

        DataTextView etAddress = new DataTextView(this);
        etAddress.setAttribute(new SpecialAttribute("地址", specialRecorder.getLocation().getAddress())).setLayoutVer(true).setEnabled(false);
        lvContainer.addView(etAddress,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Longitude is written before latitude, separated by " , ".
        String gps = degreesToDms(specialRecorder.getLocation().getLongitude())+" , "+degreesToDms(specialRecorder.getLocation().getLatitude());
        DataTextView gpsPoint = new DataTextView(this);
        gpsPoint.setAttribute(new SpecialAttribute("经纬度", gps)).setLayoutVer(true).setEnabled(false);
        lvContainer.addView(gpsPoint,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Map<String, DataTextView> mapBool = new HashMap<>();
        // Attributes flagged as area or village get no row; problem attributes use the issue-type
        // view, all others a horizontal DataTextView.
        for (SpecialAttribute attribute: specialRecorder.getAttributes()) {
            if (!attribute.isArea() && !attribute.isVillage()) {
                if (attribute.isProblem()) {
                    // The problem view is rebuilt from the field value together with the extra
                    // field value, and selection is disabled so it only displays.
                    IllegalProblem problem = new IllegalProblem(attribute.getField().getValue(), attribute.getExtField().getValue());
                    ChoiceIssueTypeYnstView presentation = new ChoiceIssueTypeYnstView(this);
                    presentation.setDividerVisible(true);
                    presentation.setSelectEnable(false);
                    presentation.setSelected(problem);
                    presentation.setTitleBold(false);
                    presentation.setTitleTextSize(12);
                    presentation.setValueTextSize(14);
                    presentation.setValueHintSize(12);
                    presentation.setTitleTextColor(ResourceHelper.colorFrom(this, R.color.color_collection_656565));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(DisplayHelper.dp2px(this, 15), 0, DisplayHelper.dp2px(this, 15), 0);
                    lvContainer.addView(presentation, lp);
                } else {
                    DataTextView dataTitle = new DataTextView(this);
                    dataTitle.setAttribute(attribute).setLayoutVer(false).setEnabled(false);
                    lvContainer.addView(dataTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Any attribute linked through valueFrom or valueTo is registered under its
                    // field name. Only attributes earlier in the list can be found below, so the
                    // order of getAttributes decides which links apply.
                    if (!Helper.isEmpty(attribute.getValueFrom()) || !Helper.isEmpty(attribute.getValueTo())) {
                        mapBool.put(attribute.getField().getField(), dataTitle);
                    }
                    // For a boolean attribute, a nonzero value hides the earlier row named by its
                    // valueTo, and a nonzero value in the earlier row named by its valueFrom hides
                    // this row. Example: if field B came earlier and this boolean has value "1"
                    // with valueTo "B", B's row is hidden. The values must be integer strings,
                    // since Integer.valueOf throws otherwise.
                    if (attribute.getType().contentEquals("boolean")) {
                        if (!Helper.isEmpty(attribute.getValueTo()) && mapBool.containsKey(attribute.getValueTo())) {
                            if (Integer.valueOf(attribute.getField().getValue()) != 0) {
                                mapBool.get(attribute.getValueTo()).setVisibility(View.GONE);
                            }
                        }
                        if (!Helper.isEmpty(attribute.getValueFrom()) && mapBool.containsKey(attribute.getValueFrom())) {
                            if (Integer.valueOf(mapBool.get(attribute.getValueFrom()).getAttribute().getField().getValue()) != 0) {
                                dataTitle.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }

        if (!Helper.isEmpty(specialRecorder.getLocation().getRemark())){
            DataTextView etRemark = new DataTextView(this);
            etRemark.setAttribute(new SpecialAttribute("备注", specialRecorder.getLocation().getRemark())).setLayoutVer(true).setEnabled(false);
            lvContainer.addView(etRemark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Three-column grid; the adapter reads the photos and videos from the location object.
        rvPhotos.setLayoutManager(new GridLayoutManager(DetailActivity.this, 3));
        photosAdapter = new PhotosAdapter(DetailActivity.this,specialRecorder.getLocation(),this, true);
        rvPhotos.setAdapter(photosAdapter);
        // Only the first audio clip is offered. Its length loses any double-quote characters and
        // surrounding spaces, so 12" becomes 12, and an empty length becomes 0; any other text
        // would make parseInt throw.
        if (specialRecorder.getLocation().getAudios().size() > 0) {
            RecorderAudio audio = specialRecorder.getLocation().getAudios().get(0);
            String timeLength = audio.getTimeLength();
            timeLength = StringUtils.isEmpty(timeLength) ? "0" : timeLength.replace("\"", "").trim();
            btnAudioPlayer.updateAudioSource(new AudioPlayerButton.AudioSourceInfo(Integer.parseInt(timeLength), audio.getFilePath()));
            btnAudioPlayer.requestLayout();
            btnAudioPlayer.setVisibility(View.VISIBLE);
        } else {
            btnAudioPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Same rows as initDataView, with three differences: the container is emptied first, problem
     * attributes use QuestionView, and the existing photo adapter gets the new location instead of
     * being replaced. Depends on initDataView having created photosAdapter.
     */
    private void reInitDataView(){
        lvContainer.removeAllViews();
        specialRecorder = DetailActivity.this.specialRecorderWith(information);

        DataTextView etAddress = new DataTextView(this);
        etAddress.setAttribute(new SpecialAttribute("地址", specialRecorder.getLocation().getAddress())).setLayoutVer(true).setEnabled(false);
        lvContainer.addView(etAddress,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        String gps = degreesToDms(specialRecorder.getLocation().getLongitude())+" , "+degreesToDms(specialRecorder.getLocation().getLatitude());
        DataTextView gpsPoint = new DataTextView(this);
        // The coordinate row here is laid out through the two-argument setLayoutVer, unlike the
        // single-argument call in initDataView.
        gpsPoint.setAttribute(new SpecialAttribute("经纬度", gps)).setLayoutVer(false,true).setEnabled(false);
        lvContainer.addView(gpsPoint,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Map<String, DataTextView> mapBool = new HashMap<>();
        for (SpecialAttribute attribute: specialRecorder.getAttributes()){
            if (!attribute.isArea() && !attribute.isVillage()){
                if (attribute.isProblem()){
                    QuestionView questionView = new QuestionView(this);
                    questionView.setAttribute(attribute, false);
                    lvContainer.addView(questionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }else {
                    DataTextView dataTitle = new DataTextView(this);
                    dataTitle.setAttribute(attribute).setLayoutVer(false).setEnabled(false);
                    lvContainer.addView(dataTitle,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    if (!Helper.isEmpty(attribute.getValueFrom()) || !Helper.isEmpty(attribute.getValueTo())) {
                        mapBool.put(attribute.getField().getField(), dataTitle);
                    }
                    if (attribute.getType().contentEquals("boolean")) {
                        if (!Helper.isEmpty(attribute.getValueTo()) && mapBool.containsKey(attribute.getValueTo())) {
                            if (Integer.valueOf(attribute.getField().getValue()) != 0) {
                                mapBool.get(attribute.getValueTo()).setVisibility(View.GONE);
                            }
                        }
                        if (!Helper.isEmpty(attribute.getValueFrom()) && mapBool.containsKey(attribute.getValueFrom())) {
                            if (Integer.valueOf(mapBool.get(attribute.getValueFrom()).getAttribute().getField().getValue()) != 0) {
                                dataTitle.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }

        if (!Helper.isEmpty(specialRecorder.getLocation().getRemark())){
            DataTextView etRemark = new DataTextView(this);
            etRemark.setAttribute(new SpecialAttribute("备注", specialRecorder.getLocation().getRemark())).setLayoutVer(true).setEnabled(false);
            lvContainer.addView(etRemark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Reuses the adapter created in initDataView and hands it the new location.
        photosAdapter.setInformation(specialRecorder.getLocation());

        if (specialRecorder.getLocation().getAudios().size() > 0) {
            RecorderAudio audio = specialRecorder.getLocation().getAudios().get(0);
            String timeLength = audio.getTimeLength();
            timeLength = StringUtils.isEmpty(timeLength) ? "0" : timeLength.replace("\"", "").trim();
            btnAudioPlayer.updateAudioSource(new AudioPlayerButton.AudioSourceInfo(Integer.parseInt(timeLength), audio.getFilePath()));
            btnAudioPlayer.requestLayout();
            btnAudioPlayer.setVisibility(View.VISIBLE);
        } else {
            btnAudioPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the converter by type code; the object must actually be the class named for its code,
     * or the cast throws ClassCastException. Thirteen codes are handled, and any other code yields
     * null.
     */
    private SpecialRecorder specialRecorderWith(PointInformation information){
        switch (information.getSpecTypeCode()){
            case "SA0202":
                return ((PointKzZhZhzNc)information).toRecorder();
            case "SA0203":
                return ((PointZhzYhYhMt)information).toRecorder();
            case "SA0301":
                return ((PointRhPwk)information).toRecorder();
            case "SA0401":
                return ((PointHcSt)information).toRecorder();
            case "SA0504":
                return ((PointQdFfCsd)information).toRecorder();
            case "SA0601":
                return ((PointZhXsYsSyd)information).toRecorder();
            case "SA1001":
                return ((PointDxsQsJj)information).toRecorder();
            case "SA1301":
                return ((PointPcShk)information).toRecorder();
            case "SA1401":
                return ((PointPcGtTqwTcDmDw)information).toRecorder();
            case "SA1501":
                return ((PointPcLzLcLdLjWt)information).toRecorder();
            case "SA1701":
                return ((PointJbd)information).toRecorder();
            case "SA0201":
                return ((PointZhiLiGyJqq)information).toRecorder();
            case "SA1601":
                return ((PointPublicSigns)information).toRecorder();
            default:
                break;
        }
        return null;
    }

    /**
     * Created once in initMenu and reused for every tap on "更多".
     */
    private ListPopupWindow popMenu;
    /**
     * Modal dropdown 90 dp wide, offset 10 dp from its anchor. An item with tag 0 opens the
     * editor, tag 1 asks for confirmation before deleting, and any other tag does nothing.
     */
    private void initMenu() {
        popMenu = new ListPopupWindow(this);
        popMenu.setBackgroundDrawable(ResourceHelper.drawableFrom(this, R.drawable.shape_rl_round_e5_white));
        popMenu.setVerticalOffset(DisplayHelper.dp2px(this, 10));
        MenuAdapter adapter = new MenuAdapter(this);
        popMenu.setAdapter(adapter);
        popMenu.setWidth(DisplayHelper.dp2px(this, 90));
        popMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popMenu.setModal(true);
        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first so the dropdown is closed before the editor or the confirmation
                // dialog opens.
                popMenu.dismiss();
                MenuAdapter.DetailFunction function = (MenuAdapter.DetailFunction) parent.getAdapter().getItem(position);
                if (function.getTag() == 0) {
                    edit();
                } else if(function.getTag() == 1) {
                    new LhAlertDialog.Builder(DetailActivity.this)
                            .setMessage("数据删除后将无法恢复,是否需要删除？")
                            .setPositiveButton("删除", (dialog, which) -> {
                                dialog.dismiss();
                                // The keyboard is hidden before the delete request starts.
                                KeyboardHelper.hideKeyboard(lvContainer);
                                DetailActivity.this.delete();
                            })
                            .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                            .show();
                }
            }
        });
    }

    /**
     * The anchor is set on every tap to the tapped view; end alignment is applied only on API 19
     * and above.
     */
    View.OnClickListener onMore = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            popMenu.setAnchorView(v);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popMenu.setDropDownGravity(Gravity.END);
            }
            popMenu.show();
        }
    };

    /**
     * Opens the editor on the current point. Its change callback stores the original point only
     * the first time, so after any number of edits finish still compares the original with the
     * latest. It then swaps the static point and rebuilds the rows 50 ms later.
     */
    private void edit(){
        EditActivity.startEdit(this, information, new EditActivity.OnEditInformationListener() {
            @Override
            public void onChanged(PointInformation information) {
                if (oldInformation == null) {
                    oldInformation = DetailActivity.information;
                }
                DetailActivity.information = information;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reInitDataView();
                    }
                },50);

            }

            @Override
            public void onInformationDeleted() {

            }
        });
    }
    /**
     * Sends the owner's user id and the record id under TAG_DELETE; the result comes back only
     * through the observers registered in observerSuccessData and observerErrorData.
     */
    private void delete(){
        viewModel.deleteSpecialRecorders(TAG_DELETE, specialRecorder.getLocation().getUserId(),specialRecorder.getLocation().getId());
    }
}
