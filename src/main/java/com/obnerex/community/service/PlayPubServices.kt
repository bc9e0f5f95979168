/*
 * Holds the one process-wide Logger, tagged "Community", that GlobalServices shares.
 */
package com.obnerex.community.service

import com.obnerex.community.data.Logger

object PlayPubServices {
    val logger = Logger("Community")
}
