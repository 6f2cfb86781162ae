/*
 * The lifecycle states of a download, with separate paused-with-error states for cases that will
 * retry and cases that will not.
 */
package app.course2

//download manager related classes
enum class DownloadStatus {
    not_downloaded,
    queued,
    downloading,
    post_processing,
    paused,
    paused_with_error_will_retry,
    paused_with_error_will_not_retry,
    completed,
    completed_but_refreshing,
    completed_metadata_only
}
