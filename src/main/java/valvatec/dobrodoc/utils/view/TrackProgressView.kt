/*
 * Draws a playback progress bar as a row of 39 bar images from the inflated layout, collected in
 * order into imageViews. Callers pass a percentage to setProgress, which maps it to a bar index
 * and tints that bar and every earlier one white and the rest grey-blue, or greys them all at
 * zero. In the layout editor only the layout is inflated, so no bars are collected and tint calls
 * change nothing.
 */
package valvatec.dobrodoc.utils.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import valvatec.dobrodoc.R
import unnamed.AudioTrackViewBinding
import androidx.databinding.DataBindingUtil

class TrackProgressView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {

    /**
     * Assigned only outside edit mode, so reading it in the layout editor throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AudioTrackViewBinding

    /**
     * Bars in left-to-right fill order, bar1 at index 0. Empty in edit mode.
     */
    val imageViews = ArrayList<ImageView>()

    init {
        initViews()
    }

    /**
     * Integer math truncates. With 39 bars, 50 gives 1950 / 100 = 19, 1 gives 0, and 100 gives 39,
     * one past the last index.
     */
    private fun indexForProgress(progress: Int): Int {
        val totalIndices = imageViews.size
        return totalIndices * progress / 100
    }

    private fun resetTints() {
        imageViews.forEach {
            it.imageTintList = ColorStateList.valueOf(Color.parseColor("#ADBFCD"))
        }
    }

    /**
     * The early return in edit mode skips collecting the bars, since binding is only set on the
     * data-binding path.
     */
    private fun initViews() {
        if (isInEditMode) {
            LinearLayout.inflate(context, R.layout.audio_track_view, this)
            return
        } else {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflater, R.layout.audio_track_view, this, true)
        }
        imageViews.add(binding.bar1)
        imageViews.add(binding.bar2)
        imageViews.add(binding.bar3)
        imageViews.add(binding.bar4)
        imageViews.add(binding.bar5)
        imageViews.add(binding.bar6)
        imageViews.add(binding.bar7)
        imageViews.add(binding.bar8)
        imageViews.add(binding.bar9)
        imageViews.add(binding.bar10)
        imageViews.add(binding.bar11)
        imageViews.add(binding.bar12)
        imageViews.add(binding.bar13)
        imageViews.add(binding.bar14)
        imageViews.add(binding.bar15)
        imageViews.add(binding.bar16)
        imageViews.add(binding.bar17)
        imageViews.add(binding.bar18)
        imageViews.add(binding.bar19)
        imageViews.add(binding.bar20)
        imageViews.add(binding.bar21)
        imageViews.add(binding.bar22)
        imageViews.add(binding.bar23)
        imageViews.add(binding.bar24)
        imageViews.add(binding.bar25)
        imageViews.add(binding.bar26)
        imageViews.add(binding.bar27)
        imageViews.add(binding.bar28)
        imageViews.add(binding.bar29)
        imageViews.add(binding.bar30)
        imageViews.add(binding.bar31)
        imageViews.add(binding.bar32)
        imageViews.add(binding.bar33)
        imageViews.add(binding.bar34)
        imageViews.add(binding.bar35)
        imageViews.add(binding.bar36)
        imageViews.add(binding.bar37)
        imageViews.add(binding.bar38)
        imageViews.add(binding.bar39)
    }

    fun setProgress(progress: Int) {
        // Only exactly 0 greys every bar. Any other value goes to highlightUpTo, where even 1
        // lights bar1 because its index is 0.
        if (progress == 0) {
            resetTints()
        } else {
            highlightUpTo(progress)
        }
    }

    /**
     * Every bar at or below the computed index is tinted white and the rest grey-blue, so each
     * call fully repaints the row. At 100 the index is 39, above every index, so all bars turn
     * white.
     */
    fun highlightUpTo(progress: Int) {
        val indexForProgress = indexForProgress(progress)
        imageViews.forEachIndexed { index, imageView ->
            if(index <= indexForProgress) imageView.imageTintList = ColorStateList.valueOf(Color.WHITE)
            else imageView.imageTintList = ColorStateList.valueOf(Color.parseColor("#ADBFCD"))
        }
    }

}
