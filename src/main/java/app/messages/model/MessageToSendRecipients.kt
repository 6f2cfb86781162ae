/*
 * Carries the recipient selection for an outgoing message as private nullable fields, and returns
 * each one unchanged through the matching RecipientsToSend accessor. The id fields are plain
 * strings and the two flags are nullable booleans. Nothing here parses or checks them, so a null
 * field reaches the reader as null.
 */
package app.messages.model

import messaging.RecipientsToSend

/**
 * Message to be sent to selected recipients.
 */
data class MessageToSendRecipients(
	private var instructor_course_ids: String?,
	private var members_course_ids: String?,
	private var branch_ids: String?,
	private var group_ids: String?,
	private var user_ids: String?,
	private var all_users: Boolean?,
	private var system_admins: Boolean?
) : RecipientsToSend {
	override fun systemAdmins(): Boolean? {
		return system_admins
	}

	override fun allUsers(): Boolean? {
		return all_users
	}

	override fun instructorCourseIds(): String? {
		return instructor_course_ids
	}

	override fun branchIds(): String? {
		return branch_ids
	}

	override fun groupIds(): String? {
		return group_ids
	}

	override fun membersCourseIds(): String? {
		return members_course_ids
	}

	override fun userIds(): String? {
		return user_ids
	}
}
