/*
 * Text view driven by XML attributes: it loads a font from assets, applies a text case once to the
 * initial text, and sets up uniform autosize, which runs again after each text change. A plain
 * colour background is replaced by a rounded GradientDrawable of the same colour, with a matching
 * outline on API 21 and up. A copy constructor clones another instance's visual state.
 */
package com.raldenix.vk_parser.engine.view.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.raldenix.vk_parser.R;

public class FontTextView extends AppCompatTextView {

    public enum TextCase {
        NONE, UPPER, LOVER;

        /**
         * Maps the text_case int: 1 gives UPPER and 2 gives LOVER. Any other value, including the
         * default 0, gives NONE.
         */
        public static TextCase fromId(int id) {
            switch (id) {
                case 1:
                    return UPPER;
                case 2:
                    return LOVER;
            }
            return NONE;
        }
    }

    private TextCase mTextCase;
    private float mBackgroundCornerRadius;
    private float mMaxTextSize = -1;
    private boolean mAutosize;

    public FontTextView(Context context) {
        super(context);
        mTextCase = TextCase.NONE;
        init(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextCase = TextCase.NONE;
        updateAttributes(context, attrs);
        init(context);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextCase = TextCase.NONE;
        updateAttributes(context, attrs);
        init(context);
    }

    /**
     * Copies the source's current state rather than its XML attributes. Width and height are its
     * laid-out pixel size, so a source that has not been measured yet gives 0.
     */
    public FontTextView(FontTextView v) {
        this(v.getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(v.getElevation());
        }
        setText(v.getText());
        setWidth(v.getWidth());
        setHeight(v.getHeight());

        setTextColor(v.getTextColors());
        // getTextSize() returns pixels
        setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getTextSize());
        setTypeface(v.getTypeface());
        setGravity(v.getGravity());
        setTextScaleX(v.getTextScaleX());
        // An autosizing source gets uniform autosize from 1 to 1000 px in steps of 1 here, without
        // the source's max_text_size.
        if (v.mAutosize) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this, 1, 1000, 1, 0);
        }
    }

    private void updateAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        mAutosize = arr.getBoolean(R.styleable.FontTextView_autosize, false);
        String fileName = arr.getString(R.styleable.FontTextView_font_file_name);
        mTextCase = TextCase.fromId(arr.getInt(R.styleable.FontTextView_text_case, 0));
        mBackgroundCornerRadius = arr.getDimension(R.styleable.FontTextView_background_corner_radius, 0);
        mMaxTextSize = arr.getDimension(R.styleable.FontTextView_max_text_size, -1);
        if (fileName != null) {
            // The file name is resolved under the assets fonts folder, so roboto.ttf loads
            // fonts/roboto.ttf.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
            setTypeface(tf);
        }
        arr.recycle();
    }

    private void init(Context context) {
        autosize();
        // Case conversion runs only here, on the text set so far. Text set later keeps the case it
        // was given.
        if (mTextCase != TextCase.NONE) {
            setText(mTextCase == TextCase.LOVER ? getText().toString().toLowerCase() : getText().toString().toUpperCase());
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                autosize();
            }
        });

        // Only a ColorDrawable background is rounded. Its colour is copied into a GradientDrawable
        // with the parsed radius, so a radius of 0 keeps square corners.
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(mBackgroundCornerRadius);
            shape.setColor(((ColorDrawable) getBackground()).getColor());
            setBackground(shape);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The outline follows the same rounded rectangle, so elevation shadows match the
                // background. It reads the size when the outline is requested, not at
                // construction.
                setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, getWidth(), getHeight(), mBackgroundCornerRadius);
                    }
                });
            }
        }
    }

    private void autosize() {
        if (mAutosize) {
            // Uniform autosize from 1 px in steps of 1, where unit 0 is
            // TypedValue.COMPLEX_UNIT_PX. The upper bound is max_text_size truncated to int when
            // it is positive, so 24.7 gives 24. Otherwise, including the default -1, the bound is
            // 1000.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this, 1, mMaxTextSize > 0 ? (int) mMaxTextSize : 1000, 1, 0);
        }
    }
}
