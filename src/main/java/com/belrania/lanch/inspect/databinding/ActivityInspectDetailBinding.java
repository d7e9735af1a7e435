/*
 * Binding base for activity_inspect_detail. It exposes a toolbar, a header ConstraintLayout, a map
 * FrameLayout, start and end address rows with their text views, and three nested bindings:
 * lDistance and lQuestion of one item type, and lTime of a time item type. The protected
 * constructor stores the views and registers each nested binding as contained by this one. The
 * static inflate and bind overloads reach ViewDataBinding.inflateInternal or the base bind with
 * the default component unless one is given.
 */
package com.belrania.lanch.inspect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrania.lanch.inspect.R;

public abstract class ActivityInspectDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flMapContainer;

  /**
   * lDistance and lQuestion share one item binding type, so only the field tells the two rows
   * apart.
   */
  @NonNull
  public final LayoutInspectItemBinding lDistance;

  @NonNull
  public final LayoutInspectItemBinding lQuestion;

  @NonNull
  public final LayoutInspectTimeItemBinding lTime;

  @NonNull
  public final LinearLayout llEndAddress;

  @NonNull
  public final ConstraintLayout llHeader;

  @NonNull
  public final LinearLayout llStartAddress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEndAddress;

  @NonNull
  public final TextView tvStartAddress;

  /**
   * Parameter order must match the concrete subclass's super call, because several parameters
   * share a type. Swapping lDistance and lQuestion, or the two address TextViews, would compile
   * but bind the wrong views.
   */
  protected ActivityInspectDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flMapContainer, LayoutInspectItemBinding lDistance,
      LayoutInspectItemBinding lQuestion, LayoutInspectTimeItemBinding lTime,
      LinearLayout llEndAddress, ConstraintLayout llHeader, LinearLayout llStartAddress,
      Toolbar toolbar, TextView tvEndAddress, TextView tvStartAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMapContainer = flMapContainer;
    this.lDistance = lDistance;
    // setContainedBinding makes this binding the container of the nested one, so a rebind
    // requested by the nested binding is forwarded here. This applies to all three nested
    // bindings.
    setContainedBinding(this.lDistance);
    this.lQuestion = lQuestion;
    setContainedBinding(this.lQuestion);
    this.lTime = lTime;
    setContainedBinding(this.lTime);
    this.llEndAddress = llEndAddress;
    this.llHeader = llHeader;
    this.llStartAddress = llStartAddress;
    this.toolbar = toolbar;
    this.tvEndAddress = tvEndAddress;
    this.tvStartAddress = tvStartAddress;
  }

  /**
   * If root is null, the layout is inflated without parent params. If attachToRoot is true, the
   * result is added to root.
   */
  @NonNull
  public static ActivityInspectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInspectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInspectDetailBinding>inflateInternal(inflater, R.layout.activity_inspect_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInspectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null root and no attach. The caller places getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInspectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes the explicit component through in place of DataBindingUtil's default.
    return ViewDataBinding.<ActivityInspectDetailBinding>inflateInternal(inflater, R.layout.activity_inspect_detail, null, false, component);
  }

  @NonNull
  public static ActivityInspectDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of an activity_inspect_detail inflation. The cast relies on the base
   * lookup returning this layout's binding.
   */
  @Deprecated
  public static ActivityInspectDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInspectDetailBinding)bind(component, view, R.layout.activity_inspect_detail);
  }
}
