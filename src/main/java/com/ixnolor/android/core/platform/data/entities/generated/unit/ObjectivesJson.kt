/*
 * Holds one objective: _score keeps the JSON score object, and counts exposes it only when it is a
 * ScoreCounts, otherwise null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Option
import app.course2.ScoreCounts
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ObjectivesJson : Option {
  override var id: String? = null
  override var name: String? = null
  @Json(name = "score")
  var _score: ScoreJson? = null
  @Transient
  var countsItem: ScoreCounts? = null
  override val counts: ScoreCounts?
    get() = _score as? ScoreCounts
}
