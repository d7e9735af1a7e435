/*
 * Through its Builder, a ControllerLayout is put in the original view's place in its parent, at
 * the same child index and with the same layout params, and the original is moved inside it. For
 * an Activity the original is the first child of android.R.id.content; a View must already have a
 * parent. changeTo and changeToOriginal pass straight to the layout and do nothing once destroy
 * has run.
 */
package com.belrania.develop.design.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an Activity's content view or a View in a layout that can switch between controller views.
 */
public class UIController {
    private ControllerLayout layout;
    private Context context;

    private UIController(OnUIControllerListener listener, Object object) {
        initOriginal(listener, object);
    }

    private void initOriginal(OnUIControllerListener listener, Object object) {
        if (object == null) {
            throw new IllegalArgumentException(String.format("Original Object can not been null point"));
        }
        View original = null;
        ViewGroup viewGroup = null;
        int fromIndex = 0;
        if (object instanceof Activity) {
            Activity activity = (Activity) object;
            viewGroup = activity.findViewById(android.R.id.content);
            original = viewGroup != null ? viewGroup.getChildAt(0) : null;
            context = activity;
        } else if (object instanceof View) {
            original = (View) object;
            viewGroup = (ViewGroup) original.getParent();
            if (viewGroup == null) {
                throw new IllegalArgumentException(String.format("Original Object can not been null point"));
            }
            context = viewGroup.getContext();
        } else {
            throw new IllegalArgumentException(String.format("Original Object must is Kind of Activity Or View"));
        }

        // Finds the original's position so the wrapper takes exactly its place; with children A,
        // original, C, fromIndex is 1 and the order stays A, wrapper, C. fromIndex stays 0 if the
        // original is not found.
        int childCount = viewGroup != null ? viewGroup.getChildCount() : 0;
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child == original) {
                fromIndex = i;
                break;
            }
        }
        if (viewGroup != null) {
            // The original must leave its parent before ControllerLayout can add it, since an
            // Android view may have only one parent.
            viewGroup.removeView(original);
        }
        if (viewGroup == null) {
            throw new IllegalArgumentException(String.format("Original Object have not parent"));
        }
        layout = new ControllerLayout(context, listener);
        // The removed view still holds its layout params, and reusing them gives the wrapper the
        // space the original had.
        ViewGroup.LayoutParams lp = original.getLayoutParams();
        viewGroup.addView(layout, fromIndex, lp);
        OriginalControllerView originalController = new OriginalControllerView(context, original);
        layout.attachOriginalView(originalController);
    }


    public void changeTo(Class<? extends ControllerView> viewClass) {
        if (layout != null) {
            layout.changeTo(viewClass);
        }
    }

    public void changeToOriginal() {
        if (layout != null) {
            layout.changeTo(OriginalControllerView.class);
        }
    }

    /**
     * layout is nulled after it is destroyed, so later switch calls are ignored.
     */
    public void destroy() {
        Log.d("Controller-debug", "destroy "+getClass().getSimpleName());
        layout.destroy();
        layout = null;
        context=null;
    }

    public static class Builder {

        private OnUIControllerListener listener;
        private Object original;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setControllerListener(OnUIControllerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOriginalView(Activity activity) {
            this.original = activity;
            return this;
        }

        public Builder setOriginalView(View view) {
            this.original = view;
            return this;
        }

        /**
         * listener may be null; a null original makes the constructor throw
         * IllegalArgumentException.
         */
        public UIController build() {
            return new UIController(listener, original);
        }
    }
}
