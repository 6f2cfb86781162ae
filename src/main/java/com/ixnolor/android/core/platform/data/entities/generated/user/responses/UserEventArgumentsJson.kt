/*
 * Implements UserEventArguments with nineteen nullable Boolean, String and Int properties. Moshi
 * generates the adapter for it from the annotation.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.domain.entities.user.responses.UserEventArguments
import com.squareup.moshi.JsonClass

/**
 * Field names are the wire keys; every field is optional.
 */
@JsonClass(generateAdapter = true)
class UserEventArgumentsJson : UserEventArguments {

  override var apply_to_all: Boolean? = null

  override var automation_name: String? = null

  override var badge_name: String? = null

  /**
   * Int properties such as branch_id and score need a JSON number that fits an Int. Moshi's Int
   * reading throws on a fractional or out-of-range number instead of truncating it.
   */
  override var branch_id: Int? = null

  override var branch_name: String? = null

  override var bundle: Boolean? = null

  override var bundle_name: String? = null

  override var course_id: Int? = null

  override var course_name: String? = null

  override var domain_name: String? = null

  override var group_id: Int? = null

  override var group_name: String? = null

  override var mobile_app: Boolean? = null

  override var notification_name: String? = null

  override var report_name: String? = null

  override var score: Int? = null

  override var subscription: Boolean? = null

  override var unit_name: String? = null

  override var user_level: Int? = null

}
