/*
 * Every setContentView overload installs the shared navigation layout, sets up its toolbar, and
 * then puts the caller's view into that layout's content container. onCreateContentLayout finds
 * the app bar and the container, and it wraps the container in a UIController, so controller
 * screens cover only the area under the toolbar. contentView must already be set by
 * onCreateContentLayout when a view is added, or addView fails on a null container. The toolbar
 * becomes the support action bar and, by default, shows a themed back icon that leads to
 * onBackPressed.
 */
package com.belrania.develop.design.compat;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.belrania.develop.design.R;
import com.belrania.develop.design.controller.UIController;

public abstract class LonHNavigationActivity extends LonHActivity {
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private ViewGroup contentView;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.activity_design_navigation);
        initToolBar();
        // Passing the container as parent with attachToRoot false gives the inflated root layout
        // params suited to the container; the view is then added explicitly on the next line.
        View view = LayoutInflater.from(this).inflate(layoutResID, contentView, false);
        contentView.addView(view);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(R.layout.activity_design_navigation);
        initToolBar();
        contentView.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(R.layout.activity_design_navigation);
        initToolBar();
        contentView.addView(view, params);
    }

    @Override
    protected final void onCreateContentLayout() {
        appBarLayout = findViewById(R.id.appbar_layout);
        contentView = findViewById(R.id.design_lay_content);
        if (useElevation() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout.setTargetElevation(0f);
        }
        // controller is a field of the base class; passing this as listener means the activity
        // receives each switch to a non-original controller screen.
        controller = UIController.Builder.create()
                .setControllerListener(this)
                .setOriginalView(contentView)
                .build();
    }

    private void initToolBar() {
        toolbar = findViewById(R.id.design_toolbar);
        setSupportActionBar(toolbar);
        if (useLeftBack()) {
            // The icon comes from the current theme's attribute, and the TypedArray is recycled as
            // soon as the drawable is read.
            final TypedArray attr = obtainStyledAttributes(new int[]{R.attr.attr_design_back_icon});
            Drawable drawable = attr.getDrawable(0);
            attr.recycle();
            toolbar.setNavigationIcon(drawable);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftBack();
                }
            });
        }
    }

    public final Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Subclasses can override this to change what the toolbar's back icon does; by default it
     * behaves like the system back key.
     */
    protected void onLeftBack() {
        onBackPressed();
    }

    protected boolean useLeftBack() {
        return true;
    }

    protected boolean useElevation() {
        return true;
    }

    /**
     * Final so no subclass can turn translucency on for a screen with a toolbar.
     */
    @Override
    protected final boolean useTranslucent() {
        return false;
    }

    @Override
    protected boolean useDarkMode() {
        return false;
    }
}
