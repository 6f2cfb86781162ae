/*
 * Mutable holder for an instructor's reply; each Titled property starts null until an adapter
 * assigns it.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Titled
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InstructorReplyJson : Titled {
  override var title: String? = null
  override var position: Int? = null
  override var timestamp: Long? = null
}
