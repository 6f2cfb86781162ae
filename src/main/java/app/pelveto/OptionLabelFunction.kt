/*
 * Builds an option's label from its suffix, then its prefix, then "-".
 */
package app.pelveto

import app.course2.Ranged

object OptionLabelFunction : Function2<Ranged, Int, String> {

    override fun invoke(option: Ranged, index: Int): String {
        return option.suffix
                ?: option.prefix
                ?: "-"
    }
}
