/*
 * Shows a stored snapshot bitmap full-screen while the main activity switches night mode, then
 * closes once the new theme is in place. onCreate puts the snapshot from the shared SnapshotHolder
 * into the image view. onResume registers a dismiss callback on that holder and then sets the main
 * activity's local night mode. The callback waits 200 ms, hides the main activity's own snapshot
 * image and finishes this screen without animation. onDestroy clears the callback and the bitmap
 * from the holder.
 */
package com.ixnolor.android.core.application.ui

import access.SnapshotHolder
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.task.BaseActivity
import com.ixnolor.android.application.R
import org.koin.android.ext.android.inject
import app.screen.ScreenProvider
import app.listing.ListSettings
import java.lang.ref.WeakReference

class ThemeChangeSnapshotActivity : BaseActivity(R.layout.activity_theme_change_snapshot) {

    private val themeProvider by inject<ListSettings>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setEdgeToEdge(true)

        val snapshotHolder = (ScreenProvider.instance as SnapshotHolder)

        // With no stored snapshot the image view is left empty.
        val bitmap: Bitmap = snapshotHolder.snapshot ?: return

        val imageView: ImageView = findViewById(R.id.image_last_state) ?: return

        imageView.setImageBitmap(bitmap)
    }

    override fun onResume() {
        super.onResume()

        val snapshotHolder = (ScreenProvider.instance as SnapshotHolder)

        val mainActivity: MainActivity = (snapshotHolder.currentActivity() as? MainActivity) ?: return

        // The callback lives in the shared holder and runs after a delay, so a weak reference
        // keeps it from holding this activity once it is destroyed.
        val activityRef = WeakReference(this)

        // The holder calls this with the main activity. The delayed block runs on the main thread
        // and skips finishing if this activity is already gone.
        snapshotHolder.dismissCallback = { main ->
            Handler(Looper.getMainLooper()).postDelayed({
                // The main activity, made again, shows the snapshot until this screen goes.
                main.findViewById<View>(R.id.image_screen_before_theme_change).visibility = View.GONE
                val activity = activityRef.get() ?: return@postDelayed
                activity.finish()
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(noTransition, noTransition)
            }, 200)
        }

        // Changing the AppCompat delegate's local night mode makes the main activity recreate in
        // the new theme.
        mainActivity.delegate.localNightMode = themeProvider.direction.direction()

        // The activity opens with no enter animation, so the snapshot simply replaces the old
        // screen.
        @Suppress("DEPRECATION")
        overridePendingTransition(noTransition, R.anim.fade_out_instant)
    }

    override fun onDestroy() {
        super.onDestroy()

        val snapshotHolder = (ScreenProvider.instance as SnapshotHolder)

        // Clearing both fields releases the callback, which captured this activity, and the bitmap
        // once the screen is gone.
        snapshotHolder.dismissCallback = null

        snapshotHolder.snapshot = null
    }

    companion object {

        /**
         * No animation value for [overridePendingTransition].
         */
        private const val noTransition = 0
    }
}
