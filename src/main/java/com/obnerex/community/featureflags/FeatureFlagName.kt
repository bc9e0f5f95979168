/*
 * Names of the boolean switches kept in LibraryFeatureFlagsService's map.
 */
package com.obnerex.community.featureflags

enum class FeatureFlagName {
    FALSE_LOGINS,
    SNAPSHOT_DETECTION,
    BIOMETRICS_V2
}
