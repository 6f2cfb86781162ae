package app.content3

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.account.UnitSyncApi
import app.course2.SubmissionStatus
import app.injection.ServiceRegistry
import app.maintabs.MainTabsFragment
import com.ixnolor.android.AppStart
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateJson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The sync's upward half: a unit completed and another viewed while the device is offline are kept, and sent up when the network returns. */
class OfflineProgressSyncJobsTest : AppStart() {

    @Test
    fun unitsCompletedAndViewedOfflineReachThePlatformWhenTheNetworkReturns() {
        val activity = start()
        activity.signIn("lena", "read789")
        waitUntil { activity.screen() is MainTabsFragment }
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setDefaultNetworkActive(false)
        val offline = System.currentTimeMillis()

        // The player hands a finished unit's result to the unit sync API.
        val update = UnitUpdateJson().apply { id = 601; courseId = 60; status = SubmissionStatus.completed }
        val units = ServiceRegistry.koinInstance.koin.get<UnitSyncApi>()
        val answer = units.invoke(listOf(update)).test()
        // Opening the next unit sends it as viewed.
        val viewed = units.isCompleted(602, 60).test()
        waitUntil { answer.values().isNotEmpty() && viewed.values().isNotEmpty() }
        val state = server!!.state
        fun status(unit: Int) = synchronized(state) { state.unit(state.user(3), 60, unit)["completion_status"] }
        assertEquals(listOf("not_attempted", "not_attempted"), listOf(status(601), status(602)))

        // The synchronizer acts on a network change at most every 10 s (the last was at the start).
        Thread.sleep(maxOf(0L, offline + 11_000 - System.currentTimeMillis()))
        shadowOf(connectivity).setDefaultNetworkActive(true)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        waitUntil { status(601) == "completed" && status(602) == "incomplete" }
        activity.drawScreen()
    }
}
