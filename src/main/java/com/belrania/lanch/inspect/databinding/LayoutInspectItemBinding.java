/*
 * Pairs a label TextView with a value TextView and four bindable properties: label and value
 * strings, a text colour and a text size. The setters are abstract. The subclass stores each
 * value, marks it dirty and updates the views on the next binding pass, while the getters here
 * return the last value stored whether or not it has been applied yet. The static inflate and bind
 * factories build the binding from layout_inspect_item.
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
 * Binding for one figure of an inspection (value over its label), e.g. distance or issue count.
 */
public abstract class LayoutInspectItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvLabel;

  @NonNull
  public final android.widget.TextView tvValue;

  /**
   * Shown in tvLabel; a null value is written to the view as is on the pass that applies it.
   */
  @Bindable
  protected java.lang.String mLabel;

  @Bindable
  protected java.lang.String mValue;

  /**
   * Boxed so that it can be null; a null colour is skipped at bind time, and both views keep the
   * colour they already had.
   */
  @Bindable
  protected java.lang.Integer mTextColor;

  /**
   * Also boxed. The subclass reads it as a pixel count and applies it only to tvValue, leaving
   * tvLabel's size as set in the layout.
   */
  @Bindable
  protected java.lang.Float mTextSize;

  protected LayoutInspectItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvLabel, android.widget.TextView tvValue) {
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

  public abstract void setTextSize(@Nullable java.lang.Float textSize);

  @Nullable
  public java.lang.Float getTextSize() {
    return mTextSize;
  }

  @NonNull
  public static LayoutInspectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the item is added to root at once; otherwise root only supplies
    // layout params, or none when it is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutInspectItemBinding>inflateInternal(inflater, R.layout.layout_inspect_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInspectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutInspectItemBinding>inflateInternal(inflater, R.layout.layout_inspect_item, null, false, component);
  }

  @NonNull
  public static LayoutInspectItemBinding bind(@NonNull View view) {
    // The view must come from layout_inspect_item, because the lookup is keyed on that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInspectItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutInspectItemBinding)bind(component, view, R.layout.layout_inspect_item);
  }
}
