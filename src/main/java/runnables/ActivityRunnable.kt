package runnables

import access.SnapshotHolder
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import app.screen.ScreenProvider
import com.ixnolor.android.core.application.ui.MainActivity
import com.ixnolor.android.core.application.ui.ThemeChangeSnapshotActivity
import java.lang.ref.WeakReference

/**
 * Work run on the main activity's UI thread. [kind] 1 (a theme change): keeps a picture of the
 * activity's window in the snapshot holder and opens [ThemeChangeSnapshotActivity] over it without
 * an animation, so the switch of night mode happens unseen.
 */
internal class ActivityRunnable(
    private val activityRef: WeakReference<MainActivity>,
    activity: MainActivity,
    private val kind: Int,
) : Runnable {

    override fun run() {
        val activity = activityRef.get() ?: return
        if (kind != 1 || activity.isFinishing) return
        val root = activity.window.decorView.rootView
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            (ScreenProvider.instance as SnapshotHolder).snapshot = bitmap
        }
        activity.startActivity(Intent(activity, ThemeChangeSnapshotActivity::class.java))
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(0, 0)
    }
}
