/*
 * Declares an empty singleton manager on the engine's Manager base class.
 */
package com.raldenix.about_fishing.managers

import com.raldenix.engine.managers.Manager

object GDPRManager: Manager()
