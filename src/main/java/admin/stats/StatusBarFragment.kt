/*
 * Base fragment that sets the window status bar colour to the admin bar colour when the view is
 * created and to primary dark when setStatusBarDark(true) is called, and makes the injected
 * StateRenderer visible on each resume.
 */
package admin.stats

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes

import androidx.core.content.ContextCompat
import com.ixnolor.android.application.R

import org.koin.android.ext.android.inject

import app.media.StateRenderer
import app.task.BaseFragment

open class StatusBarFragment(@LayoutRes viewResId: Int) : BaseFragment(viewResId) {
    private val statusBarController: StateRenderer by inject()

    fun setStatusBarDark(statusBarDark: Boolean) {
        // Does nothing when the fragment has no activity.
        val window = activity?.window ?: return
        window.statusBarColor = if (statusBarDark) {
            ContextCompat.getColor(window.context, R.color.primary_dark)
        } else {
            ContextCompat.getColor(window.context, R.color.admin_bar_color)
        }
    }

    override fun onResume() {
        super.onResume()
        statusBarController.setVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarDark(false)
    }
}
