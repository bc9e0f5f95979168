/*
 * Records before running, so a throwing block still leaves its marker; the list only grows.
 */
package com.obnerex.community.marker

/** Records each marker it is given, in order, and runs the marked block. */
class MarkerScope {
    val marked = mutableListOf<GlobalMarker>()

    fun mark(marker: GlobalMarker, block: () -> Unit) {
        marked += marker
        block()
    }
}
