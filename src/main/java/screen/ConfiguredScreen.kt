/*
 * Adds a size and an expanded flag to a base screen; expanded defaults to true.
 */
package screen

import androidx.fragment.app.Fragment

class ConfiguredScreen(
    id: ScreenId,
    fragmentFactory: () -> Fragment,
    override val size: Int,
    override val expanded : Boolean = true,
) : BaseScreen(id, fragmentFactory), ScreenConfig
