/*
 * Lets a java.util.Timer start a completed-units sync, with no completion callback.
 */
package app.content3

import java.util.TimerTask

/**
 * Timer task running [ContentSynchronizer.syncMessages].
 */
class SyncMessagesTask(private val synchronizer: ContentSynchronizer, private val clear: Boolean) : TimerTask() {
	override fun run() {
		synchronizer.syncMessages(clear, null)
	}
}
