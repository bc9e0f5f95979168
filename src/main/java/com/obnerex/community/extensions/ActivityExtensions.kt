/*
 * Sets an activity's requested orientation from the current configuration.
 */
package com.obnerex.community.extensions

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

/** Portrait on phones; tablets (smallest width 600dp or more) may rotate. */
fun Activity.applyOrientation() {
    // Example: a smallest width of 599dp locks portrait, while 600dp leaves rotation free.
    val tablet = resources.configuration.smallestScreenWidthDp >= 600
    requestedOrientation = if (tablet) SCREEN_ORIENTATION_UNSPECIFIED else SCREEN_ORIENTATION_PORTRAIT
}
