/*
 * Holds the optional scorm object from the JSON key scorm, which details returns as
 * AssignmentDetails. scormView is transient, so JSON skips it.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.AssignmentDetails
import app.course2.Detailed
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
class ExtraParamsJson : Detailed {
  @Transient var scormView: AssignmentDetails? = null

  @Json(name = "scorm") var scorm: ScormJson? =
    null

  override val details: AssignmentDetails? get() = scorm
}
