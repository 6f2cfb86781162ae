package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Assignment
import app.course2.AssignmentLink
import app.course2.Stateful
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
class ExtraJson : AssignmentLink {
  /**
   * Transient, so Moshi neither reads nor writes it. Assigning a Stateful that is not a
   * CraftExtraJson sets craftExtra to null.
   */
  @Transient var craftExtraView: Stateful? = null

  get() = craftExtra as? Stateful
  set(value) {
    // The typed JSON property holds the value that the getter reads back
    field = value
    craftExtra = value as? CraftExtraJson
  }

  @Json(name = "craft_extra") var craftExtra: CraftExtraJson? = null

  /**
   * Null when craft_extra was absent or null.
   */
  override val result: Stateful? get() = craftExtra as? Stateful

  /**
   * The same rule applies here: a value that is not a ScormExtraJson sets scormExtra to null.
   */
  @Transient var scormExtraView: Assignment? = null

  get() = scormExtra as? Assignment
  set(value) {
    // The typed JSON property holds the value that the getter reads back
    field = value
    scormExtra = value as? ScormExtraJson
  }

  @Json(name = "scorm_extra") var scormExtra: ScormExtraJson? = null

  override val assignment: Assignment? get() = scormExtra as? Assignment
}
