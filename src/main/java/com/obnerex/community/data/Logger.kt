/*
 * Thin wrapper sending info and error lines to Logcat under one tag.
 */
package com.obnerex.community.data

import android.util.Log

class Logger(private val tag: String) {
    fun i(message: String) {
        Log.i(tag, message)
    }

    fun e(message: String) {
        Log.e(tag, message)
    }
}
