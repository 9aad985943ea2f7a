/*
 * Lays out a post's images as a grid whose cells are sized from each image's pixel width and
 * height. Once the view has a width, showImages builds either two side-by-side columns, when the
 * first image is flagged last row but not last column, or a vertical stack of rows split after
 * each image flagged isLastColumn. Each cell inflates widget_post_image, loads its picture through
 * Glide, tries again 500 ms after each failure, and raises imageClickEvent when tapped. Pending
 * layout listeners and retries are dropped on detach.
 */
package com.raldenix.vk_parser.view.posts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldenix.vk_parser.R;
import com.raldenix.vk_parser.core.vk.model.PostImage;
import com.raldenix.vk_parser.engine.core.events.ActionEvent;

import java.util.List;

public class VImageLayout extends LinearLayout {

    private List<PostImage> images;
    /**
     * Listeners receive the tapped ImageView together with its PostImage.
     */
    public final ActionEvent<Clickevent> imageClickEvent = new ActionEvent<>();
    /**
     * Pixel gap used both as every cell's padding and in the width sums that set row and column
     * heights.
     */
    private int padding = 2;
    /**
     * Bound to the looper of the thread that creates the view; it runs the delayed load retries.
     */
    private Handler handler = new Handler();

    public VImageLayout(Context context) {
        super(context);
    }

    public VImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        // Dropping every callback stops pending retries from loading into a detached view.
        handler.removeCallbacksAndMessages(null);
    }

    public void setImages(List<PostImage> images) {
        this.images = images;

        // Line heights are computed from getWidth(), so before the first layout the build waits
        // for the global layout listener.
        if(getWidth() > 0) {
            showImages();
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private void showImages() {
        // Removing the listener first stops it rebuilding on every later layout pass;
        // removeAllViews lets a repeated setImages replace the old grid.
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        removeAllViews();
        if(images == null || images.size() == 0) {
            return;
        }

        PostImage firstImage = images.get(0);

        // Column mode reads images.get(1), so it expects at least two images; the first image
        // alone fills the left column, and each column's weight is its first image's width.
        if(!firstImage.isLastColumn && firstImage.isLastRow) {
            setOrientation(HORIZONTAL);
            int height = countColumnHeight(images);
            LinearLayout line1 = newImageLine(VERTICAL, height);
            ((LayoutParams)line1.getLayoutParams()).weight = (float) firstImage.width;
            addImageViewToLine(firstImage, line1, VERTICAL);

            LinearLayout line2 = newImageLine(VERTICAL, height);
            ((LayoutParams)line2.getLayoutParams()).weight = (float) images.get(1).width;
            // Every image from index 1 on stacks in the right column, each weighted by its height.
            for(int i = 1; i < images.size(); i++) {
                addImageViewToLine(images.get(i), line2, VERTICAL);
            }
        } else {
            setOrientation(VERTICAL);
            int height = countRowHeight(images, 0);
            LinearLayout row = newImageLine(HORIZONTAL, height);
            for(int i = 0; i < images.size(); i++) {
                PostImage image = images.get(i);
                addImageViewToLine(image, row, HORIZONTAL);
                // The i + 1 check keeps a trailing isLastColumn flag from adding an empty row.
                if(image.isLastColumn && i + 1 < images.size()) {
                    height = countRowHeight(images, i + 1);
                    row = newImageLine(HORIZONTAL, height);
                }
            }
        }
    }

    private LinearLayout newImageLine(int orientation, int lineHeight) {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(orientation);
        // Rows span the full width; columns get width 0 so the weight the caller sets shares out
        // the width.
        if(orientation == HORIZONTAL) {
            line.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
        } else {
            line.setLayoutParams(new LayoutParams(0, lineHeight));
        }
        addView(line);

        return line;
    }

    private int countColumnHeight(List<PostImage> images) {
        PostImage col1 = images.get(0);
        PostImage col2 = images.get(1);
        // Example: widths 300 and 200, padding 2, view width 1000 and first height 400 give width
        // 506 and height round(400000 / 506) = 791.
        int width = col1.width + col2.width + 3 * padding;
        float col1Height = (float) (col1.height * getWidth()) / width;
        return Math.round(col1Height);

    }

    private int countRowHeight(List<PostImage> images, int rowStartIndex) {
        // Sums width plus padding for each image up to and including the first flagged
        // isLastColumn, or to the list's end. Example: widths 400 and 600, padding 2, view width
        // 1000, first height 300 give rowWidth 1006 and height round(300000 / 1006) = 298.
        int rowWidth = padding;
        for(int i = rowStartIndex; i < images.size(); i++) {

            rowWidth += images.get(i).width + padding;

            if(images.get(i).isLastColumn) {
                break;
            }
        }
        int firstColumnImageHeight = images.get(rowStartIndex).height;
        float firstColumnImageHeightMeasured = (float) (getWidth() * firstColumnImageHeight) / rowWidth;
        return Math.round(firstColumnImageHeightMeasured);
    }

    private void addImageViewToLine(PostImage image, LinearLayout line, int lineOrientation) {
        View layout = LayoutInflater.from(line.getContext()).inflate(R.layout.widget_post_image, line, false);
        // Cells are weighted by width in rows and by height in columns, so they share the line in
        // proportion to those sizes.
        if(lineOrientation == HORIZONTAL) {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = image.width;
            layout.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = image.height;
            layout.setLayoutParams(layoutParams);
        }
        layout.setPadding(padding, padding, padding, padding);
        ((ImageView)layout.findViewById(R.id.image)).setScaleType(ImageView.ScaleType.CENTER_CROP);

        line.addView(layout);

        // Prefers gifLink, then smallImageLink, then largeImageLink.
        String url = image.gifLink != null ? image.gifLink :
                (image.smallImageLink != null ? image.smallImageLink : image.largeImageLink);

        layout.findViewById(R.id.image).setOnClickListener(
                (v) -> imageClickEvent.invoke(new Clickevent(v, image)));

        loadImage(url, (ImageView) layout.findViewById(R.id.image));
    }

    private void loadImage(final String url, final ImageView imageView) {
        Glide.with(getContext())
                .load(url)
                .listener(new MyRequestListener(url, imageView))
                .into(imageView);
    }

    private class MyRequestListener implements RequestListener<Drawable> {

        private ImageView image;
        private String imageUrl;

        public MyRequestListener(String imageUrl, ImageView image) {
            this.image = image;
            this.imageUrl = imageUrl;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

            // Each failure schedules another attempt at the same URL, run only while the layout
            // still has a parent.
            handler.postDelayed(() -> {
                if(getParent() != null) {
                    loadImage(imageUrl, image);
                }
            }, 500);

            // Returning false lets Glide go on with its usual failure handling for the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }

    /**
     * Shared by setImages, showImages and onDetachedFromWindow so the same instance can be added
     * and removed.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> showImages();

    public static class Clickevent {
        public View view;
        public PostImage postImage;
        public Clickevent(View view, PostImage postImage) {
            this.view = view;
            this.postImage = postImage;
        }
    }
}
