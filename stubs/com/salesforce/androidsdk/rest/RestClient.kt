// Stand-in for the REST SDK's client: builds OkHttp requests against the instance URL it is given.
package com.salesforce.androidsdk.rest

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class RestClient(private val instanceUrl: HttpUrl, val okHttpClient: OkHttpClient) {
    fun buildRequest(request: RestRequest): Request =
        Request.Builder().url(instanceUrl.resolve(request.path)!!).method(request.method.name, null).build()
}
