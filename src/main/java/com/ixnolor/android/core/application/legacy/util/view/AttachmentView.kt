package com.ixnolor.android.core.application.legacy.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.AttachmentViewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.core.util.ErrorReporter

/**
 * A custom [LinearLayout] that shows an attachment.
 */
class AttachmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), KoinComponent {

    /** The binding for this view.  */
    private var binding: AttachmentViewBinding

    /** Used for logging errors & exceptions.  */
    private val log: ErrorReporter by inject()

    /** Emits click events to the observers.  */
    private val clickRelay = PublishSubject.create<Unit>()

    /** Emits remove button click events to the observers.  */
    private val removeRelay = PublishSubject.create<Unit>()

    /**
     * A [View.OnClickListener] implementation that is bound to the view's icon.
     */
    private inner class AttachmentIconClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            clickRelay.onNext(Unit)
        }
    }

    /**
     * A [View.OnClickListener] implementation that is bound to the view's remove button.
     */
    private inner class AttachmentRemoveClickListener : View.OnClickListener {

        override fun onClick(view: View) {
            removeRelay.onNext(Unit)
        }
    }

    /**
     * Default class constructor. Check [AttachmentViewBinding] and [LinearLayout]
     * for more details.
     *
     * @param context The current context.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    init {
        // Inflate the view.
        val inflater: LayoutInflater = LayoutInflater.from(context)
        // The layout is inflated with attachToRoot false and then added explicitly, so the binding
        // is made on the inflated child.
        val attachmentView = inflater.inflate(R.layout.attachment_view, this, false)
        addView(attachmentView)
        binding = AttachmentViewBinding.bind(attachmentView)

        // Any failure while wiring listeners or reading attributes is reported and hides the whole
        // view instead of failing inflation.
        try {
            // Bind the icons' click event.
            binding.attachmentIcon.setOnClickListener(AttachmentIconClickListener())
            binding.attachmentRemoveButton.setOnClickListener(AttachmentRemoveClickListener())

            // Get and apply the view's remove button attribute.
            if (attrs != null) {
                val attributes = context.theme.obtainStyledAttributes(attrs,
                        R.styleable.AttachmentView, 0, 0)

                try {
                    // When the attribute is absent, the button defaults to VISIBLE. Values other
                    // than GONE and VISIBLE, such as INVISIBLE, are ignored and leave the layout's
                    // own visibility.
                    val removeVisibility = attributes.getInteger(R.styleable.AttachmentView_attachment_remove_button, DEFAULT_VISIBILITY)
                    setRemoveButtonVisibility(removeVisibility)
                } finally {
                    attributes.recycle()
                }
            } else {
                // Without XML attributes the remove button is hidden, unlike the VISIBLE default
                // used when attributes exist.
                setRemoveButtonVisibility(View.GONE)
            }
        } catch (e: Exception) {
            log.reportException(e, "Could not initialize AttachmentView")

            visibility = View.GONE
        }

    }

    companion object {

        /** The default visibility for the remove button.  */
        val DEFAULT_VISIBILITY = View.VISIBLE
    }

    /**
     * This method is used to set the visibility of the remove button. Only [View.GONE]
     * and [View.VISIBLE] are applied.
     *
     * @param visibility The new visibility for the remove button.
     */
    private fun setRemoveButtonVisibility(visibility: Int) {
        if (visibility == View.GONE || visibility == View.VISIBLE) {
            binding.attachmentRemoveButton.visibility = visibility
        }
    }

    /**
     * This method will emit click events to all subscribed observers.
     *
     * @return An observable that will emit values when the view's icon is clicked.
     */
    fun getClickObservable(): Observable<Unit> {
        return clickRelay
                .hide()
                .subscribeOn(AndroidSchedulers.mainThread())
    }

    fun getName(): String {
        return binding.attachmentNameTextView.text.toString()
    }

    fun setName(name: String) {
        // An empty name keeps the previous text. A blank name such as "  " still passes and
        // becomes a single space.
        if (name.isEmpty()) {
            return
        }

        // Leading and trailing characters up to and including space are trimmed, then one space is
        // appended. For example, "  report.pdf\n" becomes "report.pdf ", and getName returns it
        // with that trailing space.
        binding.attachmentNameTextView.text = "${name.trim({ it <= ' ' })} "
        binding.attachmentNameTextView.requestLayout()
        binding.attachmentNameTextView.invalidate()
    }

    /**
     * This method will emit remove button click events to all subscribed observers.
     *
     * @return An observable that will emit values when the remove button is clicked.
     */
    fun getRemoveButtonObservable(): Observable<Unit> {
        return removeRelay
                .hide()
                .subscribeOn(AndroidSchedulers.mainThread())
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // A null listener is ignored, so an existing click listener cannot be cleared through this
        // method.
        if (listener == null) {
            return
        }

        super.setOnClickListener(listener)
    }
}
