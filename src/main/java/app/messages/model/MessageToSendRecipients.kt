package app.messages.model

import recipients.Recipients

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
) : Recipients {
	/**
	 * Every getter returns its constructor value unchanged, null included.
	 */
	override fun getSystemAdmins(): Boolean? {
		return system_admins
	}

	override fun getAllUsers(): Boolean? {
		return all_users
	}

	/**
	 * Id groups stay as single strings here and are not split or checked.
	 */
	override fun getInstructorCourseIds(): String? {
		return instructor_course_ids
	}

	override fun getBranchIds(): String? {
		return branch_ids
	}

	override fun getGroupIds(): String? {
		return group_ids
	}

	override fun getMembersCourseIds(): String? {
		return members_course_ids
	}

	override fun getUserIds(): String? {
		return user_ids
	}
}
