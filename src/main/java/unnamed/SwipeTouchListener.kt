/*
 * Turns raw touch events into callbacks. Drags report the horizontal offset from the down point,
 * quick presses become taps, and fast horizontal flings seen by GestureDetector become left or
 * right swipes. Subclasses override the open hooks.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

open class SwipeTouchListener(context: Context) : View.OnTouchListener {

    private val detector = GestureDetector(context, GestureListener())
    var startX = 0f
    var downTime = 0L

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked){
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                startX = event.rawX
            }
            MotionEvent.ACTION_MOVE -> {
                val currentX = event.rawX
                val startDif = abs(startX - currentX)
                // Moving more than 2 px sets downTime to 0. The up check then measures from 0,
                // which is far over 300 ms, so no tap fires.
                if (startDif > 2) downTime = 0
                Logger.debug("MOVE", "Start :$startX current :$currentX")
                onDrag(currentX - startX, true)
                return detector.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A tap needs up or cancel within 300 ms of down, with no move beyond 2 px.
                if (System.currentTimeMillis() - downTime < 300) onTap()
                // The end of a drag is reported as distance 0 with dragging false.
                onDrag(0f, false)
            }


        }
        return detector.onTouchEvent(event)
    }

    open fun onDrag(distance: Float, dragging: Boolean) {}

    open fun onTap() {}

    open fun onSwipeLeft(distance: Float) {}

    open fun onSwipeRight() {}



    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Returning true lets onTouch return true on down, so the view keeps receiving the
            // gesture and flings can be detected.
            return true
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val distanceX = e2.x - e1.x
            // A fling counts only above 200 px/s in either direction. The sign of the x distance
            // picks the side, so onSwipeLeft receives a negative distance.
            return if (abs(velocityX) > 200) {
                if (distanceX > 0)
                    onSwipeRight()
                else onSwipeLeft(distanceX)
                true
            } else false

        }
    }
}
