/*
 * Wraps a single Version under the name minVersion.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class VersionResponse(
    val minVersion: Version
)
