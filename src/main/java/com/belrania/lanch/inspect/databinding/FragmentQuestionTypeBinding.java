/*
 * Gives typed access to the layout that holds one ChoiceIssueTypeView, either by inflating that
 * layout or by attaching to a view already inflated from it. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to its deprecated sibling, which hands the
 * layout id to ViewDataBinding. Callers keep the returned binding and reach the list through
 * rvTypeList.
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
 * Binding for the multi-choice list of issue types in the create-issue form.
 */
public abstract class FragmentQuestionTypeBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view found in the inflated layout, so it refers to the
   * same view for the life of the binding.
   */
  @NonNull
  public final com.belrania.lanch.inspect.module.issue.widget.ChoiceIssueTypeView rvTypeList;

  protected FragmentQuestionTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.belrania.lanch.inspect.module.issue.widget.ChoiceIssueTypeView rvTypeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTypeList = rvTypeList;
  }

  @NonNull
  public static FragmentQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new hierarchy is added to root; with a null root nothing is
    // attached and no parent layout params are applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQuestionTypeBinding>inflateInternal(inflater, R.layout.fragment_question_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuestionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root view to a container
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentQuestionTypeBinding>inflateInternal(inflater, R.layout.fragment_question_type, null, false, component);
  }

  @NonNull
  public static FragmentQuestionTypeBinding bind(@NonNull View view) {
    // The view must have been inflated from fragment_question_type, because the lookup is keyed on
    // that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQuestionTypeBinding)bind(component, view, R.layout.fragment_question_type);
  }
}
