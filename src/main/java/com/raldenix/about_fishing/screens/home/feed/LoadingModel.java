/*
 * Observable loading flag for data binding, plus an event raised on refresh clicks.
 */
package com.raldenix.about_fishing.screens.home.feed;

import androidx.databinding.BaseObservable;

import com.raldenix.vk_parser.engine.core.events.RunnableEvent;

public class LoadingModel extends BaseObservable {
    private boolean isLoading;

    public final RunnableEvent refreshClickEvent = new RunnableEvent();

    public void setLoading(boolean flag){
        isLoading = flag;
        // notifyChange signals every bound property, so views bound to isLoading update.
        notifyChange();
    }

    public boolean isLoading() {
        return isLoading;
    }
}
