/*
 * A text view that shows its text cut to a maximum length with "..." appended, or the full text
 * once it is toggled. setText keeps the original, builds the trimmed copy and shows whichever one
 * the collapsed flag selects. setTrimLength recomputes the trimmed copy and toggleExpanded flips
 * the flag, and both then redisplay.
 */
package valvatec.dobrodoc.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import valvatec.dobrodoc.R

class ExpandableTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    private var maxTextLength: Int

    /**
     * Maximum length of collapsed text. Default is 200.
     */
    val trimLength: Int
        get() = maxTextLength

    var originalText: CharSequence? = null
        private set
    private var trimmedText: CharSequence? = null
    private var bufferType: TextView.BufferType? = null
    private var collapsed = true

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
        // Reads the first attribute of the styleable and falls back to 200 characters.
        maxTextLength = typedArray.getInt(0, 200)
        typedArray.recycle()
    }

    private val displayableText: CharSequence?
        get() = if (collapsed) trimmedText else originalText

    /**
     * Sets maximum length of collapsed text.
     *
     * @param trimLength Maximum collapsed text's length to set
     */
    fun setTrimLength(trimLength: Int) {
        this.maxTextLength = trimLength
        trimmedText = trimText(originalText)
        applyDisplayText()
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        originalText = text
        trimmedText = trimText(originalText)
        bufferType = type
        applyDisplayText()
    }

    fun toggleExpanded() {
        collapsed = !collapsed
        applyDisplayText()
    }

    fun trimText(text: CharSequence?): CharSequence? {
        return if (text != null && text.length > trimLength) {
            // Keeps trimLength + 1 characters, so a limit of 200 on a 250-character text keeps
            // indices 0 to 200, which is 201 characters, before the dots.
            val trimmedText = SpannableStringBuilder(text, 0, trimLength + 1)
            trimmedText.append("...")
            trimmedText
        } else {
            text
        }
    }

    /**
     * trimText returns its input unchanged when nothing is cut, so the two compare equal only in
     * that case.
     */
    fun hasMoreText() = originalText != trimmedText

    fun applyDisplayText() {
        // Calling the base setText bypasses the override, so originalText is not replaced by the
        // trimmed copy.
        super.setText(displayableText, bufferType)
    }
}
