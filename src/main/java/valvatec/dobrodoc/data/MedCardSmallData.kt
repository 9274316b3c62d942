/*
 * Compact medical-card record with id, name and kinship, plus an observable icon and observable
 * selection and home-booking flags that start false.
 */
package valvatec.dobrodoc.data

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import java.io.Serializable

@Keep
data class MedCardSmallData(
    val id: Long,
    val fullName: String,
    val kinship: String,
    val icon: MutableLiveData<String>,
    var selected: MutableLiveData<Boolean> = MutableLiveData(false),
    val bookingAtHome: MutableLiveData<Boolean> = MutableLiveData(false),
) : Serializable
