/*
 * Declares the binding for layout main, giving typed access to its root RelativeLayout and two
 * FrameLayouts, one for screens and one for a bottom ad container. Every inflate overload ends in
 * inflateInternal with R.layout.main, and the overloads without a component fill in the default
 * component from DataBindingUtil, while bind wraps a view that was already inflated.
 */
package com.raldenix.vk_parser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldenix.vk_parser.R;

@SuppressWarnings("all")
public abstract class MainBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout activityRoot;

  @NonNull
  public final FrameLayout adContainerBottom;

  @NonNull
  public final FrameLayout screensRoot;

  /**
   * The three views are assigned once here and stay final; MainBindingImpl supplies them from its
   * mapped bindings array.
   */
  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityRoot, FrameLayout adContainerBottom, FrameLayout screensRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRoot = activityRoot;
    this.adContainerBottom = adContainerBottom;
    this.screensRoot = screensRoot;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<MainBinding>inflateInternal(inflater, R.layout.main, root, attachToRoot, component);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the view is neither attached nor given parent layout parameters.
    return ViewDataBinding.<MainBinding>inflateInternal(inflater, R.layout.main, null, false, component);
  }

  public static MainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from R.layout.main; the looked-up binding is cast to this type.
    return (MainBinding)bind(component, view, R.layout.main);
  }
}
