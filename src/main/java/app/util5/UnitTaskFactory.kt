package app.util5

import app.course2.DownloadItem
import items.CourseItem

/** Makes the download task of one stored download status, saving into [path]. */
interface UnitTaskFactory {
    fun create(item: DownloadItem, path: String?): CourseItem
}
