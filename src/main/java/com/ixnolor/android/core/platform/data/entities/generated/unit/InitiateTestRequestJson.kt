/*
 * Holds a request body: InitiateTestJson entries under units and a handle_attempts_on_initiate
 * flag. Its adapter ignores unitsView.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Gradable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InitiateTestRequestJson {

    @Json(name = "units") var _units = mutableListOf<InitiateTestJson>()
    @Transient var unitsView: List<Gradable> = emptyList()
    var handle_attempts_on_initiate = false
}
