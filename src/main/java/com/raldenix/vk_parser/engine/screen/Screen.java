/*
 * Base class for a screen that inflates its data-binding layout and keeps the root view, binding,
 * context and stack mode that ScreensManager reads. createView must run before getRootView or
 * getBinding return anything other than null. Until setMode is called, the mode is
 * DISABLED_ON_BACK_STACK.
 */
package com.raldenix.vk_parser.engine.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldenix.vk_parser.engine.Entity;

public abstract class Screen<TViewBinding extends ViewDataBinding> extends Entity {
    private View rootView;
    private Mode mode = Mode.DISABLED_ON_BACK_STACK;
    protected Context context;
    private TViewBinding viewBinding;

    public Screen() {

    }

    public final View createView(LayoutInflater inflater, ViewGroup container) {
        context = container.getContext();
        // attachToRoot is false, so the container is used only for layout parameters and the
        // manager adds the view to it itself.
        viewBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        rootView = viewBinding.getRoot();
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    protected TViewBinding getBinding() {
        return viewBinding;
    }

    /**
     * Задает корневой LayoutId для данного экрана
     */
    protected abstract int getLayoutId();

}
