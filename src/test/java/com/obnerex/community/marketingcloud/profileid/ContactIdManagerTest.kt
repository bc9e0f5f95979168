/*
 * Runs getContactIdIfAvailable against a local MockWebServer through the stub RestClient and
 * OkHttpRestService, checking the returned ProfileId, the request sent and the last log line for
 * three replies.
 */
package com.obnerex.community.marketingcloud.profileid

import com.obnerex.community.marketingcloud.ProfileId
import com.obnerex.community.service.OkHttpRestService
import com.obnerex.community.service.UserManager
import com.salesforce.androidsdk.rest.RestClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ContactIdManagerTest {
    private val server = MockWebServer()

    /**
     * Enqueues one reply before calling, so each call gets the next in order; runBlocking waits on
     * the test thread for the result.
     */
    private fun contactId(response: MockResponse, available: Boolean): ProfileId? {
        server.enqueue(response)
        val userManager = UserManager(RestClient(server.url("/"), OkHttpClient()))
        return runBlocking { getContactIdIfAvailable(userManager, "005A", OkHttpRestService()) }
            .also { assertEquals("contactIdAvailable=$available", ShadowLog.getLogs().last().msg) }
    }

    @Test
    fun readsTheContactIdOfTheUserOrGivesNull() {
        assertEquals(ProfileId("003B"), contactId(MockResponse().setBody("""{"ContactId":"003B"}"""), true))
        val request = server.takeRequest()
        // The stub base path /services/data/v62.0/sobjects/ plus user/005A, the user id passed in
        // contactId.
        assertEquals("GET /services/data/v62.0/sobjects/user/005A", "${request.method} ${request.path}")
        assertEquals(null, contactId(MockResponse().setBody("""{"ContactId":null}"""), false))
        // OkHttpRestService turns the 500 into Error("HTTP 500"), so no id is expected.
        assertEquals(null, contactId(MockResponse().setResponseCode(500), false))
        server.shutdown()
    }
}
