package unnamed

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * One chat item's player (voice note or video). [visibilityChanged] hears true when the item goes
 * idle (paused, stopped, ended) and false when it plays; with [showProgress] it reports progress in
 * percent of the clip.
 */
class AudioPlayer(
    context: Context,
    private val showProgress: Boolean = false,
    private val visibilityChanged: (Boolean) -> Unit
) {
    private val player = SimpleExoPlayer.Builder(context).build()
    private var source: Uri? = null

    init {
        player.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                visibilityChanged(!isPlaying)
            }
        })
    }

    fun getPlayer(): Player = player

    fun addListener(listener: Player.EventListener) = player.addListener(listener)

    /** A new source replaces the old one (the player stops); the same source keeps its state. */
    fun setSource(uri: Uri) {
        if (uri == source) return
        source = uri
        player.stop()
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
    }

    fun play() {
        // A player stopped by another one, or after its clip ended, is idle until prepared again.
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        player.play()
    }

    fun pause() {
        player.pause()
    }

    fun stop() {
        player.stop()
    }

    fun release() = player.release()

    fun togglePlayback() {
        if (player.isPlaying) player.pause() else play()
    }

    /** Back to the start, idle. */
    fun reset() {
        player.stop()
        showIdle()
    }

    fun showIdle() {
        visibilityChanged(true)
    }

    /** Seeks to [percent] of the clip. */
    fun seekTo(percent: Int) = player.seekTo(getDuration() * percent / 100)

    fun getPosition(): Long = player.currentPosition

    fun getDuration(): Long = player.duration.coerceAtLeast(0)

    /** Percent played (0 to 100); 0 without progress reporting or a known length. */
    fun getProgress(): Float {
        val duration = getDuration()
        return if (!showProgress || duration <= 0) 0f else player.currentPosition * 100f / duration
    }
}
