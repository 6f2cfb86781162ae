/*
 * Carries a craft's published URL and exposes it as the Previewable url.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Previewable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CraftJson : Previewable {
  var publishedUrl: String? = null

  override val url: String? get() = publishedUrl
}
