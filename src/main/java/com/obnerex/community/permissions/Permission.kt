/*
 * Sealed interface with no members; implementations must share its module and package.
 */
package com.obnerex.community.permissions

sealed interface Permission
