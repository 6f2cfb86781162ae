/*
 * Pairs a screen id with a factory that creates the screen's fragment, and is open to subclasses.
 */
package screen

import androidx.fragment.app.Fragment

open class BaseScreen(
    override val id: ScreenId, override val fragmentFactory: () -> Fragment
) : ScreenSpec
