/*
 * Holds recipient selections for a message to send as nullable fields that Moshi fills by JSON
 * key, and exposes each through the matching RecipientsToSend method.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

import com.squareup.moshi.JsonClass
import messaging.RecipientsToSend

@JsonClass(generateAdapter = true)
public class MessageToSendRecipientsJson : RecipientsToSend {
  public var instructorCourseIds: String? = null

  public var membersCourseIds: String? = null

  public var branchIds: String? = null

  public var groupIds: String? = null

  public var userIds: String? = null

  public var systemAdmins: Boolean? = null

  public var allUsers: Boolean? = null

  /**
   * Each override returns its property unchanged, so null stays null for callers of the interface.
   */
  public override fun systemAdmins(): Boolean? = systemAdmins

  public override fun allUsers(): Boolean? = allUsers

  public override fun instructorCourseIds(): String? = instructorCourseIds

  public override fun branchIds(): String? = branchIds

  public override fun groupIds(): String? = groupIds

  public override fun membersCourseIds(): String? = membersCourseIds

  public override fun userIds(): String? = userIds
}
