/*
 * Mutable prerequisite holder whose three Slot properties start null until the adapter assigns
 * them.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Slot
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PrerequisiteJson : Slot {
  override var label: String? = null
  override var index: Int? = null
  override var maxScore: Int? = null
}
