/*
 * Describes the look a button should morph to: each nullable field is one change, and null leaves
 * that property as it is; duration defaults to 300L. A StyleBuilder fills in a MorphStyle with the
 * help of a Context.
 */
package animation.evaluators

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.Size

data class MorphStyle(
    var id: String? = null,
    var shape: CornerShape? = null,
    var backgroundTint: ColorStateList? = null,
    var icon: Drawable? = null,
    var iconSize: Size? = null,
    var text: CharSequence? = null,
    var textColor: ColorStateList? = null,
    var width: Int? = null,
    var height: Int? = null,
    var paddingTop: Int? = null,
    var paddingBottom: Int? = null,
    var paddingStart: Int? = null,
    var paddingEnd: Int? = null,
    var alpha: Float? = null,
    var scale: Float? = null,
    var duration: Long = 300L
) {
    /**
     * An empty companion lets extension functions be declared on MorphStyle itself, called as
     * MorphStyle.name().
     */
    companion object

    /**
     * As a fun interface, a lambda can be passed wherever a StyleBuilder is expected.
     */
    fun interface StyleBuilder {
        fun applyTo(style: MorphStyle, context: Context)

        class StyleBuilderCombiner {
            companion object {
                /**
                 * Returns a builder that runs first and then other on the same MorphStyle and
                 * Context, so where both set a field, other's value is the one kept.
                 */
                fun combine(
                    first: StyleBuilder,
                    other: StyleBuilder
                ): StyleBuilder {
                    return object : StyleBuilder {
                        override fun applyTo(
                            builder: MorphStyle,
                            context: Context
                        ) {
                            first.applyTo(
                                builder,
                                context
                            )
                            other.applyTo(
                                builder,
                                context
                            )
                        }

                    }
                }
            }
        }
    }
}
