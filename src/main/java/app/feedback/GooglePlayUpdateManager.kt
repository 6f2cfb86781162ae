/*
 * Checks Play Core for an app update about one second after an activity attaches and hands a
 * successful result to UpdateAvailableHandler. That handler reads activityRef, settingsManager and
 * dialogPresenter from this object and sets dialogShown, which stops later attaches from starting
 * another check.
 */
package app.feedback

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.listing.ListSettings
import app.media.ActivityAttachable
import app.media.DialogBuilder
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class GooglePlayUpdateManager(
    val settingsManager: ListSettings,
    val dialogPresenter: DialogBuilder
) : ActivityAttachable {

    var dialogShown: Boolean = false
    var activityRef: WeakReference<AppCompatActivity> = WeakReference(null)

    override fun attach(activity: AppCompatActivity) {
        activityRef = WeakReference(activity)
        if (!dialogShown) {
            activity.lifecycleScope.launch {
                // lifecycleScope is cancelled when the activity is destroyed, so a destroyed
                // activity never gets the check.
                delay(1000)
                // The reference is read again after the delay, because a later attach may have
                // replaced the activity.
                activityRef.get()?.let {
                    val appUpdateManager = AppUpdateManagerFactory.create(it)
                    appUpdateManager.appUpdateInfo
                        .addOnSuccessListener { info ->
                            UpdateAvailableHandler(this@GooglePlayUpdateManager).invoke(info)
                        }
                }
            }
        }
    }
}
