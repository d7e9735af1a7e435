/*
 * Gives typed access to the top recording panel's views: three included item bindings for time,
 * distance and issue count, plus the GPS state text view, all set once in the constructor. Each
 * inflate and bind method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.layout_inspect_top, so they all return a binding built over that layout's root view.
 */
package com.belrania.lanch.inspect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.belrania.lanch.inspect.R;

/**
 * Binding for the top panel of the recording screen: time, distance and issue count, and the GPS hint.
 */
public abstract class LayoutInspectTopBinding extends ViewDataBinding {
  @NonNull
  public final com.belrania.lanch.inspect.databinding.LayoutInspectItemBinding lDistance;

  @NonNull
  public final com.belrania.lanch.inspect.databinding.LayoutInspectItemBinding lQuestion;

  @NonNull
  public final com.belrania.lanch.inspect.databinding.LayoutInspectTimeItemBinding lTime;

  @NonNull
  public final android.widget.TextView tvGpsState;

  /**
   * Each included binding is registered as contained, so a rebind requested by one item is routed
   * through this binding. The text view has no binding of its own and is only stored.
   */
  protected LayoutInspectTopBinding(Object _bindingComponent, View _root, int _localFieldCount, com.belrania.lanch.inspect.databinding.LayoutInspectItemBinding lDistance, com.belrania.lanch.inspect.databinding.LayoutInspectItemBinding lQuestion, com.belrania.lanch.inspect.databinding.LayoutInspectTimeItemBinding lTime, android.widget.TextView tvGpsState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lDistance = lDistance;
    setContainedBinding(this.lDistance);
    this.lQuestion = lQuestion;
    setContainedBinding(this.lQuestion);
    this.lTime = lTime;
    setContainedBinding(this.lTime);
    this.tvGpsState = tvGpsState;
  }

  @NonNull
  public static LayoutInspectTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. With attachToRoot false, root only supplies
    // layout parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by its resource id and returns the binding created for its root view.
    return ViewDataBinding.<LayoutInspectTopBinding>inflateInternal(inflater, R.layout.layout_inspect_top, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInspectTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and its layout_ attributes take effect
    // only once it is added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutInspectTopBinding>inflateInternal(inflater, R.layout.layout_inspect_top, null, false, component);
  }

  @NonNull
  public static LayoutInspectTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInspectTopBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's tree came from layout_inspect_top.
    return (LayoutInspectTopBinding)bind(component, view, R.layout.layout_inspect_top);
  }
}
