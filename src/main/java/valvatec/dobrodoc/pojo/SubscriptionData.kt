/*
 * Carries one subscription offer as read-only fields; only id and isBooked are non-null, so
 * readers must null-check everything else.
 */
package valvatec.dobrodoc.pojo

import androidx.annotation.Keep
import com.pelsaza.apimodule.pojo.SpecialtyMap

@Keep
class SubscriptionData(
    val id: Int,
    val icon: String?,
    val title: String?,
    val period: String?,
    val url: String?,
    val price: String?,
    val description: String?,
    val specialtyMap: kotlin.collections.ArrayList<SpecialtyMap>?,
    val discount: String?,
    val bonusOnly: Boolean?,
    val isBooked: Boolean,
    val validFrom: String?,
    val validTill: String?,
    val activePeriod: String?
)
