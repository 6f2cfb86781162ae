package activedownload

import items.CourseItem

/**
 * A change reported for one active unit download.
 */
interface ActiveDownloadHandle {
    val activeDownload: CourseItem
}
