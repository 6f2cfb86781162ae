package actions

import android.view.View
import app.player.ui.RecorderAttachJob
import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The recorder view's action button: each click runs [RecorderAttachJob] (start or stop the
 * recording, play or pause the player) in the view's lifecycle scope. Without a scope (no
 * lifecycle owner found) a click does nothing. [kind] is the caller's click kind (1: action button).
 */
class ActionClickListener(
    private val scope: CoroutineScope?,
    private val view: PlayerRecorderView,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        scope?.launch { RecorderAttachJob(view).invoke(this) }
    }
}
