/*
 * Generic list payload, read from the JSON key items, that extends ResponseSimple.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The class is open so that subclasses can add fields, and items defaults to an empty list.
 */
@Keep
open class Data<T>(@SerializedName(value = "items") val items: ArrayList<T> = arrayListOf()) : ResponseSimple()
