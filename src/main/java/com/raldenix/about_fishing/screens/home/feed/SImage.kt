/*
 * Shows a post's images in a pager that opens at the tapped image. The two-argument constructor
 * sets the fields and also stores both values as Gson JSON in the arguments. When the screen is
 * recreated, onCreate reads them back through fromBundle. The enter transition waits from onCreate
 * until onViewCreated has set up the pager, so the shared element lands on the right page.
 */
package com.raldenix.about_fishing.screens.home.feed

import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.raldenix.about_fishing.R
import com.raldenix.about_fishing.managers.ads.AdsManager
import com.raldenix.engine.databinding.Layout
import com.raldenix.engine.screens.FScreen
import com.raldenix.vk_parser.core.vk.model.Post
import com.raldenix.vk_parser.core.vk.model.PostImage
import com.raldenix.vk_parser.screens.images.FixedViewPager
import com.raldenix.vk_parser.screens.images.ImagesPageAdapter

@Layout(id = R.layout.screen_images)
class SImage() : FScreen() {
    private lateinit var post: Post
    private var selectedImage: PostImage? = null

    /**
     * Both values are also written to arguments, because fields set here do not survive
     * recreation.
     */
    constructor(post: Post, selectedImage: PostImage?) : this() {
        this.post = post
        this.selectedImage = selectedImage
        arguments = createBundle(post, selectedImage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment manager rebuilds this screen with the no-argument constructor, from its arguments.
        if (!::post.isInitialized)
            fromBundle(requireArguments()).let { post = it.first; selectedImage = it.second }
        // Held back until startPostponedEnterTransition in onViewCreated.
        postponeEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //Show ads
        AdsManager.tryShowInter()

        //set pager data
        requireView().findViewById<FixedViewPager>(R.id.view_pager_images).adapter =
            ImagesPageAdapter(post.images, selectedImage)
        // The page is chosen by the image's place in the post: if it is the third image, indexOf
        // gives 2.
        selectedImage?.let { requireView().findViewById<FixedViewPager>(R.id.view_pager_images).currentItem =
            post.images.indexOf(it) }
        startPostponedEnterTransition()
    }
}

/**
 * Both values are stored as JSON strings under "selectedImage" and "post", the keys fromBundle
 * reads.
 */
fun createBundle(post: Post, selectedImage: PostImage?): Bundle {
    val bundle = Bundle()
    bundle.putString("selectedImage", Gson().toJson(selectedImage))
    bundle.putString("post", Gson().toJson(post))
    return bundle
}

/**
 * Inverse of createBundle: it parses the same two keys back into a post and its selected image.
 */
fun fromBundle(bundle: Bundle) : Pair<Post, PostImage> {
    val image = Gson().fromJson(bundle.getString("selectedImage"), PostImage::class.java)
    val post = Gson().fromJson(bundle.getString("post"), Post::class.java)
    return Pair<Post, PostImage>(post, image)
}
