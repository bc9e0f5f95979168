/*
 * Counts started activities through lifecycle callbacks to tell when the whole app leaves and
 * re-enters the foreground, so the single instance must be registered with the Application to see
 * any events.
 */
package com.obnerex.community.activity.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.salesforce.androidsdk.ui.LoginActivity

/** Shows the sign-in screen when the app returns to the foreground, not on its first start. */
class ShowLoginActivityObserver private constructor() : Application.ActivityLifecycleCallbacks {
    companion object {
        val instance = ShowLoginActivityObserver()

        fun isBiometricsV2Enabled() =
            LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.BIOMETRICS_V2)
    }

    private var startedActivities = 0
    private var wasInBackground = false

    override fun onActivityStarted(activity: Activity) {
        // The post-increment tests the old count, so only a 0-to-1 start qualifies;
        // wasInBackground is never cleared, so every later return opens login, not just the first.
        if (startedActivities++ == 0 && wasInBackground) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Zero started activities means nothing is visible, so the app has gone to the background.
        if (--startedActivities == 0) wasInBackground = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
