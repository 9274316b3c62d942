/*
 * Wraps a mutable ArrayList of Title values named list.
 */
package com.pelsaza.database

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class TitleList(
    val list: ArrayList<Title>
)
