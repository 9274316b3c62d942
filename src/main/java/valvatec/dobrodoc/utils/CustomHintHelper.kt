/*
 * Holds LiveData state for a hinted input field: hint, text, focus, and inner id, text and checked
 * values. The observer registered in init, bound to owner's lifecycle, sets focus to true whenever
 * text is non-empty. The focus listener keeps focus true while the text is non-blank and otherwise
 * mirrors the view's focus.
 */
package valvatec.dobrodoc.utils

import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

@Keep
open class CustomHintHelper(
    val owner: LifecycleOwner,
    _hint: String = "",
    val innerItems: ArrayList<CustomHintHelper>? = null
) {

    val hint = MutableLiveData("")
    val focus = MutableLiveData(false)
    var text = MutableLiveData("")
    var innerText: String = ""
    var innerId = MutableLiveData(-1)
    var innerChecked = MutableLiveData<Boolean>()

    init {
        hint.value = _hint
        // Empty text clears focus even if the view still has it, and whitespace-only text such as
        // "  " sets it to true.
        text.observe(owner, Observer { s: String? -> focus.value = s!!.length > 0 })
    }

    /**
     * Leaves the hint empty and innerItems null before setting the inner values.
     */
    constructor(owner: LifecycleOwner, innerId: Int, innerText: String) :
            this(owner) {
        this.innerId.value = innerId
        this.innerText = innerText
    }

    val focusListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (text.value?.isNotBlank() == true) {
                focus.value = true
            } else {
                focus.value = hasFocus
            }
        }
    }
}
