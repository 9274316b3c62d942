package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SubscriptionEntityResponse<Data> : ResponseSimple {
    val subscription: Subscriptions?

    @SerializedName("entity")
    var data: Data? = null

    /**
     * No-arg constructor for Gson, so that field initializers run on deserialization.
     */
    private constructor() : this(null)

    constructor(subscription: Subscriptions?) {
        this.subscription = subscription
    }

    /**
     * Private, so outside code sets data only through create; the public constructor leaves it
     * null.
     */
    private constructor(data: Data, subscription: Subscriptions?) : this(subscription) {
        this.data = data
    }

    companion object {
        /**
         * Same string as the SerializedName on data; change both together.
         */
        const val FIELD_ENTITY = "entity"

        @JvmStatic
        fun <Data> create(data: Data, subscriptions: Subscriptions?): SubscriptionEntityResponse<Data> {
            return SubscriptionEntityResponse(data, subscriptions)
        }
    }

}
