/*
 * Exposes the three CheckedTextView filters of the export-data filter bar and one bindable click
 * listener that the layout applies to all three. Callers get the binding from an inflate or bind
 * factory and then call setClick. The concrete subclass stores the listener and sets it on the
 * three views during the next binding pass. Because one listener is shared, it tells the filters
 * apart by the View passed to onClick.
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
 * Binding for the filter bar of the export list; one click listener serves all three filters.
 */
public abstract class LayoutExportDataFilterBinding extends ViewDataBinding {
  /**
   * Final references resolved from the layout; the constructor receives them in date, state, type
   * order, which differs from their slot order in the subclass.
   */
  @NonNull
  public final android.widget.CheckedTextView tvFilterDate;

  @NonNull
  public final android.widget.CheckedTextView tvFilterState;

  @NonNull
  public final android.widget.CheckedTextView tvFilterType;

  /**
   * Written only through setClick. getClick returns whatever was last set, including null, even
   * before any binding pass has applied it.
   */
  @Bindable
  protected android.view.View.OnClickListener mClick;

  protected LayoutExportDataFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckedTextView tvFilterDate, android.widget.CheckedTextView tvFilterState, android.widget.CheckedTextView tvFilterType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFilterDate = tvFilterDate;
    this.tvFilterState = tvFilterState;
    this.tvFilterType = tvFilterType;
  }

  /**
   * The change reaches the views only on the next pass. Passing null leaves the filters with no
   * listener to call when clicked.
   */
  public abstract void setClick(@Nullable android.view.View.OnClickListener click);

  @Nullable
  public android.view.View.OnClickListener getClick() {
    return mClick;
  }

  @NonNull
  public static LayoutExportDataFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the bar is added to root at once; otherwise root only supplies
    // layout params, or none when it is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutExportDataFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutExportDataFilterBinding>inflateInternal(inflater, R.layout.layout_export_data_filter, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutExportDataFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutExportDataFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutExportDataFilterBinding>inflateInternal(inflater, R.layout.layout_export_data_filter, null, false, component);
  }

  @NonNull
  public static LayoutExportDataFilterBinding bind(@NonNull View view) {
    // The view must come from layout_export_data_filter, because the lookup is keyed on that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutExportDataFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutExportDataFilterBinding)bind(component, view, R.layout.layout_export_data_filter);
  }
}
