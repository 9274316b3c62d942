/*
 * Holds one selectable consultation entry whose selection state is observable LiveData, starting
 * false.
 */
package valvatec.dobrodoc.presentation.doctor.adapter

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

@Keep
data class ConsultationItem(val id: Int, val icon: Int, val text: String, var selected: MutableLiveData<Boolean> = MutableLiveData(false))
