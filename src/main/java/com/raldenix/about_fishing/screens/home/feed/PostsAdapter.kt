/*
 * Feeds a RecyclerView with one row for each entry of itemsList, followed by a single trailing
 * loading row. An entry becomes either a post row, which shows its text as HTML plus its images,
 * or an empty frame that the ads manager fills. Taps on post images are re-emitted through
 * postClickEvent with the post attached. The loading row mirrors loadingModel, showing a progress
 * bar while loading and a retry button otherwise, and the retry button raises the model's refresh
 * event.
 */
package com.raldenix.about_fishing.screens.home.feed

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView

import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.managers.ads.AdsManager
import com.raldenix.vk_parser.core.vk.model.Post
import com.raldenix.vk_parser.core.vk.model.PostImage
import com.raldenix.vk_parser.engine.core.events.ActionEvent
import com.raldenix.vk_parser.engine.utills.Animations
import com.raldenix.vk_parser.view.SizableTextView
import com.raldenix.vk_parser.view.posts.VImageLayout

class PostsAdapter(private val itemsList: FeedItemsList,
                   private val loadingModel: LoadingModel) : RecyclerView.Adapter<PostViewHolder>() {

    companion object {

        /**
         * View-type codes returned by getItemViewType and matched again when holders are created
         * and bound.
         */
        private const val POST = 0
        private val LOAD_WIDGET = 1
        private val NATIVE_AD = 2
    }

    /**
     * Raised with the post, image and view whenever an image in a post row is tapped.
     */
    val postClickEvent = ActionEvent<ClickData>()

    /** The loading row's listener on loadingModel; a new bind replaces it. */
    private var loadingCallback: Observable.OnPropertyChangedCallback? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PostViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Any code other than POST and NATIVE_AD gets the loading layout.
        return if (viewType == POST) {
            PostViewHolder(inflater.inflate(R.layout.widget_post, viewGroup, false))
        } else if (viewType == NATIVE_AD) {
            // Ad rows start as an empty frame built in code. The ad is placed into it on bind.
            PostViewHolder(FrameLayout(viewGroup.context))
        } else {
            PostViewHolder(inflater.inflate(R.layout.widget_load, viewGroup, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This index is the extra slot added by getItemCount. With 3 items, positions 0 to 2 are
        // items and position 3 is the loading row.
        return if (position == itemsList.size)
            LOAD_WIDGET
        else {
            if (itemsList[position].isAd) NATIVE_AD else POST
        }
    }

    override fun onBindViewHolder(postViewHolder: PostViewHolder, position: Int) {
        if (postViewHolder.itemViewType == POST) {
            val post = itemsList[position].post
            postViewHolder.itemView.findViewById<SizableTextView>(R.id.post_title).text = Html.fromHtml(post.text)
            postViewHolder.itemView.findViewById<VImageLayout>(R.id.image_layout).setImages(post.images)
            // Holders are recycled, so old listeners are cleared before one bound to this post is
            // added. Otherwise a tap would also report the post that was shown earlier.
            postViewHolder.itemView.findViewById<VImageLayout>(R.id.image_layout).imageClickEvent.apply {
                clearCallbacks()
                addListener {
                    postClickEvent.invoke(ClickData(post = post, postImage = it.postImage, view = it.view))
                }
            }
            // Runs on every bind, so a recycled row fades in again with its new post.
            Animations.fadeIn(postViewHolder.itemView, 300L)
        } else if (postViewHolder.itemViewType == NATIVE_AD) {
            AdsManager.putNativeAdTo(postViewHolder.itemView as ViewGroup)
        } else {
            // Only one loading callback is kept. The previous one is detached first, so the model
            // stops updating a holder that may since have been rebound.
            loadingCallback?.let { loadingModel.removeOnPropertyChangedCallback(it) }
            loadingCallback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Visibility changes only when the model reports a property change. Until
                    // then, the row keeps the state set by its layout.
                    postViewHolder.itemView.findViewById<ProgressBar>(R.id.progress_bar).visibility =
                            if (loadingModel.isLoading) VISIBLE else INVISIBLE

                    postViewHolder.itemView.findViewById<Button>(R.id.try_again_button).visibility =
                            if (loadingModel.isLoading) INVISIBLE else VISIBLE
                }
            }
            loadingModel.addOnPropertyChangedCallback(loadingCallback!!)
            // Re-set on every bind. The click only forwards to the model's refresh event.
            postViewHolder.itemView.findViewById<Button>(R.id.try_again_button).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    loadingModel.refreshClickEvent.invoke()
                }
            })

        }
    }

    override fun getItemCount(): Int {
        // Always one more than the number of items, so even an empty list shows the loading row.
        return itemsList.size + 1
    }

    /**
     * Payload of postClickEvent, combining the post with the image and view reported by the image
     * layout.
     */
    class ClickData(val post: Post,
                    val postImage: PostImage?,
                    val view: View)
}
