/*
 * Each instance gets its own LiveData, which starts as null, neither selected nor unselected.
 */
package com.pelsaza.mvvmbasemodule.pojo

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

@Keep
data class FilterSelection(val id: Int, val text: String,
                           val selected: MutableLiveData<Boolean> = MutableLiveData(null))
