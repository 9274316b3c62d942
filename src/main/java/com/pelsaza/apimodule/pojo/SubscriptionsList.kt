/*
 * Wraps the array of subscriptions found under the JSON key list.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class SubscriptionsList(
    val list: ArrayList<Subscriptions>
)
