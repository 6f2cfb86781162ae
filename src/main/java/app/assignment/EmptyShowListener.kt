package app.assignment

import app.media.Sheet

/**
 * Stateless singleton, so one instance serves as the no-op show listener for every sheet.
 */
internal object EmptyShowListener: (Sheet) -> Unit {
    override fun invoke(sheet: Sheet) {
        // Ignores the show event
    }
}
