/*
 * Swipe callback for start-direction swipes that draws subclass-supplied buttons behind the row
 * and runs a button's action when it is tapped. The constructor attaches an ItemTouchHelper to the
 * list and a touch listener that feeds a gesture detector. During a swipe, onChildDraw creates the
 * row's buttons on first draw and caches them by position. It sizes buttonsMaxWidth from their
 * content and draws them edge to edge from the row's trailing side, mirrored for right-to-left
 * locales. Each draw stores the button's rect and position for hit testing. onSwiped moves that
 * row's cached buttons into the list the tap handler scans, clears the cache and shrinks the swipe
 * threshold. It also asks the adapter to refresh rows swiped earlier.
 */
package app.player.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import java.util.Locale
import app.view.helpers.ContextHelper
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.Queue

/**
 * An implementation of swipe call back that shows multiple buttons when an item is swiped towards the start.
 */
@SuppressLint("ClickableViewAccessibility")
abstract class SwipeButtonsCallback(
    context: Context,
    recyclerView: RecyclerView
) : ItemTouchHelper.SimpleCallback(
    0, /*Drag directions*/
    ItemTouchHelper.START /*Swipe directions*/
) {

    /**
     * Weak, so refreshes quietly do nothing once the list is collected.
     */
    private val recyclerRef = WeakReference(recyclerView)
    private val gestureDetector: GestureDetector

    /**
     * Buttons of the last swiped row; taps are checked only against these, and onSwiped replaces
     * them.
     */
    var buttons: MutableList<SwipeButton> = mutableListOf()
    /**
     * -1 means no row has been swiped; negative positions are skipped when refreshing.
     */
    var swipedPosition: Int = -1
    /**
     * Starts at half the row width and is recomputed from the button area after each swipe with
     * buttons.
     */
    var swipeThreshold = 0.5f
    /**
     * Buttons created per adapter position during drawing; cleared on every swipe, so they are
     * recreated on the next draw.
     */
    private val buttonsByPosition: MutableMap<Int, MutableList<SwipeButton>> = mutableMapOf()
    /**
     * Rows whose open state should be redrawn; the queue type keeps each position at most once.
     */
    private val pendingRefreshes: Queue<Int> = UniqueIntQueue()
    /**
     * Total pixel width of a row's button area, recomputed whenever a row's buttons are created.
     */
    var buttonsMaxWidth = ContextHelper.dpToPx(50f)

    /**@param context is needed to initialise [GestureDetector]*/
    init {
        gestureDetector = GestureDetector(
            context, object : GestureDetector.SimpleOnGestureListener() {
                // The first button whose last drawn rect contains the tap gets the position it was
                // last drawn for; buttons never drawn have a null rect and are skipped.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    for (button in buttons) {
                        if (button.rect?.contains(e.x, e.y) == true) {
                            button.onClick(button.position)
                            break
                        }
                    }
                    return true
                }
            }
        )
        // Every event goes to the gesture detector, then on to the view's own onTouchEvent, which
        // hands the swipe's moves to the ItemTouchHelper.
        val touchListener = View.OnTouchListener { _, event -> false.also { gestureDetector.onTouchEvent(event)
        } }
        // The helper consults this callback for movement flags, thresholds and child drawing.
        val helper = ItemTouchHelper(this)
        val view = recyclerRef.get()
        helper.attachToRecyclerView(view)
        recyclerView.setOnTouchListener(touchListener)
    }

    abstract fun createButtons(
        viewHolder: RecyclerView.ViewHolder,
        buttons: MutableList<SwipeButton>
    )

    abstract fun isSwipeable(viewHolder: RecyclerView.ViewHolder): Boolean

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = swipeThreshold

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    /*@param defaultValue Default escape velocity suggested by the `RecyclerView`.
    * @return A tenth of the default escape velocity*/
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        // A lower escape velocity lets a slower fling count as a swipe.
        return defaultValue * 0.1f
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Zero flags disable swiping for the row; otherwise super returns the START swipe
        // direction from the constructor.
        if (!isSwipeable(viewHolder))
            return 0
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    /**@param defaultValue Default value suggested by the `RecyclerView` for the minimum swipe velocity.
     * @return Ten times the default value */
    override fun getSwipeVelocityThreshold(defaultValue: Float) = defaultValue * 10f

    override fun onChildDraw(
        canvas: Canvas, recyclerView: RecyclerView,
        holder: RecyclerView.ViewHolder, dX: Float, dY: Float,
        actionState: Int, isCurrentlyActive: Boolean,

    ) {
        val position = holder.absoluteAdapterPosition
        val itemView = holder.itemView
        // A row with no adapter position skips button drawing and the super call, so it is not
        // moved either.
        if (position < 0) {
            swipedPosition = position
            return
        }
        var dX = dX
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Sign-normalised so a negative value means the row moves toward start. E.g. dX -200
            // in LTR and dX 200 in RTL both give -200.
            val isSwipingRight = (if ((TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)) -1 else 1) * dX
            if (isSwipingRight < 0) {
                var buttons: MutableList<SwipeButton> = ArrayList()
                // Buttons are built once per position until onSwiped clears the cache.
                if (!buttonsByPosition.containsKey(position)) {
                    createButtons(holder, buttons)
                    buttonsByPosition[position] = buttons
                    var textsWidth = 0f
                    val painter = Paint()
                    for (button in buttons) {
                        if (button.icon != null) {
                            // Icon buttons count their bitmap width; text buttons count the
                            // measured text at the button's size.
                            textsWidth += button.icon.width
                        } else {
                            painter.textSize = button.textSize.toFloat()
                            textsWidth += painter.measureText(button.text)
                        }
                    }
                    // Content width plus 20dp of padding on each side of the whole group. E.g.
                    // with 20dp = 40px and 50dp = 100px, two labels of 80px and 100px give 260,
                    // beating the 200px floor.
                    val buttonsWidth = textsWidth.plus(ContextHelper.dpToPx(20f).times(2)).toInt()
                    // Use at least 50dp per button of this row
                    buttonsMaxWidth = buttons.size.times(ContextHelper.dpToPx(50f)).let { bw ->
                        if (buttonsWidth < bw) bw else buttonsWidth
                    }
                } else {
                    // Reuses the buttons cached for this position.
                    buttons = buttonsByPosition[position] ?: buttons
                }
                // Spread the buttons over max width
                dX = dX * buttons.size * buttonsMaxWidth / itemView.width
                // The scaled dX is also passed to super, so the row moves exactly as far as the
                // buttons extend. E.g. dX -540 on a 1080px row with 2 buttons and 260px max width
                // gives -260.
                when {
                    (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) -> {
                        // RTL: the row moves right, so buttons fill from the row's left edge
                        // across the positive dX, split evenly.
                        var nextLeft = itemView.left.toFloat()
                        val maxWidth = dX / buttons.size
                        for (button in buttons) {
                            val nextRight = nextLeft + maxWidth
                            button.onDraw(
                                canvas, RectF(
                                    nextLeft, itemView.top.toFloat(), nextRight,
                                    itemView.bottom.toFloat()
                                ), position
                            )
                            nextLeft = nextRight
                        }
                    }

                    else -> {
                        // LTR: buttons fill leftwards from the row's right edge, so the first
                        // button is the rightmost.
                        var nextRight = itemView.right.toFloat()
                        // dX is negative here; negating it gives a positive width per button.
                        val maxWidth = -1 * dX / buttons.size
                        for (button in buttons) {
                            val nextLeft = nextRight - maxWidth
                            button.onDraw(
                                canvas, RectF(
                                    nextLeft, itemView.top.toFloat(), nextRight,
                                    itemView.bottom.toFloat()
                                ), position
                            )
                            nextRight = nextLeft
                        }
                    }
                }
            }
        }
        // Super translates the row by dX, which was scaled above when buttons were drawn.
        super.onChildDraw(canvas, recyclerView, holder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (!isSwipeable(viewHolder)) {
            return
        }
        val position = viewHolder.adapterPosition
        // The previously swiped row still shows its buttons, so it is queued for a refresh; a -1
        // entry is filtered out when flushing.
        if (swipedPosition != position) {
            pendingRefreshes.add(swipedPosition)
        }
        swipedPosition = position
        // Taken before the cache is cleared; a row never drawn with buttons yields an empty list,
        // and the early return leaves threshold and queue untouched.
        buttons = buttonsByPosition[swipedPosition] ?: mutableListOf()
        buttonsByPosition.clear()

        if (buttons.isEmpty())
            return
        // Half the button width, as a fraction of the row width. E.g. buttonsMaxWidth 300 on a
        // 1080px row gives about 0.14.
        swipeThreshold = 0.5f * buttonsMaxWidth / viewHolder.itemView.width
        flushPendingRefreshes()
    }

    /**
     * Locks on this callback, so only one thread drains the queue at a time.
     */
    @Synchronized
    private fun flushPendingRefreshes() {
        while (!pendingRefreshes.isEmpty()) {
            // poll returns null once the queue is empty, which ends the loop.
            val refreshPosition = pendingRefreshes.poll() ?: break
            if (refreshPosition > -1) {
                // Asks the adapter to rebind that row.
                recyclerRef.get()?.adapter?.notifyItemChanged(refreshPosition)
            }
        }
    }

    /**
     * One action drawn behind a swiped row; onClick receives the adapter position the button was
     * last drawn for.
     */
    class SwipeButton(
        val text: String,
        private val color: Int,
        val icon: Bitmap?,
        private val cornerRadius: Float,
        val onClick: (Int) -> Unit,
    ) {

        /**
         * Pixel size used both for measuring the row width and for drawing the text.
         */
        val textSize = ContextHelper.dpToPx(16f)
        var position: Int = 0
        /**
         * Set on each draw and used for tap hit tests; null until first drawn.
         */
        var rect: RectF? = null

        fun onDraw(canvas: Canvas, rect: RectF, position: Int) {
            // Draw rounded background
            val paint = Paint()
            paint.color = color

            // Each pair is the x and y radius of one corner in addRoundRect order; the right side
            // is rounded in LTR and the left side in RTL.
            val corners = if ((TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL))
                floatArrayOf(
                    cornerRadius, cornerRadius, // top left
                    0f, 0f, // top right
                    0f, 0f, // bottom right
                    cornerRadius, cornerRadius // bottom left
                )
            else
                floatArrayOf(
                    0f, 0f, // top left
                    cornerRadius, cornerRadius, // top right
                    cornerRadius, cornerRadius, // bottom right
                    0f, 0f // bottom left
                )

            val path = Path().apply { addRoundRect(rect, corners, Path.Direction.CW) }
            canvas.drawPath(path, paint)

            paint.color = Color.WHITE
            // Draw image / text
            if (icon != null) {
                // Scaled bitmap size used to centre the icon. E.g. a 48px icon in a 200x120 rect
                // lands at left+76, top+36.
                val sourceSrcRect = Rect(0, 0, icon.getScaledWidth(canvas), icon.getScaledHeight(canvas))
                val rectHeight = rect.height()
                val rectWidth = rect.width()
                val xPadding = rectWidth.div(2f).minus(sourceSrcRect.width().div(2f)).minus(sourceSrcRect.left)
                val yPadding = rectHeight.div(2f).plus(sourceSrcRect.height().div(2f)).minus(sourceSrcRect.bottom)

                canvas.drawBitmap(
                    icon, rect.left.plus(xPadding),
                    rect.top.plus(yPadding), paint
                )
            } else {
                with(paint) {
                    this.textSize = this@SwipeButton.textSize.toFloat()
                    this.textAlign = Paint.Align.LEFT
                }
                val rectHeight = rect.height()
                val rectWidth = rect.width()
                val xPadding: Float
                val yPadding: Float
                val sourceSrcRect = Rect()
                // Text bounds are relative to the baseline, so subtracting left and bottom centres
                // the ink. E.g. width 80, height 30, left 2, bottom 6 in a 200x120 rect give x 58
                // and baseline y 69.
                paint.getTextBounds(text, 0, text.length, sourceSrcRect)

                xPadding = rectWidth.div(2f).minus(sourceSrcRect.width().div(2f)).minus(sourceSrcRect.left)
                yPadding = rectHeight.div(2f).plus(sourceSrcRect.height().div(2f)).minus(sourceSrcRect.bottom)

                canvas.drawText(text, rect.left.plus(xPadding), rect.top.plus(yPadding), paint)
            }
            // Stored for hit testing by the gesture listener and for the position handed to
            // onClick.
            this.rect = rect
            this.position = position
        }
    }

    /**
     * add returns false and leaves the list unchanged when the value is already queued; the check
     * scans the whole list.
     */
    class UniqueIntQueue : LinkedList<Int>() {

        override fun add(element: Int): Boolean {
            return if (contains(element)) false else super.add(element)
        }
    }
}
