package com.ixnolor.android.core.application.ui.toolbar_attachment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import binding.ToolbarAttachmentBinding
import com.ixnolor.android.application.R
import app.content.ContentType
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.rx.addToDisposables
import app.toolbar.ToolbarAttachmentViewModel
import app.toolbar.ToolbarResetAction
import app.toolbar.ToolbarViewDelegate
import app.upload.AttachedFileInfo
import app.upload.AttachmentResolver
import app.media.CameraCapture

/**
 * This class represents the custom toolbar view that is used for message attachments.
 *
 * @property binding the [ToolbarAttachmentBinding] used by this [ToolbarAttachment]
 */
class ToolbarAttachment(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0), KoinComponent {
    /**
     * The [ToolbarAttachmentViewModel] holding the state of this [ToolbarAttachment].
     */
    private val viewModel: ToolbarAttachmentViewModel? by ToolbarViewDelegate()

    /**
     * The [ToolbarAttachmentBinding] representing this [ToolbarAttachment]
     */
    private val binding: ToolbarAttachmentBinding

    /**
     * The initial [ContentType] that this [ToolbarAttachment] will accept
     */
    private var initialCategory: ContentType? = null

    /**
     * The lazily injected [AttachmentResolver] of this [ToolbarAttachment]
     */
    private val attachmentUploader: AttachmentResolver by inject()

    /**
     * The [CompositeDisposable] that is used for disposing of all RxJava subscriptions when this [View]'s
     * [onDetachedFromWindow] gets called.
     */
    private var disposables = CompositeDisposable()

    /**
     * The [CameraCapture] used for letting the user pick the files to attach.
     */
    private val androidUtil: CameraCapture by inject()

    /**
     * The [attachmentUploader], resolved when this [ToolbarAttachment] is created
     */
    private val uploader: AttachmentResolver = attachmentUploader

    /**
     * The flag that determines whether this [ToolbarAttachment] will show the standard UI elements
     * of the [ToolbarAttachment] that are used for uploading attachments or if it will just show its
     * [ToolbarAttachmentBinding.textAttachmentName].
     */
    var allowAttachments = true
        set(value) {
            field = value
            // Called after the field is set so the refresh reads the new value.
            refreshVisibility()
        }

    /**
     * The [ContentType] of the attachments, kept in the [ToolbarAttachmentViewModel]'s state.
     */
    var attachmentCategory: ContentType?
        get() = viewModel?.state?.attachmentCategory
        set(value) {
            // Does nothing without a view model or state, and the getter then returns null.
            viewModel?.state?.attachmentCategory = value
        }

    /**
     * The attachments of this [ToolbarAttachment]. Only the first
     * item, if any, will be assigned as this [ToolbarAttachment]'s [ToolbarAttachmentViewModel.state]'s
     * [ToolbarAttachmentViewModel.State.attachment] property.
     */
    var attachments: List<AttachedFileInfo>
        get() {
            // Holds at most one item.
            return viewModel?.state?.attachment?.let { listOf(it) } ?: listOf()
        }
        set(value) {
            // Only the first item is kept; an empty list clears the attachment.
            viewModel?.run { state?.attachment = value.firstOrNull() }
            refreshVisibility()
        }

    /**
     * The [Button] that is used to send messages.
     */
    val buttonSend: Button
        get() = binding.buttonSend

    /**
     * The [ImageButton] that is used when no [AttachedFileInfo] are selected by the user to allow the
     * selection of one.
     */
    private val buttonAttach: ImageButton
        get() = binding.buttonAttach

    /**
     * Refreshes the layout of this [ToolbarAttachment] and specifically, its visibility and the
     * contents of its [View]s.
     *
     * Called when this [ToolbarAttachment]'s [ToolbarAttachment.allowAttachments] or
     * [ToolbarAttachment.attachments] properties get modified and when it gets attached to the window.
     */
    fun refreshVisibility() {
        // Does nothing until this view has a parent. onAttachedToWindow refreshes again.
        if (parent == null) return

        // With allowAttachments false, both the attach button and the attachment group are hidden,
        // leaving only the name text.
        buttonAttach.isVisible = attachments.isEmpty() && allowAttachments
        // Reads the visibility set on the previous line, so the order matters. The group shows
        // only when an attachment exists and attachments are allowed.
        binding.groupAttachment.isVisible = !buttonAttach.isVisible && allowAttachments
        // Set to null when there is no attachment.
        binding.textAttachmentName.text = attachments.firstOrNull()?.title
        binding.textAttachmentName.setBackgroundColor(ContextCompat.getColor(context, R.color.attachment_view_background))
    }

    private fun onAttachButtonClicked(view: View?) {
        // Without a view model the click does nothing. The picker is keyed by the view model's
        // selectionEventKey.
        viewModel?.let {
            androidUtil.shareFiles(it.selectionEventKey,
                    // Documents
                    "application/mspowerpoint",
                    "application/powerpoint",
                    "application/vnd.ms-powerpoint",
                    "application/x-mspowerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "application/msword",
                    "application/ms-doc",
                    "application/doc",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/pdf",

                    // Graphics/Audio
                    "image/*",
                    "video/*",
                    "audio/*"
            )
        }
    }

    /**
     * Calls the [uploader]'s [AttachmentResolver.isUploading]
     */
    fun isUploading(): Boolean {
        return uploader.isUploading()
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.toolbar_attachment, this, false)
        // The layout is inflated without attaching and added here, because the binding is built
        // from this inflated root.
        addView(view)
        // Looks up every view of the layout and reports the first missing one
        binding = run {
            // missingId is updated before each lookup, so the exception names the first view that
            // is absent.
            var missingId = R.id.button_attach
            val attachButton = ViewBindings.findChildViewById<ImageButton>(view, missingId)
            if (attachButton != null) {
                missingId = R.id.button_attachment_remove
                val removeButton = ViewBindings.findChildViewById<ImageView>(view, missingId)
                if (removeButton != null) {
                    missingId = R.id.button_send
                    val sendButton = ViewBindings.findChildViewById<Button>(view, missingId)
                    if (sendButton != null) {
                        missingId = R.id.group_attachment
                        val group = ViewBindings.findChildViewById<Group>(view, missingId)
                        if (group != null) {
                            missingId = R.id.image_attachment
                            val image = ViewBindings.findChildViewById<ImageView>(view, missingId)
                            if (image != null) {
                                // The root must be a ConstraintLayout. It is passed both as the
                                // binding root and as the layout field.
                                val layout = view as ConstraintLayout
                                missingId = R.id.text_attachment_name
                                val nameText = ViewBindings.findChildViewById<TextView>(view, missingId)
                                if (nameText != null) {
                                    return@run ToolbarAttachmentBinding(layout, attachButton, removeButton, sendButton,
                                            group, image, layout, nameText)
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        context.theme.obtainStyledAttributes(attributeSet, R.styleable.ToolbarAttachment, 0, 0).run {
            try {
                // -1 means the attribute is absent. Any value below zero or at or above
                // ContentType.values().size leaves initialCategory null.
                getInt(R.styleable.ToolbarAttachment_attachment_category, -1).let {
                    if (it > -1 && it < ContentType.values().size) initialCategory = ContentType.values()[it]
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if reading it throws.
                recycle()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Applied on every attach, overwriting any category set on the view model beforehand.
        initialCategory?.let { attachmentCategory = it}
        refreshVisibility()

        with(binding) {
            // Listeners are set on each attach, replacing the previous ones.
            buttonAttach.setOnClickListener { onAttachButtonClicked(it) }
            buttonAttachmentRemove.setOnClickListener {
                attachments = listOf()
            }

            // Subscribed on each attach and disposed on detach, so subscriptions do not pile up
            // across re-attaches.
            viewModel?.updateUIObservable?.subscribeOnNext(ToolbarResetAction(this@ToolbarAttachment))?.addToDisposables(disposables)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
        // A disposed CompositeDisposable immediately disposes anything added later. A fresh one is
        // needed for the next attach.
        disposables = CompositeDisposable()
    }
}
