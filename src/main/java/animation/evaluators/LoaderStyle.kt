/*
 * Supplies the style used while a morphing button shows its loader: a circle shape, an empty label
 * and the loader drawable. The style is applied to a MorphStyle builder.
 */
package animation.evaluators

import android.content.Context
import com.ixnolor.android.application.R
import androidx.appcompat.content.res.AppCompatResources
import animation.evaluators.MorphStyle.StyleBuilder

object LoaderStyle {

    object DefaultLoaderConfig : StyleBuilder {
        override fun applyTo(builder: MorphStyle, context: Context) {
            builder.apply {
                shape = CornerShape.CircleShape()
                text = ""
                icon = AppCompatResources.getDrawable(context, R.drawable.loader_on_primary)
            }
        }
    }

    @JvmStatic
    fun of(config: Any?): StyleBuilder {
        return DefaultLoaderConfig
    }

}
