/*
 * Holds three nullable integers and exposes them as ScoreCounts, with correctCount reading max,
 * wrongCount reading min and skippedCount reading raw.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonClass
import app.course2.ScoreCounts

@JsonClass(generateAdapter = true)
class ScoreJson : ScoreCounts {

    var min: Int? = null
    var max: Int? = null
    var raw: Int? = null

    override val correctCount: Int? get() = max
    override val wrongCount: Int? get() = min
    override val skippedCount: Int? get() = raw
}
