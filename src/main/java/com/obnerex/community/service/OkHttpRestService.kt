/*
 * Sends OkHttp requests synchronously and folds every outcome into a NetworkResponse.
 */
package com.obnerex.community.service

import com.obnerex.community.data.NetworkResponse
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpRestService(private val client: OkHttpClient = OkHttpClient()) {
    fun withClient(client: OkHttpClient) = OkHttpRestService(client)

    /** Runs the call on this thread: a success gives its body, anything else an error. */
    fun sendSyncForString(request: Request): NetworkResponse = try {
        // use closes the response, freeing its connection, even when reading throws.
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                NetworkResponse.StringResponse(response.body!!.string())
            } else {
                // A 500 reply, for instance, gives Error("HTTP 500") and its body is not read.
                NetworkResponse.Error("HTTP ${response.code}")
            }
        }
    } catch (e: IOException) {
        // Only IOException is caught; other exceptions reach the caller.
        NetworkResponse.Error(e.message)
    }
}
