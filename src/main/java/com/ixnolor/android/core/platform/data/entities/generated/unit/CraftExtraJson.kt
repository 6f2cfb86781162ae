/*
 * Holds a craft extra's state and status, and its Stateful title returns status.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Stateful
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CraftExtraJson : Stateful {
  override var state: String? = null

  var status: String? = null

  override val title: String? get() = status
}
