/*
 * Holds two shared MorphStyle builders for the question buttons. One restores the visible custom
 * style and the other only hides the button.
 */
package unit

import android.content.Context
import androidx.core.content.ContextCompat
import com.ixnolor.android.application.R
import animation.evaluators.MorphStyle

internal object QuestionsConstants {

	internal val customButtonStyle: MorphStyle.StyleBuilder = FieldStyleInitializer
	internal val hiddenButtonStyle: MorphStyle.StyleBuilder = FieldStyleClearer

	private object FieldStyleInitializer : MorphStyle.StyleBuilder {
		override fun applyTo(src: MorphStyle, context: Context) {
			src.apply {
				width = -4
				height = -4

				// The tint is resolved from the given context each time the style is applied.
				backgroundTint = ContextCompat.getColorStateList(context, R.color.custom_button_states)
				// Full alpha undoes the zero alpha set by the hidden style.
				alpha = 1f
			}
		}
	}

	private object FieldStyleClearer : MorphStyle.StyleBuilder {
		override fun applyTo(src: MorphStyle, context: Context) {
			// Only alpha changes, so size and tint from any earlier style are left as they were.
			src.alpha = 0f
		}
	}
}
