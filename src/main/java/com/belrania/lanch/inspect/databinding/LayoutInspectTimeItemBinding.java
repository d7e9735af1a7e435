/*
 * Pairs a label TextView with a value TextView for elapsed time, using three bindable properties:
 * label, value and text colour. Unlike the inspect-item binding, it has no text-size property, so
 * sizes come from the layout alone. The setters are abstract, and the subclass applies each value
 * on the next binding pass. The getters return the last value stored, whether or not it has been
 * applied yet.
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
 * Binding for the elapsed time of an inspection (value over its label).
 */
public abstract class LayoutInspectTimeItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvLabel;

  @NonNull
  public final android.widget.TextView tvValue;

  /**
   * Shown in tvLabel; a null value is written to the view as is on the pass that applies it.
   */
  @Bindable
  protected java.lang.String mLabel;

  /**
   * Shown in tvValue. It is a ready-made string, so any time formatting must happen before it is
   * set.
   */
  @Bindable
  protected java.lang.String mValue;

  /**
   * Boxed so that it can be null. A null colour is skipped at bind time, and both views keep their
   * current colour.
   */
  @Bindable
  protected java.lang.Integer mTextColor;

  protected LayoutInspectTimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvLabel, android.widget.TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
  }

  /**
   * Like the other setters, this takes effect on the next binding pass rather than at once.
   */
  public abstract void setLabel(@Nullable java.lang.String label);

  @Nullable
  public java.lang.String getLabel() {
    return mLabel;
  }

  public abstract void setValue(@Nullable java.lang.String value);

  @Nullable
  public java.lang.String getValue() {
    return mValue;
  }

  public abstract void setTextColor(@Nullable java.lang.Integer textColor);

  @Nullable
  public java.lang.Integer getTextColor() {
    return mTextColor;
  }

  @NonNull
  public static LayoutInspectTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the item is added to root at once; otherwise root only supplies
    // layout params, or none when it is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutInspectTimeItemBinding>inflateInternal(inflater, R.layout.layout_inspect_time_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInspectTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutInspectTimeItemBinding>inflateInternal(inflater, R.layout.layout_inspect_time_item, null, false, component);
  }

  @NonNull
  public static LayoutInspectTimeItemBinding bind(@NonNull View view) {
    // The view must come from layout_inspect_time_item, because the lookup is keyed on that layout
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInspectTimeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutInspectTimeItemBinding)bind(component, view, R.layout.layout_inspect_time_item);
  }
}
