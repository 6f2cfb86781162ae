package app.util3

/**
 * Why a download task refused or stopped.
 */
enum class ItemErrors {
    Already,
    Busy,
    NoPath,
    Unzip,
    Cancelled
}
