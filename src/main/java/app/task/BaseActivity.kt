package app.task

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import screen.ScreenNavigator

/**
 * Base of the app's activities: inflates [layoutId] and gives access to the screen navigator.
 */
abstract class BaseActivity(layoutId: Int) : AppCompatActivity(layoutId), KoinComponent {

    /**
     * The navigator that puts screens into this activity while it is resumed.
     */
    val navigationInjector: ScreenNavigator by inject()

    /**
     * Shows a view over the whole window (show true) or takes the overlay away (show false or no
     * view). Activities that have overlays override it; the default does nothing.
     */
    open fun showOverlay(overlay: View?, show: Boolean) {
    }

    /**
     * Lets the content draw behind the system bars (true) or keeps it inside them (false).
     */
    fun setEdgeToEdge(enabled: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, !enabled)
    }
}
