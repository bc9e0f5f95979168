/*
 * Process-wide flag map, every flag false until the whole map is replaced.
 */
package com.obnerex.community.featureflags

object LibraryFeatureFlagsService {
    var featureFlags: Map<FeatureFlagName, Boolean> = FeatureFlagName.values().associateWith { false }
}
