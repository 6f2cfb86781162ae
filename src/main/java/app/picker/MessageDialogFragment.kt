/*
 * Shows a message dialog whose title, text, images, progress bar, check box and buttons all come
 * from a fragment-scoped MessageDialogViewModel. onViewCreated lets the base class run
 * viewCreatedCallback, which may fill that state, then builds each view from it and appends one
 * weighted button per option, with dividers between them. Button taps go to the listener instead
 * of dismissing. The check box decides isDismissible, and loading blocks Back through canDismiss.
 */
package app.picker

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.media.DialogBuilder
import app.media.TextBinder
import util.postOnMainThread
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.DialogMessageButtonDefaultBinding
import ui.binding.DialogMessageDefaultBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import kotlin.math.max
import org.koin.android.ext.android.inject

class MessageDialogFragment : BaseDialogFragment(R.layout.dialog_message_default), DialogBuilder.SelectableDialog {
    /**
     * Reports the live check box value, which the checked-change listener keeps in step with the
     * view.
     */
    override fun isDismissible(): Boolean {
        return dialogState.checkBoxChecked
    }

    /**
     * Kept as a ViewModel so the dialog's content outlives a recreated fragment view; its fields
     * are plain vars written by DialogStateUpdater and the check box listener.
     */
    class MessageDialogViewModel : ViewModel(), DialogState{
        @JvmField
        var option: DialogBuilder? = null
        /**
         * BaseDialogFragment reads and writes this as the marker for a dismiss still to retry.
         */
        @JvmField
        var cancelable: Boolean = false
        @JvmField
        var idValue: String = ""
        var title: CharSequence? = null
        var message: CharSequence = ""
        var loading = false
        var imageRes: Int? = null
        var smallImageRes: Int? = null
        var checkBoxText: String? = null
        var checkBoxChecked: Boolean = false
        var buttons: List<DialogBuilder.SelectableDialog.DialogOption> = emptyList()

        override fun getData(): DialogBuilder? {
            return option
        }

        override fun getId(): String {
            return idValue
        }

        override fun isCancelable(): Boolean {
            return cancelable
        }

        override fun setCancelable(cancelable: Boolean) {
            this.cancelable = cancelable
        }
    }

    override val dialogState: MessageDialogViewModel by viewModels()

    /**
     * While loading, Back is ignored, because BackDismissDialog only dismisses when this returns
     * true.
     */
    override fun canDismiss(): Boolean {
        return !dialogState.loading
    }

    private val binding by FragmentViewBindingDelegate(this, DialogMessageDefaultBinding::bind)

    /**
     * Reuses the progress bar by assigning index as its progress; the write is posted to the main
     * thread so callers on other threads can use it, and any error thrown is dropped.
     */
    override fun setSelectedIndex(index: Int) {
        try {
            postOnMainThread {
                try {
                    binding.progressBar.progress = index
                } catch (e: Throwable) {
                }
            }
        } catch (e: Throwable) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Example: with buttons ["OK"] and loading false, a tap anywhere in the root dismisses;
        // with two buttons, or while loading, the root ignores taps so only the buttons act.
        if (dialogState.buttons.size > 1 || dialogState.loading) {
            binding.root.setOnClickListener(null)
        } else {
            // Dismiss on touches
            binding.root.setOnClickListener { dismiss() }
        }

        binding.titleTextView.isVisible = dialogState.title != null
        if (dialogState.title != null) {
            // Both texts go through the injected TextBinder as plain strings, with the fragment's
            // lifecycleScope passed as the scope.
            imageLoader.bind(
                dialogState.title.toString(),
                binding.titleTextView,
                false,
                lifecycleScope
            )
        }
        imageLoader.bind(
            dialogState.message.toString(),
            binding.messageTextView,
            false,
            lifecycleScope
        )

        val hasImage = dialogState.imageRes != null
        val hasSmallImage = dialogState.smallImageRes != null
        // The spacer only takes room when the large image is shown; without that image its height
        // is 0.
        binding.spacer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            height = if (hasImage) {
                binding.dialogFrame.context.resources
                    .getDimension(R.dimen.spacing_xxlarge)
                    .toInt()
            } else 0
        }

        binding.imageView.isVisible = hasImage
        dialogState.imageRes?.let {
            binding.imageView.setImageResource(it)
        }

        binding.imageViewSmall.isVisible = hasSmallImage
        dialogState.smallImageRes?.let {
            binding.imageViewSmall.setImageResource(it)
        }

        binding.progressBar.isVisible = dialogState.loading
        // A null checkBoxText hides the box and sets its text to empty.
        binding.dialogCheckBox.isVisible = dialogState.checkBoxText != null
        binding.dialogCheckBox.text = dialogState.checkBoxText ?: ""
        binding.dialogCheckBox.isChecked = dialogState.checkBoxChecked
        // Attached after isChecked is set, and writes every change back to dialogState so
        // isDismissible and a recreated view see the user's choice.
        val listener = CompoundButton.OnCheckedChangeListener { _, b ->
            dialogState.checkBoxChecked = b
        }
        binding.dialogCheckBox.setOnCheckedChangeListener(listener)

        // Each button gets width 0 and weight 1, so three buttons split the row into thirds with
        // weightSum 3, while dividers keep a fixed width; max keeps the sum at 1 when there are no
        // buttons.
        binding.buttonContainer.weightSum = max(1, dialogState.buttons.size).toFloat()

        dialogState.buttons.forEachIndexed { index, option ->
            // Stop adding buttons once the fragment is detached
            val context = context ?: return
            val buttonBinding = DialogMessageButtonDefaultBinding.inflate(layoutInflater)
            val titleView: TextView = buttonBinding.textTitle
            val root = buttonBinding.root
            if (option.isDefault) {
                titleView.typeface = ResourcesCompat.getFont(titleView.context, R.font.arimo_bold)
            }

            titleView.text = option.title
            root.setOnClickListener {
                // Passes this fragment and the tapped option to the listener; the fragment does
                // not dismiss itself here.
                this@MessageDialogFragment.listener?.onClicked(this, option)
            }
            // A divider goes before every button but the first, so three buttons get two dividers;
            // its width comes from shadow_alternative_height, or 0 if resources are null.
            if (index > 0) {
                val dividerView = View(ContextThemeWrapper(context, R.style.IxnoLorTheme2_Divider))
                dividerView.background =
                    ColorDrawable(
                        ResourcesCompat
                            .getColor(context.resources, R.color.dashboard_divider_color, null)
                    )
                binding.buttonContainer.addView(
                    dividerView, LinearLayout.LayoutParams(
                        context.resources?.getDimensionPixelSize(R.dimen.shadow_alternative_height) ?: 0,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
            binding.buttonContainer.addView(
                root, LinearLayout.LayoutParams(
                    0,
                    context.resources?.getDimensionPixelSize(R.dimen.dialog_button_height)
                        ?: LinearLayout.LayoutParams.WRAP_CONTENT,
                    1F
                )
            )
        }
    }

    companion object {

    }

    /**
     * Resolved lazily through Koin, on first use in onViewCreated.
     */
    private val imageLoader: TextBinder by inject()
}
