/*
 * Holds one test entry parsed from JSON and presents it as Gradable: score reads test_evidence_id,
 * and title reads and writes password.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Gradable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InitiateTestJson: Gradable {
    override val score: Int? get() {
        return test_evidence_id
    }

    override var title: String?
        get() {
            return password
        }
        set(value) {
        password = value
    }

    var test_evidence_id: Int? = null
    var password: String? = null
    override var id: Int = 0
}
