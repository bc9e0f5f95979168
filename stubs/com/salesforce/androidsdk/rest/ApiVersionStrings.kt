// Stand-in for the REST SDK's API version paths.
package com.salesforce.androidsdk.rest

object ApiVersionStrings {
    fun getBaseSObjectPath() = "/services/data/v62.0/sobjects/"
}
