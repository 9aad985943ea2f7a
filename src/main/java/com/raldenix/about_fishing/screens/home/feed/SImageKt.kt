@file:JvmName("SImageKt")

package com.raldenix.about_fishing.screens.home.feed

import android.os.Bundle

import com.google.gson.Gson
import com.raldenix.vk_parser.core.vk.model.Post
import com.raldenix.vk_parser.core.vk.model.PostImage

fun createBundle(post: Post, selectedImage: PostImage?): Bundle {
    val bundle = Bundle()
    // Gson writes a null image as the string "null".
    bundle.putString("selectedImage", Gson().toJson(selectedImage))
    bundle.putString("post", Gson().toJson(post))
    return bundle
}

fun fromBundle(bundle: Bundle) : Pair<Post, PostImage> {
    // These keys must match those written by createBundle.
    val image = Gson().fromJson(bundle.getString("selectedImage"), PostImage::class.java)
    val post = Gson().fromJson(bundle.getString("post"), Post::class.java)
    return Pair<Post, PostImage>(post, image)
}
