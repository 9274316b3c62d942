package com.pelsaza.mvvmbasemodule.pojo

import androidx.annotation.Keep
import unnamed.mj

/**
 * The default is evaluated per call, so instances never share a selected holder.
 */
@Keep
data class FilterSelection(val id: Int, val text: String,
                           val selected: mj<Boolean> = mj(null))
