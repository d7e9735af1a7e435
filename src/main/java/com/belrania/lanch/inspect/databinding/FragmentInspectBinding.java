/*
 * Abstract binding for the inspect fragment layout. It holds the toolbar, the GPS state image and
 * the bindings of two included layouts, the top panel and the controller panel. Every inflate and
 * bind overload ends in a ViewDataBinding call with R.layout.fragment_inspect, and the overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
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
 * Binding for the recording screen laid over the map: toolbar, GPS state, top panel and control panel.
 */
public abstract class FragmentInspectBinding extends ViewDataBinding {
  @NonNull
  public final com.belrania.lanch.inspect.databinding.LayoutInspectControllerBinding controllerPanel;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.belrania.lanch.inspect.databinding.LayoutInspectTopBinding topPanel;

  @NonNull
  public final android.widget.ImageView tvGpsState;

  /**
   * _localFieldCount is how many observed fields the subclass tracks. The view and child-binding
   * references are final and are set only here.
   */
  protected FragmentInspectBinding(Object _bindingComponent, View _root, int _localFieldCount, com.belrania.lanch.inspect.databinding.LayoutInspectControllerBinding controllerPanel, androidx.appcompat.widget.Toolbar toolbar, com.belrania.lanch.inspect.databinding.LayoutInspectTopBinding topPanel, android.widget.ImageView tvGpsState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controllerPanel = controllerPanel;
    // Registers each included binding with this parent binding; the toolbar and the image are
    // plain views and need no such step.
    setContainedBinding(this.controllerPanel);
    this.toolbar = toolbar;
    this.topPanel = topPanel;
    setContainedBinding(this.topPanel);
    this.tvGpsState = tvGpsState;
  }

  @NonNull
  public static FragmentInspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate, and the returned binding wraps
    // the inflated layout.
    return ViewDataBinding.<FragmentInspectBinding>inflateInternal(inflater, R.layout.fragment_inspect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInspectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentInspectBinding>inflateInternal(inflater, R.layout.fragment_inspect, null, false, component);
  }

  @NonNull
  public static FragmentInspectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInspectBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an inflated fragment_inspect layout; the result of the base bind
    // is cast to this type.
    return (FragmentInspectBinding)bind(component, view, R.layout.fragment_inspect);
  }
}
