/*
 * Holds four transitions: one for entering, one for exiting, and one for each back-stack pop
 * direction.
 */
package com.raldenix.about_fishing.managers.navigation

import androidx.transition.Transition

class ChangeAnimation (val enter: Transition, val exit: Transition, val popEnter: Transition, val popExit: Transition)
