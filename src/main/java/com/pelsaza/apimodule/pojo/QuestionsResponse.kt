/*
 * A question and answer pair with an observable expanded flag that starts as false.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

@Keep
data class QuestionsResponse(
        val question: String,
        val answer: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and each copy
     * starts with its own false flag.
     */
    var expanded: MutableLiveData<Boolean> = MutableLiveData(false)
}
