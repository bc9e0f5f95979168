// Stand-in for the SDK's analytics manager, which cannot run here: refuses an account with no
// user id and logs what it publishes.
package com.salesforce.androidsdk.analytics

import android.util.Log
import com.salesforce.androidsdk.accounts.UserAccount

class SalesforceAnalyticsManager private constructor(private val userId: String) {
    fun publishAllEvents() {
        // Only logs; the SDK's manager sends stored events to its publishers.
        Log.i("SalesforceAnalytics", "Published all events of user $userId")
    }

    companion object {
        fun getInstance(account: UserAccount) =
            SalesforceAnalyticsManager(requireNotNull(account.userId) { "Account has no user id" })
    }
}
