package unnamed

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The list's item animator; its screen sets the four durations.
 */
class DurationItemAnimator : DefaultItemAnimator()
