package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import lj.UserEventArguments
import com.squareup.moshi.JsonClass

/**
 * eventId, visible, position and total lack override, so they belong only to this class and not to
 * UserEventArguments.
 */
@JsonClass(generateAdapter = true)
class UserEventArgumentsJson : UserEventArguments {

  override var title: String? = null

  override var enabled: Boolean? = null

  var eventId: Int? = null

  override var message: String? = null

  override var subject: String? = null

  override var count: Int? = null

  override var courseName: String? = null

  override var userCount: Int? = null

  var visible: Boolean? = null

  override var link: String? = null

  var position: Int? = null

  override var label: String? = null

  var total: Int? = null

  override var type: String? = null

  override var url: String? = null

  override var token: String? = null

  override var status: String? = null

  override var isRead: Boolean? = null

  override var isDefault: Boolean? = null

}
