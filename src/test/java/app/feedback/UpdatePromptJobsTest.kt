package app.feedback

import android.content.Context
import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.media.DialogBuilder
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.ixnolor.android.AppStart
import com.ixnolor.android.application.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import java.time.Duration

/**
 * Stand-in for Google Play's update service, which needs a device and a store account: the library's own fake
 * manager, answering "no update" unless a test sets [availableVersion].
 */
@Implements(AppUpdateManagerFactory::class)
class UpdateServiceStandIn {
    companion object {
        var availableVersion: Int? = null

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager =
            FakeAppUpdateManager(context).apply { availableVersion?.let { setUpdateAvailable(it) } }

        @JvmStatic
        @Resetter
        fun reset() {
            availableVersion = null
        }
    }
}

/** A newer version on Google Play is offered at start; "Update" opens the app's store page. */
@Config(shadows = [UpdateServiceStandIn::class])
class UpdatePromptJobsTest : AppStart() {

    @Test
    fun anAvailableUpdateIsOfferedAndUpdateOpensTheStorePage() {
        UpdateServiceStandIn.availableVersion = 42
        val activity = start()
        val dialogs = GlobalContext.get().get<DialogBuilder>()
        // The check runs a second after the activity attaches.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); dialogs.findById("GooglePlayUpdateDialog") != null }
        val dialog = (dialogs.findById("GooglePlayUpdateDialog") as DialogFragment).requireView()
        waitUntil { dialog.findText(activity.getString(R.string.dialog_button_update)) != null }
        dialog.tap(activity.getString(R.string.dialog_button_update))

        val store = shadowOf(activity).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", store.dataString)
        assertEquals("com.android.vending", store.`package`)
        activity.drawScreen()
    }
}
