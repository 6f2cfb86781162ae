/*
 * Presents a password field and a show-password button, inflated from a layout, as a single view.
 * The text property reads and writes the field directly. The isPasswordShown property swaps the
 * field's transformation method and keeps the caret or selection in place across the swap. The
 * button's click listener is attached each time the view is attached to a window. Enabling or
 * disabling this view is passed on to both children.
 */
package com.ixnolor.android.core.application.util.view

import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.ixnolor.android.application.R
import databinding.PasswordEditTextBinding
import listeners.PasswordToggleListener
import text.fromText

class PasswordEditText(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    val binding: PasswordEditTextBinding
    var text: String
        get() = binding.editTextPassword.text.toString()
        set(value) {
            binding.editTextPassword.setText(value.fromText())
        }
    /**
     * Reads true whenever the field has no transformation method, whatever set it that way.
     */
    var isPasswordShown: Boolean
        get() = binding.editTextPassword.transformationMethod == null
        set(show) {
            // The selection is read before the transformation method is swapped so that it can be
            // put back once the swap is done.
            val selectionStart = binding.editTextPassword.selectionStart
            val selectionEnd = binding.editTextPassword.selectionEnd
            binding.editTextPassword.transformationMethod = if (show) {
                null
            } else {
                PasswordTransformationMethod()
            }
            // The old selection is restored only if both ends lie within 0 and the text length.
            // Otherwise the caret goes to the end. For example, with "abc", a selection of 1..2 is
            // kept, while a start of -1 (no selection) puts the caret at 3.
            if (selectionStart >= 0 && selectionEnd >= 0 &&
                selectionStart <= binding.editTextPassword.text.length &&
                selectionEnd <= binding.editTextPassword.text.length
            ) {
                binding.editTextPassword.setSelection(selectionStart, selectionEnd)
            } else {
                binding.editTextPassword.setSelection(binding.editTextPassword.text.length)
            }
        }

    /**
     * This block runs after the binding declaration and before the imeOptions initializer further
     * down. That initializer reads binding, so the binding must already be assigned when it runs.
     */
    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_edit_text_password, this, false
        )
        addView(view)
        binding = PasswordEditTextBinding(
            view as FrameLayout,
            view.requireChildView(R.id.button_password_show),
            view.requireChildView(R.id.edit_text_password)
        )
    }

    var imeOptions: Int = binding.editTextPassword.imeOptions
        set(options) {
            field = options
            binding.editTextPassword.imeOptions = options
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new listener replaces the previous one on every attach.
        binding.buttonPasswordShow.setOnClickListener(PasswordToggleListener(this, 5))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.buttonPasswordShow.isEnabled = enabled
        binding.editTextPassword.isEnabled = enabled
    }

    companion object {
        const val INITIAL_VALUE = 0
        /**
         * Fails fast with the resource name of the missing child rather than returning null.
         */
        private fun <T : View> View.requireChildView(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }
}
