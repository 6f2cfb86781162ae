/*
 * Draws a pinned section header over a RecyclerView. One header view is inflated lazily and then
 * reused. On each draw pass the code finds the child under the top-left corner and looks up its
 * adapter position in the adapter's sectionHeaderByPosition map. When an entry exists, it copies
 * the first child's horizontal bounds, sets the title, then measures, lays out and draws the
 * header at y=0.
 */
package app.ui.stickyheader

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import courses.unitlist.UnitsAdapter
import ui.binding.ItemUnitDividerBinding

class StickyHeaderDecoration(
        private val adapter: UnitsAdapter,
        view: View
) : RecyclerView.ItemDecoration() {

    private val headerBinding: Lazy<ItemUnitDividerBinding>
    /**
     * These bounds come from the first visible child. They are kept across frames and stay 0 until
     * a position with a header entry has been seen.
     */
    private var headerWidth: Int = 0
    private var headerLeft: Int = 0
    private var headerRight: Int = 0

    init {
        headerBinding = lazy {
            // The view is inflated with no parent, so it is never attached to the list and is only
            // measured, laid out and drawn by hand.
            val headerView = LayoutInflater.from(view.context).inflate(R.layout.item_unit_divider, null, false)
            var binding = ItemUnitDividerBinding.bind(headerView)
            binding
        }
    }

    val headerView: View
        get() = headerBinding.value.root

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val firstChildInList = parent.getChildAt(0)
        val nextChild = parent.getChildAt(1)

        // Nothing is drawn when no child lies under point (0,0), for example when the list is
        // empty.
        val topChildPosition = parent.findChildViewUnder(0f, 0f) ?: return

        val position = parent.getChildAdapterPosition(topChildPosition)
        val topStickyHeaderHolder = adapter.sectionHeaderByPosition[position]
        if (topStickyHeaderHolder != null) {
            headerWidth = firstChildInList.width
            headerLeft = firstChildInList.left
            headerRight = firstChildInList.right
        }

        // The title is also set to null when there is no entry, but the header is then not drawn.
        headerBinding.value.title.text = topStickyHeaderHolder?.title
        var paddingLeft = parent.paddingLeft
        var paddingRight = parent.paddingRight

        firstChildInList?.let {
            // For example, a 1080px-wide first child gives an EXACTLY 1080px width spec, while the
            // height is left to the header's own measurement.
            headerView.measure(View.MeasureSpec.makeMeasureSpec(headerWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

            headerView.layout(headerLeft, 0, headerRight, headerView.measuredHeight)
            headerView.setPadding(paddingLeft, headerView.paddingTop, paddingRight, headerView.paddingBottom)
        }

        val nextPosition = parent.getChildAdapterPosition(nextChild)
        val adjChildPos = adapter.sectionHeaderByPosition[nextPosition]

        val isReplace = adjChildPos == topStickyHeaderHolder

        if (topStickyHeaderHolder != null) {
            canvas.save()
            headerView.draw(canvas)
            canvas.restore()
        }
    }
}
