/*
 * Supplies a profile id or null, and may throw InterruptedException.
 */
package com.obnerex.community.marketingcloud

interface ProfileIdProvider {

    @Throws(InterruptedException::class)
    fun getProfileId(isDelayedRegistration: Boolean): ProfileId?
}
