package sheet

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.fileviewer.UnifiedFileViewerFragment
import app.media.Sheet
import utils.ContextHelper

/**
 * Sheet content that hosts a file viewer fragment: a container view whose fragment is built by
 * [viewerFactory] and added, under the tag the assignment screen looks it up by
 * ("FragmentContentTag"), when the sheet attaches the content. The assignment screen removes it
 * (dismissFragment) when the sheet is dismissed.
 */
class AttachmentSheetView(
    context: Context,
    private val viewerFactory: () -> UnifiedFileViewerFragment
) : Sheet.SheetContent {

    private val container = FrameLayout(context).apply { id = View.generateViewId() }

    override fun getView(): View = container

    override fun onAttach(sheet: Sheet) {
        val activity = ContextHelper.getActivity(container.context) as? FragmentActivity ?: return
        val manager = activity.supportFragmentManager
        if (manager.findFragmentByTag(TAG) != null) return
        manager.beginTransaction()
            .add(container.id, viewerFactory(), TAG)
            .commit()
    }

    override fun onDetach(sheet: Sheet) {}

    private companion object {
        const val TAG = "FragmentContentTag"
    }
}
