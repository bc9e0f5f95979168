/*
 * Wraps an id string; as a data class, equal strings give equal ids.
 */
package com.obnerex.community.marketingcloud

data class ProfileId(val value: String)
