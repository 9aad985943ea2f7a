/*
 * Supplies pager pages by class. The fragment for each position is created through reflection,
 * while the count and titles come from the parallel lists.
 */
package com.raldenix.about_fishing.screens.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.raldenix.engine.screens.FScreen

import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance

class ViewPagerAdapter(val fragmentManager: FragmentManager, val screens: List<KClass<out FScreen>>, val names: List<String>) : FragmentStatePagerAdapter (fragmentManager) {

    /**
     * createInstance needs a constructor whose parameters are all optional. A new instance is made
     * each time the pager asks for this position.
     */
    override fun getItem(position: Int): Fragment = screens[position].createInstance()

    override fun getCount(): Int = screens.size

    /**
     * names must be at least as long as screens, or a title lookup goes out of range.
     */
    override fun getPageTitle(position: Int): CharSequence = names[position]
}
