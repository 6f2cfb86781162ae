/*
 * A container that decides when a vertical drag belongs to the sheet rather than to its contents,
 * and forwards such touches to a listener. dispatchTouchEvent tracks each gesture: it records the
 * down position and marks a drag once movement passes the touch slop. On up or cancel it hands the
 * event to onTouchEvent if the sheet never received the drag. onInterceptTouchEvent takes a drag
 * only when the first NestedScrollView below cannot scroll in any direction, unless a child or the
 * flags forbid it. onMeasure shrinks the available height to leave room for the close button.
 */
package com.ixnolor.android.core.application.util.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.core.view.descendants
import androidx.core.widget.NestedScrollView
import com.ixnolor.android.application.R
import kotlin.math.abs

class ScrollableSheetLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs, 0) {
    private var touchDownY = 0f
    /**
     * Vertical movement beyond this many pixels from touchDownY counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    private var dragging = false
    private var interceptAllowed = true
    /**
     * Set once the sheet has handled the gesture itself, through interception or onTouchEvent, so
     * the closing event is not sent to onTouchEvent a second time.
     */
    private var intercepted = false
    /**
     * Resolved on first access and then cached, so a NestedScrollView added later is not seen;
     * null when there is none.
     */
    val scrollView: NestedScrollView? by lazy { descendants.filterIsInstance<NestedScrollView>().firstOrNull() }
    /**
     * While true, requestLayout calls on this view are dropped.
     */
    var freezeLayout = false
    var forceFullHeight = false
    var forceDisallowTouchEventsInterception = false
    private var closeButtonEnabled = true
    private val closeButtonSize = context.resources.getDimension(R.dimen.button_close_sheet)
    var closeButtonMargin = context.resources.getDimension(R.dimen.button_close_sheet_margin)
    private var sheetTouchListener: (MotionEvent) -> Unit = {}

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // Every new gesture starts with the drag state reset.
            MotionEvent.ACTION_DOWN -> {
                touchDownY = ev.rawY
                dragging = false
                interceptAllowed = true
                intercepted = false
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Only a gesture that became a drag reaches the listener here, and only if the
                // sheet never got it through interception.
                if (dragging) {
                    dragging = false
                    interceptAllowed = true
                    if (!intercepted) {
                        onTouchEvent(ev)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // rawY is screen-relative, so this view's own position does not affect the
                // distance; with a slop of 8, a 10 px move starts a drag.
                if (!dragging && abs(touchDownY - ev.rawY) > touchSlop) {
                    dragging = true
                }
            }
        }
        // The base dispatch still runs for every event, so children and the intercept logic see
        // the whole gesture.
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Either flag turns interception off completely.
        return if (forceFullHeight || forceDisallowTouchEventsInterception) {
            false
        } else {
            if (dragging && interceptAllowed) {
                // a drag is taken over only when there is nothing to scroll
                val intercept = scrollView?.run {
                    !canScrollHorizontally(-1) &&
                            !canScrollHorizontally(1) &&
                            !canScrollVertically(-1) &&
                            !canScrollVertically(1)
                } ?: true
                // A missing scroll view counts as nothing to scroll, so any drag is intercepted.
                if (intercept) {
                    intercepted = true
                    return true
                }
            }
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * With forceFullHeight the child gets EXACTLY the reduced height and fills it; otherwise
     * AT_MOST lets it wrap its content up to that height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                if (closeButtonEnabled) {
                    // For example, a 1000 px limit with a 48 px button and a 16 px margin gives
                    // 1000 - 48 - 32 = 920 px; without the button, only one margin is removed.
                    MeasureSpec.getSize(heightMeasureSpec) - closeButtonSize - closeButtonMargin * 2
                } else {
                    MeasureSpec.getSize(heightMeasureSpec) - closeButtonMargin
                }.toInt(),
                if (forceFullHeight) {
                    MeasureSpec.EXACTLY
                } else {
                    MeasureSpec.AT_MOST
                },
            )
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Super dispatch delivers the UP here too, so the manual call must not repeat it.
        intercepted = true
        sheetTouchListener(event)
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // A child's request blocks interception for the rest of the current gesture.
        interceptAllowed = !disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun requestLayout() {
        // SheetVisibilityLambda clears this flag and forces a layout when the sheet becomes
        // visible.
        if (!freezeLayout) {
            super.requestLayout()
        }
    }

    /**
     * Takes effect at the next measure pass, since no layout is requested here.
     */
    fun setCloseButtonEnabled(enabled: Boolean) {
        closeButtonEnabled = enabled
    }

    fun setOnSheetTouchListener(listener: (MotionEvent) -> Unit) {
        sheetTouchListener = listener
    }
}
