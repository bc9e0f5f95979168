/*
 * Process-wide singletons: one marker scope, logger and facade, plus a biometrics slot that stays
 * null until set; all are shared and mutable, so any writer affects every later reader.
 */
package com.obnerex.community.app

import android.app.Application
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.service.PlayPubServices

object GlobalServices {
    val markerScope = MarkerScope()
    val logger = PlayPubServices.logger

    /** Set by a biometrics module; none is part of this code. */
    var biometrics: Biometrics? = null
    val facade = Facade()
}

class Biometrics(val biometricLifecycleObserver: Application.ActivityLifecycleCallbacks?)

class Facade(val snapshotDetection: SnapshotDetection = SnapshotDetection())

class SnapshotDetection(var enabled: Boolean = false)
