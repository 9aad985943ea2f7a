/*
 * Declares the binding for layout screen_load, whose only exposed view is its ProgressBar. The
 * inflate overloads all route to inflateInternal with R.layout.screen_load, using the default
 * DataBindingUtil component when none is given, while bind wraps a view already inflated from that
 * layout.
 */
package com.raldenix.vk_parser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldenix.vk_parser.R;

@SuppressWarnings("all")
public abstract class ScreenLoadBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stores the progress bar found by ScreenLoadBindingImpl; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ScreenLoadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static ScreenLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or root only lends layout
    // parameters.
    return ViewDataBinding.<ScreenLoadBinding>inflateInternal(inflater, R.layout.screen_load, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, leaving the view detached.
    return ViewDataBinding.<ScreenLoadBinding>inflateInternal(inflater, R.layout.screen_load, null, false, component);
  }

  public static ScreenLoadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenLoadBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for a view from R.layout.screen_load.
    return (ScreenLoadBinding)bind(component, view, R.layout.screen_load);
  }
}
