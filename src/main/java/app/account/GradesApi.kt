/*
 * Declares grade calls built on messaging types: summaries keyed by a string id, paged and
 * folder-scoped Message2 fetches, a count, a status query from a MessageDraft, and per-percentage
 * checks, all as Observables.
 */
package app.account

import app.messages.model.MessageDraft
import app.messages.Message2
import app.messages.MessageFolder
import recipients.RecipientItem
import io.reactivex.rxjava3.core.Observable
import nullable.Nullable

interface GradesApi {

    fun getGradeSummary(itemId: String): Observable<List<RecipientItem>>

    fun getGradePages(folder: Int, isUpdate: Boolean): Observable<Nullable<Message2>>

    fun getGradeCount(): Observable<Int>

    fun fetchGradeStatus(query: MessageDraft): Observable<Pair<Boolean, Int>>

    fun isPassed(pct: Int): Observable<Boolean>

    fun isHidden(pct: Int): Observable<Boolean>

    fun getGrades(folder: MessageFolder, isUpdate: Boolean): Observable<List<Message2>>

}
