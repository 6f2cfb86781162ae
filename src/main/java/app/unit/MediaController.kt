package app.unit

/** Represents a media player that the user can interact with */
interface MediaController {
    /**
     * Whether the player is shown fullscreen; callers may set it.
     */
    var isFullscreen: Boolean
    /** Stops playback */
    fun stop()
    /** Starts playback */
    fun start()
}
