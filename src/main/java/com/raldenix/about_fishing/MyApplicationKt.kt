package com.raldenix.about_fishing

import android.content.res.Resources
import android.view.LayoutInflater

/**
 * Assigned in MyApplication.onCreate; reading any of these earlier throws
 * UninitializedPropertyAccessException.
 */
lateinit var app: MyApplication

lateinit var res: Resources
lateinit var inflater: LayoutInflater
