/*
 * Loading screen that spins the image with id img_loading for as long as it is attached, while the
 * original view stays visible beneath it.
 */
package com.belrania.develop.design.controller;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.belrania.develop.design.R;

public class LoadingControllerView extends ControllerView {

    ImageView imageView;
    Animation animation;

    /**
     * Each attach builds a new animation: a linear turn from 0 to 360 degrees about the image
     * centre every 500 ms, repeated Integer.MAX_VALUE times. The image lookup is cached across
     * attaches, and onDetach and destroy cancel the animation.
     */
    @Override
    protected void onAttached() {
        super.onAttached();
        if (imageView == null) {
            imageView = getView().findViewById(R.id.img_loading);
        }
        // Setting a click listener makes the full-size view clickable, so taps are taken here and
        // do not reach the visible original view below.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("KKKKK", "loading click");
            }
        });
        animation =
                new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    @Override
    protected void destroy() {
        if(animation!=null){
            animation.cancel();
            animation = null;
        }
        super.destroy();
    }

    @Override
    protected int viewLayoutId() {
        return R.layout.layout_design_controller_loading;
    }

    /**
     * Final and null, so clicks never switch away from the loading screen.
     */
    @Override
    protected final Class<? extends ControllerView> clickTo() {
        return null;
    }

    @Override
    protected boolean originalVisibility() {
        return true;
    }
}
