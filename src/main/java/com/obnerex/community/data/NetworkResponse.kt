/*
 * A request's outcome: body text, or an error with a possibly-null message.
 */
package com.obnerex.community.data

sealed class NetworkResponse {
    class StringResponse(val data: String) : NetworkResponse()
    class Error(val message: String?) : NetworkResponse()
}
