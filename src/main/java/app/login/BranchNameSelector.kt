/*
 * Returns the item's name, else its label, else "-"; the index argument is ignored.
 */
package app.login

import app.learning.NamedItem

internal object BranchNameSelector : (NamedItem, Int) -> String {
    override fun invoke(p0: NamedItem, p1: Int): String = p0.getName() ?: p0.getLabel() ?: "-"
}
