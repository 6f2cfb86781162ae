package app.account

import app.content.AnswerRecord
import app.content.ContentType
import app.content.Metadata
import hm.j_2
import qn.h_2

interface TestApi {

    fun getTestResult(type: ContentType): j_2<Metadata>

    /**
     * pageCount is a String here, unlike the Int pageCount in UnitApi.
     */
    fun submitAnswer(outcome: ContentType, pageCount: String): j_2<h_2<Int, AnswerRecord>>
}
