/*
 * Mutable holder for one interaction record, exposing seven nullable string properties through
 * Labeled that stay null until the adapter fills them.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Labeled
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InteractionsJson : Labeled {
  override var id: String? = null
  override var link: String? = null
  override var heading: String? = null
  override var summary: String? = null
  override var labelText: String? = null
  override var type: String? = null
  override var displayName: String? = null
}
