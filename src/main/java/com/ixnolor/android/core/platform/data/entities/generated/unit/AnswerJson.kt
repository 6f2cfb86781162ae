/*
 * Holds one answer parsed by Moshi and presents it as an AnswerField, with type read as isEnabled,
 * points as position and text as label; key and value start as empty strings.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.AnswerField

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AnswerJson : AnswerField {
    var type: Boolean? = null
    var text: String? = null
    var points: Int? = null
    override var key: String = ""
    override var value: String? = ""
    override val isEnabled: Boolean? get() {
        return type
    }

    override val position: Int? get() {
        return points
    }

    override val label: String? get() {
        return text
    }

}
