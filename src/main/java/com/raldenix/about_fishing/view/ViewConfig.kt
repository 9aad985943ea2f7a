/*
 * Holds the namespace URI under which these custom views read their XML attributes.
 */
package com.raldenix.about_fishing.view

internal const val XML_NAMESPACE = "http://schemas.android.com/custom"
