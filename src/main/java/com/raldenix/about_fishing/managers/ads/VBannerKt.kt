package com.raldenix.about_fishing.managers.ads

import com.raldenix.about_fishing.res
import com.raldenix.about_fishing.R

/**
 * Read from res on first access, so MyApplication.onCreate must have run.
 */
val BANNER_ID = res.getString(R.string.admob_bottom_banner)
