/*
 * Describes a dismissible sheet that shows a content view over an overlay. A factory builds it
 * from content plus many styling options. Content and listener interfaces declare attach, detach,
 * show, hide and dismiss hooks, and a touch listener handles dragging, touches and closing. The
 * show, dismiss and close-button listeners are nullable, so passing null clears them.
 */
package app.media

import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.ixnolor.android.application.R
import sheet.DefaultSheetTouchListener

interface Sheet {
    fun isShowing(): Boolean
    fun getContent(): SheetContent
    fun setOnShowListener(value: ((Sheet) -> Unit)?)
    fun setOnDismissListener(value: ((Sheet) -> Unit)?)
    fun setShowing(value: Boolean)
    fun getCurrentState(): SheetState?
    fun setOverlayOpacity(opacity: Float)
    /**
     * Animation defaults to on and the completion callback is optional; the Boolean result comes
     * from the implementation.
     */
    fun dismiss(animated: Boolean = true, onDismissed: (() -> Unit)? = null): Boolean
    fun setOnCloseButtonClickListener(listener: (() -> Unit)?)

    open class SheetState(open val expanded: Boolean, open val height: Int)
    class SheetIcon(val iconRes: Int)

    interface SheetFactory {
        // Several defaults read the context of content.getView(), so that view must already have a
        // context whenever those parameters are omitted. The background default uses a non-null
        // assertion and throws if the drawable lookup returns null. The default touch listener
        // receives the same overlayOpacity passed here. create may return null instead of a sheet.
        fun create(
            content: SheetContent,
            listener: SheetListener? = null,
            icon: SheetIcon = SheetIcon(R.drawable.ic_clear),
            background: Drawable = ContextCompat.getDrawable(content.getView().context, R.drawable.bg_sheet)!!,
            color: Int? = null,
            overlayOpacity: Float = 1f,
            scrollPaddingBottom: Int? = null,
            margin: Float = content.getView().context.resources.getDimension(R.dimen.sheet_default_margin),
            maxWidth: Float? = content.getView().context.resources.getDimension(R.dimen.sheet_max_width),
            parent: Sheet? = null,
            state: SheetState? = null,
            fullWidth: Boolean = false,
            forceFullHeight: Boolean = false,
            touchListener: SheetTouchListener = DefaultSheetTouchListener(overlayOpacity),
            animateLayout: Boolean = false,
            forceDisallowTouch: Boolean = false,
            lightStyle: Boolean = false,
            dismissOnOverlayClick: Boolean = true
        ): Sheet?
    }

    interface SheetContent {
        fun getView(): View
        fun onAttach(sheet: Sheet)
        fun onDetach(sheet: Sheet)
    }

    interface SheetListener {
        fun getView(): View
        fun onShow(sheet: Sheet)
        fun onHide(sheet: Sheet)
        fun onDismiss()
        fun isCancelable(): Boolean
    }

    interface SheetTouchListener {
        /**
         * Drag start and close take an onEnd callback, unlike drag end and plain touch.
         */
        fun onDragStart(sheet: Sheet, overlay: View, container: View, onEnd: () -> Unit)
        fun onDragEnd(sheet: Sheet, overlay: View, container: View)
        fun onTouch(sheet: Sheet, overlay: View, container: View, event: MotionEvent)
        fun onClose(sheet: Sheet, overlay: View, container: View, onEnd: () -> Unit)
    }
}
