/*
 * Binding base for fragment_choice_question_type. It exposes a content container, a
 * ChoiceIssueTypeView field named rvTypeList, a check-all CheckedTextView and a completion
 * TextView as final fields. The inflate overloads go through ViewDataBinding.inflateInternal with
 * this layout and the default or an explicit component. The bind overloads look up the binding of
 * a view that is already inflated. A concrete subclass supplies the views to the protected
 * constructor.
 */
package com.belrania.lanch.inspect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.module.issue.widget.ChoiceIssueTypeView;

public abstract class FragmentChoiceQuestionTypeBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView checkAll;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ChoiceIssueTypeView rvTypeList;

  @NonNull
  public final TextView tvCompleted;

  /**
   * Every view reference is fixed once assigned here. _localFieldCount is passed through for the
   * base class's observed-field tracking.
   */
  protected FragmentChoiceQuestionTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckedTextView checkAll, ConstraintLayout clContent,
      ChoiceIssueTypeView rvTypeList, TextView tvCompleted) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkAll = checkAll;
    this.clContent = clContent;
    this.rvTypeList = rvTypeList;
    this.tvCompleted = tvCompleted;
  }

  /**
   * If root is null, no parent layout params are used. If attachToRoot is true, the inflated view
   * is added to root.
   */
  @NonNull
  public static FragmentChoiceQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChoiceQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChoiceQuestionTypeBinding>inflateInternal(inflater, R.layout.fragment_choice_question_type, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChoiceQuestionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null root and no attach, so the caller must attach getRoot()
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChoiceQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach leave the root detached, using whatever component was passed.
    return ViewDataBinding.<FragmentChoiceQuestionTypeBinding>inflateInternal(inflater, R.layout.fragment_choice_question_type, null, false, component);
  }

  /**
   * The view should be the root of a fragment_choice_question_type inflation. The overload below
   * casts the base lookup's result to this type.
   */
  @NonNull
  public static FragmentChoiceQuestionTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChoiceQuestionTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentChoiceQuestionTypeBinding)bind(component, view, R.layout.fragment_choice_question_type);
  }
}
