/*
 * Pairs an auth code with an integration name that defaults to "fishka" unless one is passed.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class ConfirmSmsFishka(val authCode: String, val integrationName: String = "fishka")
