/*
 * Holds typed references to the nine views of the recording-screen control panel: two
 * CountdownViews, four IconTextViews, the ConstraintLayout panel, a ConstraintLayout Group and a
 * toast TextView. There are no bindable variables, so callers set listeners, text and visibility
 * on these fields directly after obtaining the binding. The subclass resolves each view by id and
 * passes it to the constructor, after which every reference is final.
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
 * Binding for the control panel of the recording screen: pause, resume, finish, lock and record-issue.
 */
public abstract class LayoutInspectControllerBinding extends ViewDataBinding {
  /**
   * btnFinish and btnUnlockScreen are CountdownViews, while the lock, pause, record and resume
   * buttons are IconTextViews.
   */
  @NonNull
  public final com.belrania.lanch.inspect.widget.CountdownView btnFinish;

  @NonNull
  public final com.belrania.lanch.inspect.widget.IconTextView btnLockScreen;

  @NonNull
  public final com.belrania.lanch.inspect.widget.IconTextView btnPause;

  @NonNull
  public final com.belrania.lanch.inspect.widget.IconTextView btnRecordQuestion;

  @NonNull
  public final com.belrania.lanch.inspect.widget.IconTextView btnResume;

  @NonNull
  public final com.belrania.lanch.inspect.widget.CountdownView btnUnlockScreen;

  /**
   * The inner panel, kept apart from the root FrameLayout, which has no public field.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout controllerPanel;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references in the layout, so
   * changing groupResume's visibility changes those views together.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group groupResume;

  @NonNull
  public final android.widget.TextView tvRecordToast;

  /**
   * Parameters run in alphabetical order of field name, not in layout order, and the subclass must
   * pass each view in exactly this position.
   */
  protected LayoutInspectControllerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.belrania.lanch.inspect.widget.CountdownView btnFinish, com.belrania.lanch.inspect.widget.IconTextView btnLockScreen, com.belrania.lanch.inspect.widget.IconTextView btnPause, com.belrania.lanch.inspect.widget.IconTextView btnRecordQuestion, com.belrania.lanch.inspect.widget.IconTextView btnResume, com.belrania.lanch.inspect.widget.CountdownView btnUnlockScreen, androidx.constraintlayout.widget.ConstraintLayout controllerPanel, androidx.constraintlayout.widget.Group groupResume, android.widget.TextView tvRecordToast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.btnLockScreen = btnLockScreen;
    this.btnPause = btnPause;
    this.btnRecordQuestion = btnRecordQuestion;
    this.btnResume = btnResume;
    this.btnUnlockScreen = btnUnlockScreen;
    this.controllerPanel = controllerPanel;
    this.groupResume = groupResume;
    this.tvRecordToast = tvRecordToast;
  }

  @NonNull
  public static LayoutInspectControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the panel is added to root at once; otherwise root only supplies
    // layout params, or none when it is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutInspectControllerBinding>inflateInternal(inflater, R.layout.layout_inspect_controller, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutInspectControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutInspectControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutInspectControllerBinding>inflateInternal(inflater, R.layout.layout_inspect_controller, null, false, component);
  }

  @NonNull
  public static LayoutInspectControllerBinding bind(@NonNull View view) {
    // The view must come from layout_inspect_controller, because the lookup is keyed on that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInspectControllerBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutInspectControllerBinding)bind(component, view, R.layout.layout_inspect_controller);
  }
}
