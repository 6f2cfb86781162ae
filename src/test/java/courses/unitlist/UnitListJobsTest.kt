package courses.unitlist

import android.widget.ImageView
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import com.ixnolor.android.AppStart
import com.ixnolor.android.AppStart.Companion.findText
import com.ixnolor.android.AppStart.Companion.openCourse
import com.ixnolor.android.AppStart.Companion.openUnitOf
import com.ixnolor.android.AppStart.Companion.shown
import com.ixnolor.android.AppStart.Companion.tap
import com.ixnolor.android.application.R
import app.course2.DownloadStatus
import app.util2.FileManager
import com.ixnolor.android.AppStart.Companion.all
import dao.DownloadsDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.junit.Test
import unit.UnitFragment

/** The unit list in the course details and the player it opens, against the server stand-in. */
class UnitListJobsTest : AppStart() {


    /** Signs tom in, opens the units tab of [course] and waits for [unit]'s row. */
    private fun openUnits(course: String, unit: String) = start().apply {
        signIn("tom", "teach456")
        openCourse(course)
        waitUntil { findViewById<TabLayout>(R.id.tabs)?.tabCount == 3 }
        findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        waitUntil { window.decorView.findText(unit) != null }
    }

    @Test
    fun courseDetailsListTheUnitsAndATapOpensThatUnitInThePlayer() {
        val activity = openUnits("First Aid Basics", "Calling for help")
        activity.window.decorView.findText("Welcome")!!
        val list = activity.supportFragmentManager.all().filterIsInstance<CourseUnitListFragment>().single()
        activity.window.decorView.findText("Calling for help")!!.tap()
        // The tapped unit is selected (its row's spinner shows) while it opens.
        waitUntil { list.unitsAdapter.units.any { it.active } }
        assertEquals(listOf("Calling for help"), list.unitsAdapter.units.filter { it.active }.map { it.title })
        waitUntil { (activity.screen() as? UnitFragment)?.takeIf { it.view != null }?.binding?.viewPager?.adapter != null }
        assertEquals(102, (activity.screen() as UnitFragment).currentUnit!!.id)
        activity.drawScreen()
    }

    @Test
    fun aWebpageUnitOpenedFromTheListShowsItsPageOnceItsDownloadHasFinished() {
        val activity = openUnits("Team Leadership", "One-to-one meetings")
        activity.window.decorView.findText("One-to-one meetings")!!.tap()
        // The page's own fragment replaces the download progress once the stored download reads finished.
        waitUntil { (activity.screen() as? UnitFragment)?.childFragmentManager?.all().orEmpty().any { it is app.mapping.UnitFragment && it.view != null } }
        // The page it loads through the local server was written from the unit's content.
        val path = GlobalContext.get().get<DownloadsDao>().getByUnitId(301).single().path!!
        val page = GlobalContext.get().get<FileManager>().toFile("$path/index.html")!!.readText()
        assertTrue(page, page.contains("Listen first."))
        activity.drawScreen()
    }

    @Test
    fun downloadAllFetchesTheCoursesUnitsAndClearContentRemovesThem() {
        val activity = openUnits("Team Leadership", "One-to-one meetings")
        val list = activity.supportFragmentManager.all().filterIsInstance<CourseUnitListFragment>().single()
        waitUntil { list.binding.containerDownloadAll.isShown }
        list.binding.containerDownloadAll.performClick()
        val downloads = GlobalContext.get().get<DownloadsDao>()
        waitUntil { downloads.getByUnitId(301).firstOrNull()?.status == DownloadStatus.completed }
        val files = GlobalContext.get().get<FileManager>()
        // The course's folder holds the file naming the course (each unit's new status writes it again, so it is read once written).
        val folder = downloads.getByUnitId(301).single().path!!.substringBeforeLast('/')
        waitUntil { files.toFile("$folder/id.json")?.takeIf { it.exists() }?.readText()?.contains("Team Leadership") == true }

        // Once reloaded, a long press on the downloaded unit offers to clear its content.
        list.refreshSubject.onNext(Unit)
        waitUntil {
            var row = activity.window.decorView.findText("One-to-one meetings")!!
            while (!row.isLongClickable) row = row.parent as android.view.View
            row.performLongClick()
        }
        // The downloaded unit's row shows the available-offline icon, with an image.
        assertTrue(list.binding.recyclerViewUnits.children.any { it.findViewById<ImageView>(R.id.image_available_offline).run { isShown && drawable != null } })
        activity.tap(activity.getString(R.string.clear_content))
        waitUntil { downloads.getByUnitId(301).isEmpty() }
        activity.drawScreen()
    }

    @Test
    fun aScormUnitsPackageIsDownloadedUnzippedAndClearContentRemovesIt() {
        // Opened once, by the course's tap (its only unit): a second open saves the unit's download anew, not finished until its task ends.
        val activity = start().apply { signIn("lena", "read789"); openUnitOf("Evacuation Routes", null) }
        // The unit's package (its file, a zip the stand-in makes) is fetched and unzipped into the unit's folder.
        val downloads = GlobalContext.get().get<DownloadsDao>()
        waitUntil { downloads.getByUnitId(1201).firstOrNull()?.status == DownloadStatus.completed }
        val folder = GlobalContext.get().get<FileManager>().toFile(downloads.getByUnitId(1201).single().path!!)!!
        assertTrue(folder.resolve("imsmanifest.xml").isFile)
        assertTrue(folder.resolve("index.html").readText().contains("Assembly points"))

        activity.onBackPressedDispatcher.onBackPressed()
        activity.shown<coursedetails.CourseDetailsFragment>()
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        var polls = 0
        // The shown list is reloaded now and then until its row knows the download and a long press offers to clear it.
        waitUntil {
            if (activity.window.decorView.findText(activity.getString(R.string.clear_content))?.isShown == true) return@waitUntil true
            val list = activity.supportFragmentManager.all().filterIsInstance<CourseUnitListFragment>().firstOrNull { it.view != null }
            var row = list?.binding?.recyclerViewUnits?.findText("Assembly points")
            if (polls++ % 25 != 0 || row == null) return@waitUntil false
            while (!row!!.isLongClickable) row = row.parent as android.view.View
            if (!row.performLongClick()) list!!.refreshSubject.onNext(Unit)
            false
        }
        activity.tap(activity.getString(R.string.clear_content))
        waitUntil { downloads.getByUnitId(1201).isEmpty() && !folder.exists() }
        activity.drawScreen()
    }
}
