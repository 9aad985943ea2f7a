/*
 * Pages a list of PostImage items, one zoomable PhotoView per page, each loaded by Glide from that
 * image's largest-size URL. The page showing the selected image gets a transition name, so a
 * shared-element transition can target it.
 */
package com.raldenix.vk_parser.screens.images;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.raldenix.vk_parser.core.vk.model.PostImage;

import java.util.List;

public class ImagesPageAdapter extends PagerAdapter {

    private List<PostImage> images;
    private PostImage selected;

    public ImagesPageAdapter(List<PostImage> images, PostImage selected) {
        this.images = images;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // If selected is not in the list, indexOf gives -1 and no page gets the transition name.
        if(images.indexOf(selected) == position) {
            // Transition names exist only from API 21 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                photoView.setTransitionName("1");
            }
        }
        String url = images.get(position).findMaxImageSizeUrl();
        Glide.with(container.getContext())
                .load(url)
                .into(photoView);
        container.addView(photoView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, since instantiateItem returns the PhotoView it
        // added.
        return view == object;
    }
}
