/*
 * Looks up the Salesforce contact id for a user. It builds a GET request for the user's sObject
 * record and sends it synchronously, on the network coroutine context, through the REST service
 * bound to the user manager's OkHttp client. It then reads ContactId from the JSON body. Any error
 * returns null, and only whether an id was found is logged.
 */
package com.obnerex.community.marketingcloud.profileid

import com.obnerex.community.data.Logger
import com.obnerex.community.data.NetworkResponse
import com.obnerex.community.marketingcloud.ProfileId
import com.obnerex.community.scopes.NetworkScope
import com.obnerex.community.service.OkHttpRestService
import com.obnerex.community.service.PlayPubServices
import com.obnerex.community.service.UserManager
import com.salesforce.androidsdk.rest.ApiVersionStrings
import com.salesforce.androidsdk.rest.RestRequest
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun getContactIdIfAvailable(
    userManager: UserManager,
    userId: String,
    restService: OkHttpRestService,
    logger: Logger = PlayPubServices.logger
): ProfileId? = withContext(NetworkScope.coroutineContext) {
    val contactId = try {
        val path = ApiVersionStrings.getBaseSObjectPath() + "user/$userId"
        val restClient = userManager.restClient
        val request = restClient
            .buildRequest(RestRequest(RestRequest.RestMethod.GET, path))
        val okHttpClient = restClient.okHttpClient
        val service = restService.withClient(okHttpClient)
        // The cast throws if another response type arrives; the catch below turns that into null.
        val response = service.sendSyncForString(request) as NetworkResponse.StringResponse
        // A blank or literal "null" ContactId means the user has no contact
        JSONObject(response.data)
            .optString("ContactId", "")
            .takeIf { it.isNotBlank() && it != "null" }
            ?.let(::ProfileId)
    } catch (t: Throwable) {
        logger.i("Error getting contactId: ${t.message}")
        null
    }

    contactId.also {
        logger.i("contactIdAvailable=${it != null}")
    }
}
