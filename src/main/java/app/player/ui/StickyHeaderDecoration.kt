/*
 * Draws a pinned header at the top of a RecyclerView on every draw pass, filling it through the
 * subclass's bindHeader. Each pass looks up the first visible row in the adapter; a non-null entry
 * counts as a header, and its geometry is captured and its position recorded in headerItems. When
 * the first row is not a header, a recorded earlier header is used instead. The header view is
 * built lazily from the factory, then measured and laid out to the last captured header's width.
 * It is shifted up when the next distinct header row reaches it, so the new header pushes it off.
 * All of this state lives in fields that persist between draws.
 */
package app.player.ui

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.view.helpers.ContextHelper
import java.util.TreeMap

/**
 * This decoration supports stickiness of header item that overlaps adjacent scrolled items.
 */
abstract class StickyHeaderDecoration<Binding : ViewBinding, Item>(
    val adapter: IndexSource<Item?>,
    private val headerBindingFactory: () -> Binding,
    ) : RecyclerView.ItemDecoration() {

    /**
     * Item and horizontal bounds of the last header row seen at the top; the bounds keep applying
     * while non-header rows scroll under it.
     */
    var headerItem: Item? = null
    var headerWidth: Int = 0
    var headerLeft: Int = 0
    var headerRight: Int = 0
    /**
     * Adapter position of the last header seen at the top; null until one has been seen.
     */
    var headerPosition: Int ?= null
    /**
     * Sorted by position so lowerEntry can find the nearest recorded header above a given one.
     */
    val headerItems = TreeMap<Int, Item>()

    /**
     * Built on first draw from the factory and reused for every later draw.
     */
    private val headerBinding by lazy(headerBindingFactory)

    override fun onDraw(canvas: Canvas, view: RecyclerView, state: RecyclerView.State) {
        // With no children, nothing is drawn.
        val firstChild = view.getChildAt(0) ?: return
        // May be null when only one row is attached; the push branch below checks for that.
        val secondVisibleChild = view.getChildAt(1)
        val firstChildPosition = view.getChildAdapterPosition(firstChild)
        var item = adapter[firstChildPosition]
        if (item != null) {
            headerItem = item
            headerWidth = firstChild.width
            headerLeft = firstChild.left
            headerRight = firstChild.right
        }

        // Get header item based on static backward list.
        if (item != null) {
            headerPosition = firstChildPosition
            headerItems[firstChildPosition] = item
        } else if (headerPosition != null) {
            // Use the stored header when it lies above the first child,
            // otherwise the one stored before it
            val floor = if (headerPosition!! < firstChildPosition) {
                headerItems[headerPosition]
            } else {
                // E.g. headers recorded at 3 and 10 with headerPosition 10: a first child at 14
                // keeps header 10, and a first child at 7 falls back to header 3. headerPosition
                // itself stays 10.
                headerItems.lowerEntry(headerPosition!!)?.value
            }
            // When nothing earlier is recorded, item stays null and bindHeader receives null.
            if (floor != null) {
                item = floor
            }
        }

        // Until any header has been seen, headerPosition 0 is passed.
        bindHeader(headerBinding, item, firstChildPosition, headerPosition ?: 0)
        // Exact width matches the header row; unspecified height lets the header choose its own
        // height.
        headerView.measure(
            View.MeasureSpec.makeMeasureSpec(headerWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        headerView.layout(
            headerLeft, 0, headerRight,
            headerView.measuredHeight,
        )
        headerView.setPadding(
            headerView.paddingLeft,
            headerView.paddingTop,
            headerView.paddingRight,
            headerView.paddingBottom,
        )

        val secondChildPosition = view.getChildAdapterPosition(secondVisibleChild)
        var secondHeaderItem = adapter[secondChildPosition]
        // A second row holding the same item as the current header causes no push.
        secondHeaderItem = if (secondHeaderItem == null || secondHeaderItem == item)
            null else secondHeaderItem

        // Saved so the translation below does not leak into later drawing on this canvas.
        canvas.save()
        val top = when {
            secondHeaderItem != null && secondVisibleChild != null -> {
                val spaceBottom = ContextHelper.dpToPx(8f)
                // Header bottom plus an 8dp gap. E.g. bottom 120px and gap 24px give 144; a next
                // header row at top 100 shifts the header by -44.
                val sectionHeight = headerView.bottom.plus(spaceBottom)
                // The push applies when the next row has no view with the header's id, or has one
                // that is not GONE.
                val stickyHeader = secondVisibleChild.findViewById<View>(headerView.id)
                if ((stickyHeader == null || stickyHeader.visibility != View.GONE) &&
                    (secondVisibleChild.top <= sectionHeight)
                )
                    (secondVisibleChild.top - sectionHeight).toFloat() else maxOf(
                    firstChild.top,
                    0)
                    .toFloat()
            }

            else -> 0F
        }
        canvas.translate(0F, top)
        headerView.draw(canvas)
        canvas.restore()
    }
    /**
     * Root of the lazily built binding; the first access creates it.
     */
    val headerView get() = headerBinding.root

    /**
     * @param headerBinding header holder instance that will be used to bind the header data to.
     * @param headerItem header item data
     * @param position current visible item position
     * @param headerPosition the position that headerItem was bound to
     * */
    abstract fun bindHeader(headerBinding: Binding, headerItem: Item?, position: Int, headerPosition: Int)
}
