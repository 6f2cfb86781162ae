/*
 * Converts an Assignment into the ScormExtraJson sent with a unit update. Each converter returns
 * its input unchanged when it already is the JSON type, and otherwise builds a new JSON object
 * field by field. Objectives and interactions go through the private helpers one element at a
 * time.
 */
package factory

import app.course2.Assignment
import app.course2.Labeled
import app.course2.Option
import com.ixnolor.android.core.platform.data.entities.generated.unit.InteractionsJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ObjectivesJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ScoreJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ScormExtraJson

/**
 * A SCORM unit's run-time data as it is sent with a unit update (the reverse of the getters
 * ScormExtraJson gives the Assignment view).
 */
fun Assignment.toScormExtraJson(): ScormExtraJson {
    // Returned as is, not copied, so later changes to the result also reach the Assignment.
    if (this is ScormExtraJson) return this
    val source = this
    return ScormExtraJson().apply {
        suspendData = source.title
        lessonStatus = source.subtitle
        sessionTime = source.summary
        lessonLocation = source.note
        totalTime = source.order
        // A null options or labels list stays null rather than becoming empty.
        objectives = source.options?.map { it.toObjectivesJson() }
        interactions = source.labels?.map { it.toInteractionsJson() }
    }
}

private fun Option.toObjectivesJson(): ObjectivesJson {
    if (this is ObjectivesJson) return this
    val source = this
    return ObjectivesJson().apply {
        id = source.id
        name = source.name
        // A score is built only when counts exist; otherwise _score stays null.
        _score = source.counts?.let { counts ->
            ScoreJson().apply {
                max = counts.correctCount
                min = counts.wrongCount
                raw = counts.skippedCount
            }
        }
    }
}

private fun Labeled.toInteractionsJson(): InteractionsJson {
    if (this is InteractionsJson) return this
    val source = this
    return InteractionsJson().apply {
        id = source.id
        link = source.link
        heading = source.heading
        summary = source.summary
        labelText = source.labelText
        type = source.type
        displayName = source.displayName
    }
}
