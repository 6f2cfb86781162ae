/*
 * Accepts a dismissed sheet and discards it; the shared instance serves as a no-op dismiss
 * handler.
 */
package app.assignment

import app.media.Sheet
import kotlin.jvm.internal.Lambda

/**
 * Ignores the dismissed sheet
 */
class ReplyDismissObserver : Lambda<Unit>(1),
    Function1<Sheet, Unit> {
    companion object {
        @JvmField
        val instance = ReplyDismissObserver()
    }

    override fun invoke(discussionEntity: Sheet) {}
}
