/*
 * Runs launched coroutines on Dispatchers.IO; with no Job, the scope cannot be cancelled.
 */
package com.obnerex.community.scopes

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object NetworkScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.IO
}
