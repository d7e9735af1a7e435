/*
 * Binding base for the activity_export_data layout. It exposes the toolbar, the search view, a
 * filter container holding three checkable filter labels, a RecyclerView list and a
 * MultipleStatusView as final view fields. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with this layout and the default binding component, or with an
 * explicit one. The bind overloads look up the binding of a view that is already inflated. A
 * concrete subclass maps the views and passes them to the protected constructor.
 */
package com.belrania.lanch.inspect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.MultipleStatusView;
import com.belrania.lanch.inspect.R;

public abstract class ActivityExportDataBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final SearchView svSearch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CheckedTextView tvFilterDate;

  @NonNull
  public final CheckedTextView tvFilterState;

  @NonNull
  public final CheckedTextView tvFilterType;

  /**
   * Each view reference is assigned once here and stays fixed for the life of the binding.
   * _localFieldCount goes to the base class to size its tracking of observed fields.
   */
  protected ActivityExportDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clFilter, RecyclerView list, MultipleStatusView statusView,
      SearchView svSearch, Toolbar toolbar, CheckedTextView tvFilterDate,
      CheckedTextView tvFilterState, CheckedTextView tvFilterType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFilter = clFilter;
    this.list = list;
    this.statusView = statusView;
    this.svSearch = svSearch;
    this.toolbar = toolbar;
    this.tvFilterDate = tvFilterDate;
    this.tvFilterState = tvFilterState;
    this.tvFilterType = tvFilterType;
  }

  /**
   * If attachToRoot is true, the inflated view is added to root. If root is null, it is inflated
   * without parent layout params.
   */
  @NonNull
  public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Callers that pass their own component get it handed straight to inflateInternal instead of the
   * default.
   */
  @NonNull
  @Deprecated
  public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityExportDataBinding>inflateInternal(inflater, R.layout.activity_export_data, root, attachToRoot, component);
  }

  /**
   * Behaves like inflating with a null root and attachToRoot false, so the caller must add
   * getRoot() to a parent itself.
   */
  @NonNull
  public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityExportDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach mean the returned root view is detached.
    return ViewDataBinding.<ActivityExportDataBinding>inflateInternal(inflater, R.layout.activity_export_data, null, false, component);
  }

  /**
   * The view should be the root of an activity_export_data inflation. The cast in the overload
   * below assumes the base lookup returns a binding for this layout.
   */
  @NonNull
  public static ActivityExportDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExportDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityExportDataBinding)bind(component, view, R.layout.activity_export_data);
  }
}
