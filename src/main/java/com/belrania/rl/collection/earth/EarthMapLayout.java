/*
 * Wraps a MapBuilder map in a RelativeLayout together with a map control bar, a hidden two-way
 * layer switch and an animated center marker. Map events arrive at onMapListener. While the center
 * marker is shown, a scope change first plays the marker's lift and ripple animations and reaches
 * the outer listener only when the ripple ends; otherwise it is forwarded at once. Layer changes
 * come either from the LayerSwitch through onMapLayerChanged or from the control bar's dialog
 * through setLayer, which also reapplies any topic tile layer. Touch interception keeps an
 * optional parent ScrollView from taking map gestures.
 */
package com.belrania.rl.collection.earth;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrania.develop.design.helper.KeyboardHelper;
import com.belrania.develop.map.base.MapParams;
import com.belrania.develop.map.base.OnMapListener;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.rl.share.widget.MapControlView;
import com.belrania.lanch.rl.share.widget.MapLayerSettingDialog;
import com.belrania.rl.collection.R;

import java.util.List;

public class EarthMapLayout extends RelativeLayout implements LayerSwitch.OnLaySwitchListener {

    private MapBuilder map;
    private LayerSwitch layerSwitch;
    ImageView mImgCenter;
    ImageView mImgCenterSens;
    ImageView mImgCenterAmm;
    private ScrollView scrollView;
    private OnMapListener<Object> listener;
    private RelativeLayout rvCenter;
    private String mMapLayer = MapParams.mapLayer();
    private AnimatorSet mCenterAnm;
    private AnimationSet mSensAnm;
    private AnimationSet mWaitAnm;
    /**
     * The end of the ripple animation is the point where a deferred scope change is finally
     * reported, through waiting.
     */
    private Animator.AnimatorListener onCenterListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            waiting();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    private MapControlView mapControlView;
    private String mTopicId;

    /**
     * 中心标记变化及地图监听处理
     */
    OnMapListener<Object> onMapListener = new OnMapListener<Object>() {
        @Override
        public void onMapScopeChanged() {
            // Example: with the marker visible, the lift runs for 400 ms while the ripple waits
            // out its 400 ms start delay and then runs for 400 ms. The outer listener therefore
            // hears of the change about 800 ms later.
            if (rvCenter.getVisibility() == VISIBLE) {
                mImgCenterSens.startAnimation(mSensAnm);
                mCenterAnm.start();
            } else {
                if (listener != null)
                    listener.onMapScopeChanged();
            }
        }

        @Override
        public void onMapTouchPoint(WgsLocation location, List<Object> points) {
            if (listener != null) {
                listener.onMapTouchPoint(location, points);
            }
        }

        @Override
        public void onMapCenterChanged() {
            if (listener != null) {
                listener.onMapCenterChanged();
            }
        }
    };
    /**
     * Called by the LayerSwitch. Unlike setLayer, it neither records the layer in mMapLayer nor
     * reapplies the topic layer.
     */
    @Override
    public void onMapLayerChanged(@NonNull String mapLayer) {
        map.setMapLayer(mapLayer);
    }

    public EarthMapLayout(Context context) {
        this(context, null);
    }

    public EarthMapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EarthMapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EarthMapLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any gesture other than a finger lift asks the ScrollView not to intercept, so map drags
        // are not taken as scrolls. The lift hands scrolling back.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (scrollView != null)
                scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            if (scrollView != null) scrollView.requestDisallowInterceptTouchEvent(true);
        }

        // The keyboard is hidden on each intercepted event, but only when a ScrollView has been
        // set.
        if (scrollView != null)
            KeyboardHelper.hideKeyboard(this);
        // Returning false means this layout never intercepts, so the map and controls still
        // receive every event.
        return false;
    }

    public void setListener(OnMapListener<Object> l) {
        listener = l;
    }

    public MapBuilder map() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event that reaches this layout stops it from passing on to views behind
        // it.
        return true;
    }

    public void showMapSwitch() {
        layerSwitch.setVisibility(VISIBLE);
    }

    public void setScrollView(ScrollView sv) {
        scrollView = sv;
    }

    public void showCenterIcon(boolean visible) {
        // The animations are built once, lazily, and kept while the marker is hidden, so showing
        // the marker again reuses them.
        if (visible) {
            rvCenter.setVisibility(VISIBLE);
            initSensAnm();
            initWaitAnm();
            initCenterAnm();
        } else {
            rvCenter.setVisibility(GONE);
        }
    }

    private void init(Context context) {
        // The layout must be inflated before MapBuilder attaches to the fv_map frame it contains.
        inflate(context, R.layout.view_core_earth_map_layout, this);
        map = MapBuilder.create(onMapListener);
        map.attachedToView((FrameLayout) findViewById(R.id.fv_map));
        mapControlView = findViewById(R.id.map_control_view);
        rvCenter = findViewById(R.id.rv_center);
        mImgCenter = findViewById(R.id.img_center);
        mImgCenterSens = findViewById(R.id.img_center_sens);
        mImgCenterAmm = findViewById(R.id.img_center_amm);
        layerSwitch = findViewById(R.id.cv_switch);
        layerSwitch.setListener(this);
        // The layer switch starts hidden; showMapSwitch reveals it.
        layerSwitch.setVisibility(GONE);
        // This call builds mSensAnm and mCenterAnm, which onMapScopeChanged uses whenever the
        // marker is visible.
        showCenterIcon(true);

        mapControlView.setOnBtnLayerClick(v -> {
            MapLayerSettingDialog mapLayerSettingDialog = new MapLayerSettingDialog();
            mapLayerSettingDialog.setOnLaySwitchListener(this::setLayer);
            // The cast requires this view to live in a FragmentActivity. The dialog's choice goes
            // to setLayer.
            mapLayerSettingDialog.showNow(((FragmentActivity)getContext()).getSupportFragmentManager(), null);
        });
    }

    public MapControlView getMapControlView() {
        return mapControlView;
    }


    private void initSensAnm() {
        if (mSensAnm == null) {
            // Moves the sensor icon up by half its own height over 400 ms, overshooting past the
            // end value before it settles.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
            translateAnimation.setDuration(400);
            mSensAnm = new AnimationSet(true);
            mSensAnm.addAnimation(translateAnimation);
            mSensAnm.setInterpolator(new OvershootInterpolator());
        }
    }

    private void initWaitAnm() {
        if (mWaitAnm == null) {
            RotateAnimation rotate = new RotateAnimation(-30f, 30f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.0F);
            rotate.setDuration(800);
            rotate.setRepeatCount(10);

            AlphaAnimation alpha = new AlphaAnimation(0.5f, 1f);
            alpha.setDuration(800);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 1f);
            scaleAnimation.setDuration(800);
            scaleAnimation.setRepeatCount(Animation.INFINITE);

            mWaitAnm = new AnimationSet(true);
            mWaitAnm.setRepeatCount(10);
            mWaitAnm.setRepeatMode(Animation.REVERSE);
            mWaitAnm.addAnimation(scaleAnimation);
            mWaitAnm.setInterpolator(new LinearInterpolator());
        }
    }

    private void initCenterAnm() {
        if (mCenterAnm == null) {
            PropertyValuesHolder alphaPVH = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            // The ripple icon grows from 1.2 to 8 times its size while fading from opaque to
            // transparent over 400 ms, after a 400 ms start delay.
            PropertyValuesHolder scaleXPVH = PropertyValuesHolder.ofFloat("scaleX", 1 + 0.2f, 8f);
            PropertyValuesHolder scaleYPVH = PropertyValuesHolder.ofFloat("scaleY", 1 + 0.2f, 8f);
            ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(mImgCenterAmm, alphaPVH, scaleXPVH, scaleYPVH);
            alphaAnimator.setDuration(400);
            mCenterAnm = new AnimatorSet();
            mCenterAnm.playTogether(alphaAnimator);
            mCenterAnm.addListener(onCenterListener);
            mCenterAnm.setInterpolator(new LinearInterpolator());
            mCenterAnm.setStartDelay(400);
        }
    }

    /**
     * 等待中心图标恢复。检测地图状态
     */
    private void waiting() {
        if (null != listener) {
            listener.onMapScopeChanged();
        }
    }

    public void setLayer(String layer) {
        this.mMapLayer = layer;
        map.setMapLayer(layer);
        // A stored non-empty topic id is applied again after the base layer changes, keeping the
        // topic tiles together with the new layer.
        if (!TextUtils.isEmpty(mTopicId)) {
            setTopicId(mTopicId);
        }
    }

    public void setTopicId(String topicId) {
        // The id is stored so that setLayer can restore it.
        this.mTopicId = topicId;
        map.showTiledImageLayer(topicId);
    }

    public String getLayer() {
        return mMapLayer;
    }
}
