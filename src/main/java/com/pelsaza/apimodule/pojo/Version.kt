/*
 * Immutable value holding one integer under the name android.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class Version(val android: Int)
