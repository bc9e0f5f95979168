/*
 * Acts as the app's single activity lifecycle listener. When an activity is created it applies
 * orientation and sets or clears FLAG_SECURE, then each callback goes either to
 * ShowLoginActivityObserver or, when isBiometricsV2Enabled returns false, to the biometrics
 * lifecycle observer held by GlobalServices, if one exists. That check runs again on every
 * callback, not once at startup. The companion records whether any activity has resumed, and
 * publishAllLogs uses this with the FALSE_LOGINS flag to decide whether analytics events are sent.
 */
package com.obnerex.community.lifecyclecallback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import com.obnerex.community.activity.login.ShowLoginActivityObserver
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.extensions.applyOrientation
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.model.User
import com.salesforce.androidsdk.accounts.UserAccount
import com.salesforce.androidsdk.analytics.SalesforceAnalyticsManager

class CommunityActivityLifeCycleCallback private constructor() : Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * The one shared instance; the private constructor keeps callers from creating another
         * listener.
         */
        val instance = CommunityActivityLifeCycleCallback()

        /**
         * Becomes true on the first onActivityResumed and is never reset in this class; only this
         * class can write it.
         */
        var hasActivityBeenResumed = false
            private set

        /**
         * True when the FALSE_LOGINS flag is off, or once an activity has resumed; with the flag
         * on and no resume yet it returns false.
         */
        fun shouldPublish() =
            !LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.FALSE_LOGINS) || hasActivityBeenResumed

        /**
         * Marks a publish attempt on the marker scope, publishes all analytics events
         * for a logged-in user and returns whether publishing succeeded.
         */
        @SuppressWarnings("TooGenericExceptionCaught")
        fun publishAllLogs(user: User): Boolean {
            // The marker is recorded before any check, so it is set even when nothing is published
            // and false is returned.
            GlobalServices.markerScope.mark(GlobalMarker.PublishedWithUiAvailable) { }
            if (user is User.LoggedIn && shouldPublish()) {
                // The account is rebuilt from the logged-in user's bundle to get that user's
                // analytics manager.
                val account = UserAccount(user.bundle)
                try {
                    SalesforceAnalyticsManager.getInstance(account).publishAllEvents()
                    return true
                } catch (t: Throwable) {
                    // Any failure while publishing is logged without its cause and falls through
                    // to return false.
                    GlobalServices.logger.e("Failed publishing events")
                }
            }
            return false
        }
    }

    @SuppressWarnings("NestedBlockDepth")
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activity.applyOrientation()
        // Runs on every creation, so a recreated activity picks up the current snapshot setting.
        addSnapShotPreventionFlag(activity)
        when (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            true -> ShowLoginActivityObserver.instance.onActivityCreated(activity, savedInstanceState)
            // If biometrics or its observer is null, the safe calls make this a no-op.
            false -> GlobalServices.biometrics?.biometricLifecycleObserver?.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        when (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            true -> ShowLoginActivityObserver.instance.onActivityStarted(activity)
            false -> GlobalServices.biometrics?.biometricLifecycleObserver?.onActivityStarted(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Set before delegating, so shouldPublish sees it even if the observer call throws.
        hasActivityBeenResumed = true
        when (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            true -> ShowLoginActivityObserver.instance.onActivityResumed(activity)
            false -> GlobalServices.biometrics?.biometricLifecycleObserver?.onActivityResumed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            true -> ShowLoginActivityObserver.instance.onActivityPaused(activity)
            false -> GlobalServices.biometrics?.biometricLifecycleObserver?.onActivityPaused(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        when (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            true -> ShowLoginActivityObserver.instance.onActivityStopped(activity)
            false -> GlobalServices.biometrics?.biometricLifecycleObserver?.onActivityStopped(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        when (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            true -> ShowLoginActivityObserver.instance.onActivitySaveInstanceState(activity, outState)
            false -> GlobalServices.biometrics?.biometricLifecycleObserver?.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        when (ShowLoginActivityObserver.isBiometricsV2Enabled()) {
            true -> ShowLoginActivityObserver.instance.onActivityDestroyed(activity)
            false -> GlobalServices.biometrics?.biometricLifecycleObserver?.onActivityDestroyed(activity)
        }
    }

    /**
     * If snapshot detection and its feature flag are enabled, this adds the [FLAG_SECURE] flag on the
     * activity to prevent screenshots and the app previewer from capturing the user's screen.
     *
     * Otherwise the FLAG_SECURE flag is cleared.
     */
    private fun addSnapShotPreventionFlag(activity: Activity) {
        val snapshotDetection = GlobalServices.facade.snapshotDetection
        // Both the runtime setting and the feature flag must be on; otherwise the else branch
        // clears FLAG_SECURE, so turning either off affects activities created afterwards.
        if (snapshotDetection.enabled &&
            LibraryFeatureFlagsService.featureFlags.getValue(FeatureFlagName.SNAPSHOT_DETECTION)
        ) {
            // Passing FLAG_SECURE as both value and mask changes only that bit and leaves other
            // window flags as they were.
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
}
