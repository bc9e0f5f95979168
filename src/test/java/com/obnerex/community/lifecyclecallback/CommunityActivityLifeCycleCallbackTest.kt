/*
 * Robolectric tests running plain activities under CommunityApplication and checking what its
 * registered callback does: orientation, the secure-window flag, login on return, forwarding to a
 * biometrics observer, and what publishAllLogs returns and marks. Flags and GlobalServices are
 * process-wide, so each test sets only what it needs and reset restores them.
 */
package com.obnerex.community.lifecyclecallback

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import com.obnerex.community.app.Biometrics
import com.obnerex.community.app.CommunityApplication
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.featureflags.FeatureFlagName
import com.obnerex.community.featureflags.FeatureFlagName.*
import com.obnerex.community.featureflags.LibraryFeatureFlagsService
import com.obnerex.community.lifecyclecallback.CommunityActivityLifeCycleCallback.Companion.publishAllLogs
import com.obnerex.community.marker.GlobalMarker.PublishedWithUiAvailable
import com.obnerex.community.model.User
import com.salesforce.androidsdk.ui.LoginActivity
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.RuntimeEnvironment.setQualifiers
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CommunityActivityLifeCycleCallbackTest {
    /**
     * Replaces the whole map, so unnamed flags are off: flags(SNAPSHOT_DETECTION) leaves the other
     * two false, and flags() turns all off.
     */
    private fun flags(vararg on: FeatureFlagName) {
        LibraryFeatureFlagsService.featureFlags = FeatureFlagName.values().associateWith { it in on }
    }

    @After
    fun reset() {
        flags()
        GlobalServices.facade.snapshotDetection.enabled = false
        GlobalServices.biometrics = null
    }

    /**
     * create() fires onActivityCreated, so the returned activity shows what creation applied.
     */
    private fun created() = buildActivity(Activity::class.java).create().get()

    @Test
    fun manifestApplicationRegistersTheCallbackAndOnlyPhonesArePortrait() {
        assertTrue(getApplication() is CommunityApplication)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, created().requestedOrientation)
        setQualifiers("sw600dp")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, created().requestedOrientation)
    }

    @Test
    fun flagSecureNeedsBothTheSettingAndTheFlag() {
        // Infix and binds tighter than !=, giving (flags and FLAG_SECURE) != 0; each call builds a
        // new activity with the current settings.
        fun secure() = created().window.attributes.flags and FLAG_SECURE != 0
        GlobalServices.facade.snapshotDetection.enabled = true
        assertFalse(secure())
        flags(SNAPSHOT_DETECTION)
        assertTrue(secure())
        GlobalServices.facade.snapshotDetection.enabled = false
        assertFalse(secure())
    }

    @Test
    fun biometricsV2ShowsLoginOnReturnFromBackgroundOnly() {
        flags(BIOMETRICS_V2)
        val app = shadowOf(getApplication())
        // setup() creates, starts and resumes; that first start must not open login.
        val controller = buildActivity(Activity::class.java).setup()
        assertNull(app.nextStartedActivity)
        // Stopping the only activity sends the app to background, so restarting it is expected to
        // queue LoginActivity.
        controller.pause().stop().restart().start()
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutV2EventsGoToTheBiometricsObserver() {
        val events = mutableListOf<String>()
        // The proxy records each called method's name minus onActivity, e.g. Paused; its Unit
        // result is ignored for void methods.
        val observer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivityLifecycleCallbacks::class.java)) {
            _, method, _ -> events += method.name.removePrefix("onActivity")
        }
        // BIOMETRICS_V2 is off after reset, and all seven events are expected in lifecycle order.
        GlobalServices.biometrics = Biometrics(observer as ActivityLifecycleCallbacks)
        buildActivity(Activity::class.java).setup().pause().stop().saveInstanceState(Bundle()).destroy()
        assertEquals("Created Started Resumed Paused Stopped SaveInstanceState Destroyed", events.joinToString(" "))
    }

    /**
     * The UserAccount stub reads userId, so an empty bundle gives null, which
     * SalesforceAnalyticsManager.getInstance refuses by throwing.
     */
    private val loggedIn = User.LoggedIn(Bundle().apply { putString("userId", "005A") })

    @Test
    fun publishesForLoggedInUsersAndAlwaysMarks() {
        // The list is shared and never cleared, so only entries added after before count; all
        // three calls must add one.
        val marked = GlobalServices.markerScope.marked
        val before = marked.size
        assertFalse(publishAllLogs(User.LoggedOut))
        assertTrue(publishAllLogs(loggedIn))
        assertFalse(publishAllLogs(User.LoggedIn(Bundle())))
        assertTrue(ShadowLog.getLogs().any { it.msg == "Failed publishing events" })
        assertEquals(List(3) { PublishedWithUiAvailable }, marked.drop(before))
    }

    @Test
    fun falseLoginsWaitsForAResumedActivity() {
        // Never reset in the process, and other tests may have resumed activities.
        CommunityActivityLifeCycleCallback::class.java.getDeclaredField("hasActivityBeenResumed")
            .apply { isAccessible = true }.setBoolean(null, false)
        flags(FALSE_LOGINS)
        // Nothing is resumed yet, so false is expected; setup() resumes one, after which
        // publishing succeeds.
        assertFalse(publishAllLogs(loggedIn))
        buildActivity(Activity::class.java).setup()
        assertTrue(publishAllLogs(loggedIn))
    }
}
