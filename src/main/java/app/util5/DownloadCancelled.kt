package app.util5

/** Why a file download did not run: stopped while running, or started when not ready to start. */
sealed class DownloadCancelled(message: String) : Exception(message) {
    /** The download was stopped on request. */
    object Cancelled : DownloadCancelled("Download cancelled")

    /** start() was called on a downloader that already ran or was stopped. */
    object NotReady : DownloadCancelled("Downloader is not ready to start")
}
