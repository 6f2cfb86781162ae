package app.util3

/**
 * Why a unit download could not go on.
 */
enum class ItemErrors {
    /** start was called a second time. */
    Already,

    /** Another download of the same file is still running. */
    Busy,

    /** There is no place to store the file. */
    NoPath,

    /** The downloaded archive could not be unpacked. */
    Unzip,

    /** The download was stopped or broke off. */
    Cancelled
}
