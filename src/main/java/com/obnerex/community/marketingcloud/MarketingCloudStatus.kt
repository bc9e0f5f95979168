/*
 * Sealed: implementations must sit in this module and package.
 */
package com.obnerex.community.marketingcloud

sealed interface MarketingCloudStatus
