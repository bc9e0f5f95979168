// Stand-in for the sign-in SDK's account, which cannot run here: holds the user id of the bundle.
package com.salesforce.androidsdk.accounts

import android.os.Bundle

class UserAccount(bundle: Bundle) {
    val userId: String? = bundle.getString("userId")
}
