/*
 * Binding base for the fragment_countdown layout. It exposes two AppCompatImageView fields, image
 * and ivCountdown, and a Toolbar as final references set once in the protected constructor. The
 * inflate overloads reach ViewDataBinding.inflateInternal with this layout and either the default
 * component or an explicit one. The bind overloads cast the base lookup's result for a view that
 * is already inflated.
 */
package com.belrania.lanch.inspect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrania.lanch.inspect.R;

public abstract class FragmentCountdownBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView ivCountdown;

  @NonNull
  public final Toolbar toolbar;

  /**
   * image and ivCountdown share a type, so the order of these two parameters is what keeps each
   * field tied to the right view.
   */
  protected FragmentCountdownBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView image, AppCompatImageView ivCountdown, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.ivCountdown = ivCountdown;
    this.toolbar = toolbar;
  }

  /**
   * If root is null, no parent params are applied. If attachToRoot is true, the result is added to
   * root.
   */
  @NonNull
  public static FragmentCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCountdownBinding>inflateInternal(inflater, R.layout.fragment_countdown, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null root and no attach, so the caller must place getRoot() in a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCountdownBinding>inflateInternal(inflater, R.layout.fragment_countdown, null, false, component);
  }

  @NonNull
  public static FragmentCountdownBinding bind(@NonNull View view) {
    // The view should be the root of a fragment_countdown inflation. The cast below relies on the
    // base lookup returning this layout's binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCountdownBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCountdownBinding)bind(component, view, R.layout.fragment_countdown);
  }
}
