package app.download

/**
 * The state and progress of a unit download; one object per task, changed in place and emitted
 * again on every update. States the task sets: 3 stopped, 6 downloading, 7 finished, 8 disabled,
 * 9 download failed, 10 unzip failed, 11 processing.
 */
class ItemProgress @JvmOverloads constructor(
    var state: Int = 0,
    /** Percent done of the current transfer. */
    var progress: Int = 0
) {
    /** Set from the download item's retry count when the task is built. */
    var error: Int = 0

    /** Handed to the file downloader with the url and the target path. */
    var target: Int = 0
}
