/*
 * Base type for each screen that ControllerLayout can show. The view is either passed in at
 * construction or inflated from viewLayoutId on the first getView. Attach, detach and destroy
 * callbacks let subclasses start and stop work. Subclasses state whether the original view stays
 * visible and which screen a click leads to. newInstance builds a subclass through its no-argument
 * constructor and injects the context afterwards.
 */
package com.belrania.develop.design.controller;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public abstract class ControllerView {
    private Context context;
    private View view;

    protected ControllerView() {
    }

    public ControllerView(Context context) {
        this(context, null);
    }

    public ControllerView(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    /**
     * The view is inflated at most once and cached; a layout id of 0 means a view must have been
     * passed in, otherwise this throws.
     */
    public final View getView() {
        if (view == null && viewLayoutId() != 0) {
            view = View.inflate(context, viewLayoutId(), (ViewGroup) null);
        }
        if (this.view == null) {
            throw new IllegalArgumentException(String.format(" view of %s is null", getClass().getSimpleName()));
        }
        return view;
    }

    protected void onAttached() {

    }

    protected void onDetach() {

    }

    protected void destroy() {
        Log.d("Controller-debug", "destroy "+getClass().getSimpleName());
        this.context = null;
        this.view = null;
    }

    /**
     * Returns null instead of throwing when the class cannot be instantiated, for example when it
     * is abstract or has no accessible no-argument constructor, so callers must check the result.
     */
    protected static <T extends ControllerView> T newInstance(Class<T> clz, Context context) {
        T object = null;
        try {
            object = clz.newInstance();
            object.setContext(context);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * With the default false, ControllerLayout sets no click listener, so clickTo is not consulted
     * for clicks on the view.
     */
    protected boolean clickable() {
        return false;
    }

    protected abstract boolean originalVisibility();

    protected abstract int viewLayoutId();

    protected abstract Class<? extends ControllerView> clickTo();

}
