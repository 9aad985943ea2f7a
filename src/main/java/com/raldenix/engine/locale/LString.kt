/*
 * Holds text per language code and chooses an entry on toString from the app's current locale
 * configuration.
 */
package com.raldenix.engine.locale

import android.os.Build
import com.raldenix.engine.Engine

class LString {
	private val langMap = HashMap<String, String>()

	override fun toString(): String {
		val res = Engine.appContext.resources
		val resConf = res.configuration
		val lang =
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				resConf.locales.getFirstMatch(langMap.keys.toTypedArray())?.language ?: "en"
			} else {
				// Older APIs read only the primary locale, with no matching against stored keys.
				resConf.locale.language
			}
		// A missing language falls back to en, then ru, then a fixed placeholder.
		return langMap[lang] ?: langMap["en"] ?: langMap["ru"] ?: "NO TEXT"
	}
}
