/*
 * Holds the RestClient it is given and adds nothing else.
 */
package com.obnerex.community.service

import com.salesforce.androidsdk.rest.RestClient

class UserManager(val restClient: RestClient)
