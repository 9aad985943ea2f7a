/*
 * Base for frame-layout views that build their own data-binding layout. On construction it asks
 * LayoutId.Utils whether the subclass carries the annotation, inflates that layout id into this
 * view and keeps the binding, typed by the subclass, for getBinding. The window attach and detach
 * callbacks record whether the view is attached.
 */
package com.raldenix.vk_parser.engine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raldenix.vk_parser.engine.core.annotations.LayoutId;

public abstract class CustomView<TViewBinding extends ViewDataBinding> extends MyFrameLayout {

    protected Context context;
    private boolean attachedToWindow;
    private TViewBinding viewBinding;

    public CustomView(Context context) {
        super(context);
        initInternal(context);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInternal(context);
    }

    private void initInternal(Context context) {
        this.context = context;
        // Without the annotation nothing is inflated and the binding stays null, so getBinding
        // returns null for such subclasses.
        if (!LayoutId.Utils.hasAnnotation(this, CustomView.class)) {
            return;
        }
        int layoutId = LayoutId.Utils.getId(this, CustomView.class);
        // attachToParent is true, so the inflated root is added as a child of this layout straight
        // away.
        this.viewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, true);
    }

    public TViewBinding getBinding() {
        return viewBinding;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attachedToWindow = false;
    }
}
