/*
 * Registers the shared lifecycle callback once, at process start, so it sees every later activity.
 */
package com.obnerex.community.app

import android.app.Application
import com.obnerex.community.lifecyclecallback.CommunityActivityLifeCycleCallback

class CommunityApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(CommunityActivityLifeCycleCallback.instance)
    }
}
