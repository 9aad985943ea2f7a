/*
 * A bare view holder. The adapter looks up child views on each bind.
 */
package com.raldenix.about_fishing.screens.home.feed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PostViewHolder(view: View) : RecyclerView.ViewHolder(view)
