package app.mapping.answer

import app.course2.AnswerField
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson

/**
 * The JSON form of an answer, field by field; a missing key becomes "".
 */
fun AnswerField.toAnswerJson(): AnswerJson = AnswerJson().also {
    it.key = key.orEmpty()
    it.value = value
    it.type = isEnabled
    it.text = label
    it.points = position
}
