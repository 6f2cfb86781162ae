/*
 * Describes a screen by its id and a factory that produces its fragment.
 */
package screen

import androidx.fragment.app.Fragment

interface ScreenSpec {
    val fragmentFactory: () -> Fragment
    val id: ScreenId
}
