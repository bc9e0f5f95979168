/*
 * Either a signed-in user carrying its bundle, or the single logged-out object.
 */
package com.obnerex.community.model

import android.os.Bundle

sealed class User {
    class LoggedIn(val bundle: Bundle) : User()
    object LoggedOut : User()
}
