package app.download

/**
 * State of a unit download and how far it got. State 1 is waiting to start; a running download
 * is 4, 6 (fetching, with [progress] in percent) or 11 (unpacking); it ends in 3 (stopped),
 * 7 (done), 8 (not allowed now), 9 (download failed) or 10 (unpacking failed).
 */
class ItemProgress(var state: Int = 1, var progress: Int = 0) {
    /** The state the unit list last drew, to tell a change of running/not running. */
    var lastState: Int = 0
    /** Set from the download item's retry count when the task is built. */
    var error: Int = 0

    /** Handed to the file downloader with the url and the target path. */
    var target: Int = 0
}

/** Whether [state] is one of a running download's states: 4, 6 (fetching) or 11 (unpacking). */
fun isDownloading(state: Int): Boolean = state == 4 || state == 6 || state == 11
