/*
 * Declares the text lookups the player UI needs, such as title, label, hint, empty, error, retry
 * and close texts; each implementation decides the wording.
 */
package app.player.ui

import android.content.Context
import app.listing.SortDirection

interface TextProvider {
    fun setListener(sortDirection: SortDirection)

    fun resolveTitle(context: Context): String

    /**
     * These default arguments apply to calls made through the interface, and overriding functions
     * cannot declare their own.
     */
    fun getLabel(addFullScreen: Boolean = true): String

    fun translate(label: String): String

    fun getDefaultText(): String

    fun getActionLabel(hasTopRightButton: Boolean = false): String

    fun formatText(text: String): String

    fun getMessage(v2: Boolean, showTopRightInfo: Boolean): String

    fun getHint(): String

    fun getEmptyText(): String

    fun getErrorText(contextName: String, isV2: Boolean): String

    fun getRetryLabel(): String

    fun getCloseLabel(): String
}
