// Stand-in for the sign-in SDK's login screen, which is not rebuilt here: a plain activity.
package com.salesforce.androidsdk.ui

import android.app.Activity

class LoginActivity : Activity()
