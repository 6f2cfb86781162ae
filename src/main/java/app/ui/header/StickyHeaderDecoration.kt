/*
 * Draws a floating header over the top of a RecyclerView showing the uppercase first letter of the
 * top item's course name. On each draw pass it measures and lays out one detached header view to
 * the last recorded separator-row bounds. When the next visible row is a section header, it shifts
 * the header upward so the incoming header pushes it out.
 */
package app.ui.header

import android.graphics.Canvas
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.learning.CourseSummary
import app.listeners.AdapterIds
import app.listeners.InfiniteAdapter
import ui.binding.FragmentHeaderBinding

class StickyHeaderDecoration(private val adapter: InfiniteAdapter<*>, view: View) :
    RecyclerView.ItemDecoration() {
    /**
     * The header is inflated once, on first use, with no parent. It is never attached, so it is
     * only measured, laid out and drawn by hand.
     */
    private val headerBindingLazy: kotlin.Lazy<FragmentHeaderBinding> = lazy {
        FragmentHeaderBinding.inflate(LayoutInflater.from(view.context), null, false)
    }
    private var headerWidth: Int = 0
    private var headerLeft: Int = 0
    private var headerRight: Int = 0

    private fun getHeaderView(): View {
        return getHeaderBinding().root
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val topChildView = parent.getChildAt(0)
        val topSecondChildView = parent.getChildAt(1)

        val adapterPosition = parent.getChildAdapterPosition(topChildView)
        val firstViewModel = adapter.items.getOrNull(adapterPosition)
        // Bounds are only taken from a section header row. Otherwise the last recorded bounds are reused,
        // and they start at zero until such a row is seen.
        if (firstViewModel?.type == AdapterIds.ITEM_SEPARATOR) {
            headerWidth = topChildView.width
            headerLeft = topChildView.left
            headerRight = topChildView.right
        }
        val course = firstViewModel?.model as? CourseSummary
        // A course named "biology" shows "B". A null item, a non-course model or an empty name
        // shows no letter.
        val letter = course?.displayName?.take(1)?.uppercase() ?: ""
        getHeaderBinding().textLetter.text = letter
        getHeaderBinding().dividerBottom.visibility = View.GONE
        val paddingLeftList = parent.paddingLeft
        val paddingRightList = parent.paddingRight
        if (topChildView != null) {
            // The width is forced to the recorded header width and the height comes from the
            // content, so until a separator row is seen the header measures at zero width.
            getHeaderView().measure(
                View.MeasureSpec.makeMeasureSpec(headerWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            getHeaderView().layout(headerLeft, 0, headerRight, getHeaderView().measuredHeight)

            getHeaderView()
                .setPadding(paddingLeftList, getHeaderView().paddingTop, paddingRightList, getHeaderView().paddingBottom)
        }
        // Check if the next view has header
        val topSecondAdapterPosition = parent.getChildAdapterPosition(topSecondChildView)
        val topSecondViewModel = adapter.items.getOrNull(topSecondAdapterPosition)
        val isSectionHeader = topSecondViewModel?.type == AdapterIds.ITEM_SEPARATOR
        val headerView = if (isSectionHeader) topSecondChildView else null

        c.save()
        val translationY: Float
        if (headerView != null) {
            val resources = getHeaderBinding().root.context.resources
            val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
            // Example: a header bottom of 40 plus 24 px spacing gives 64. A next header at top 50
            // translates by 50 - 64 = -14, sliding the header up, while at top 70 there is no
            // push.
            val viewBottom = getHeaderView().bottom + spacing
            val header = headerView.findViewById<View>(getHeaderView().id)
            // Push the sticky header up while the next section header reaches it
            translationY = if (header != null && header.visibility == View.GONE) {
                // The top child's top is clamped to zero, so a top of -30 gives 0 and a top of 12
                // gives 12.
                Math.max(topChildView?.top ?: 0, 0).toFloat()
            } else if (headerView.top <= viewBottom) {
                (headerView.top - viewBottom).toFloat()
            } else{
                Math.max(topChildView?.top ?: 0, 0).toFloat()
            }
        } else {
            // With no section header following, the header stays at the canvas top whatever the
            // scroll offset.
            translationY = 0f
        }
        c.translate(0f, translationY)
        getHeaderView().draw(c)
        c.restore()
    }

    private fun getHeaderBinding(): FragmentHeaderBinding {
        return headerBindingLazy.value
    }
}
