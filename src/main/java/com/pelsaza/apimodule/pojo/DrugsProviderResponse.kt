/*
 * Wraps a list of DrugProvider entries as the object's items array.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class DrugsProviderResponse(
    val items: ArrayList<DrugProvider>
)
