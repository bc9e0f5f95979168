/*
 * A class with no fields, so instances differ only by identity.
 */
package com.obnerex.community.marketingcloud

class MarketingCloudKey
