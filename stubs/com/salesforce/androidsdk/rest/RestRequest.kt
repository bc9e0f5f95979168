// Stand-in for the REST SDK's request: a method and a path on the instance.
package com.salesforce.androidsdk.rest

class RestRequest(val method: RestMethod, val path: String) {
    /**
     * Only GET, unlike the SDK, which also has POST, PUT, PATCH, DELETE and HEAD.
     */
    enum class RestMethod { GET }
}
