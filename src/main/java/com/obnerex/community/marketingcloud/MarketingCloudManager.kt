/*
 * Declares the Marketing Cloud operations: enabling push and geofence push, SDK setup for a key,
 * contact key updates and message handling. Status and profile id are exposed as StateFlows for
 * observers. Several calls suspend, and updateContactKey may throw InterruptedException.
 */
package com.obnerex.community.marketingcloud

import androidx.fragment.app.FragmentActivity
import com.obnerex.community.permissions.Permission
import kotlinx.coroutines.flow.StateFlow

interface MarketingCloudManager {

    val status: StateFlow<MarketingCloudStatus>
    val profileId: StateFlow<String?>

    fun isMarketingCloudPush(data: Map<String, String?>): Boolean

    @Throws(InterruptedException::class)
    fun updateContactKey()

    fun isLocationEnabled(key: MarketingCloudKey): Boolean

    fun enablePush()

    fun enableGeofencePush()

    fun disableGeofencePush()

    suspend fun isPushEnable(): Boolean

    suspend fun enableSdk(key: MarketingCloudKey)

    fun registerForGeofencePushIfNeeded(locationPermission: Permission, activity: FragmentActivity)

    suspend fun disable()

    fun enablePush(permissionGranted: Boolean)

    fun handleMessage(message: Map<String, String?>)

    companion object {
        const val REQUEST_LOCATION_PERMISSIONS = 36693
    }
}
