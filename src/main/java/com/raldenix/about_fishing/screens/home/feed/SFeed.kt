/*
 * Shows a paged feed of posts loaded through VkApi in a RecyclerView, with pull-to-refresh and
 * loading of the next page when the list end is reached. onViewCreated wires every listener and
 * then requests the first page. Results come back through the shared VkApi.responseEvent into
 * postsResponse, which appends posts with ads interleaved and notifies the adapter. The swipe
 * spinner's state is the only thing that tells postsResponse a response answers a refresh, so the
 * list is cleared. The response listener is added with the view and removed in onDestroyView, and
 * a tapped post opens SImage with a shared-element transition.
 */
package com.raldenix.about_fishing.screens.home.feed

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet

import com.raldenix.about_fishing.R
import com.raldenix.engine.databinding.Layout
import com.raldenix.engine.screens.FScreen
import com.raldenix.vk_parser.core.vk.VkApi
import com.raldenix.vk_parser.core.vk.group_api.Response
import com.raldenix.vk_parser.core.vk.model.Post
import com.raldenix.vk_parser.core.vk.model.PostImage
import com.raldenix.vk_parser.engine.core.interfaces.Action

@Layout(id = R.layout.screen_feed)
class SFeed : FScreen() {

    //holders
    private lateinit var postsAdapter: PostsAdapter

    //ViewModels
    private val feedItems = FeedItemsList()
    private val loadingModel = LoadingModel()

    //event listeners
    private val onPostsLoaded = object : Action<Response> {
        override fun execute(arg: Response) {
            postsResponse(arg)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //setup refresh
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipeRefresh.setOnRefreshListener { refresh() }
        // The retry action on the loading row asks for the same next page as scrolling does.
        loadingModel.refreshClickEvent.addListener { loadNext() }

        //prepare list
        postsAdapter = PostsAdapter(feedItems, loadingModel)
        requireView().findViewById<RecyclerView>(R.id.posts_list).adapter = postsAdapter
        val linearLayoutManager = LinearLayoutManager(getContext())
        requireView().findViewById<RecyclerView>(R.id.posts_list).layoutManager = linearLayoutManager

        //adapter listeners
        postsAdapter.postClickEvent.addListener { openImageScreen(it.post, it.postImage, it.view) }

        //VkApi listeners
        VkApi.responseEvent.addListener(onPostsLoaded)

        requireView().findViewById<RecyclerView>(R.id.posts_list).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //условие наступает когда мы можем подгрузить новые посты
                if (linearLayoutManager.itemCount <= linearLayoutManager.findLastVisibleItemPosition() + 1) {
                    loadNext()
                }
            }
        })

        // Requests the first page as soon as the list is wired.
        loadNext()
    }

    private fun refresh() {
        // A pull during an ongoing load does not reset the pager, and its spinner stops at once.
        if (VkApi.isLoading()) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
            return
        }
        // The spinner stays on only if reset actually started loading, and postsResponse later
        // reads that spinner state as the refresh flag.
        val loadingStarted = VkApi.reset()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing =
            loadingStarted
        if (loadingStarted)
            VkApi.loadNext()
    }

    private fun loadNext() {
        VkApi.loadNext()
        // The loading row follows whatever state VkApi reports right after the request.
        loadingModel.setLoading(VkApi.isLoading())
    }

    //posts response from server
    private fun postsResponse(response: Response) {
        // Read before the spinner is switched off, because it is the only sign that this response
        // belongs to a refresh.
        val refreshing = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            .isRefreshing
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false //stop loading animation
        // On failure the list is left as it is and the loading row leaves its loading state.
        if (!response.ok) { //toggle loading state
            loadingModel.setLoading(false)
            return
        }
        //clear list
        if (refreshing) {
            feedItems.clear()
            postsAdapter.notifyDataSetChanged()
        }

        //animate new posts
        val nextPostIndex = feedItems.size
        feedItems.addPosts(
            response.loadedPosts,
            getContext()!!.resources.getInteger(R.integer.native_ad_frequency)
        )
        // The first new row takes the loading row's place, and the others, ads included, are inserted
        // after it, so a list showing the loading row stays where it is.
        postsAdapter.notifyItemChanged(nextPostIndex)
        postsAdapter.notifyItemRangeInserted(nextPostIndex + 1, feedItems.size - nextPostIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // responseEvent outlives this view, and without removal postsResponse would reach
        // requireView with no view and throw.
        VkApi.responseEvent.removeListener(onPostsLoaded)
    }

    private fun openImageScreen(post: Post, postImage: PostImage?, view: View) {
        //set transition name for stable transition animation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // Shared-element transitions exist only from Lollipop, so the name and the shared
            // element are set only there.
            view.transitionName = "1"

        //open image screen
        val fragmentManager = getActivity()!!.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            transaction.addSharedElement(view, view.transitionName)

        // The image screen is added on top of the feed with a back-stack entry, so Back pops it
        // and shows the feed again.
        transaction.addToBackStack(null)

        //Create and show the image screen.
        val screen = SImage(post, postImage)

        // One bounds-and-transform set animates the tapped view both into the image screen and
        // back.
        val set = TransitionSet()
        set.addTransition(ChangeBounds())
        set.addTransition(ChangeTransform())
        screen.sharedElementEnterTransition = set
        screen.sharedElementReturnTransition = set

        // Commits even after state was saved, at the cost that this transaction may be lost on
        // restore.
        transaction.add(R.id.main_host_fragment, screen)
            .commitAllowingStateLoss()
    }


}
