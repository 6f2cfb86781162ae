/*
 * Declares two calls keyed by ContentType: one fetches Metadata, the other emits an Int paired
 * with a Payload.
 */
package app.account

import app.content.Payload
import app.content.ContentType
import app.content.Metadata
import io.reactivex.rxjava3.core.Observable

interface TestApi {

    fun getTestResult(type: ContentType): Observable<Metadata>

    fun submitAnswer(outcome: ContentType, pageCount: String?): Observable<Pair<Int, Payload>>
}
