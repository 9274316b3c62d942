/*
 * Wraps an Address as a request body and changes that same Address: its id becomes null, and a
 * districtId of -1 becomes null.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class AddressRequest(val address: Address) {
    init {
        address.id = null
        if (address.districtId != null && address.districtId == -1)
            address.districtId = null
    }
}
