/*
 * Declares paged loading of items as a stream of AccessState values.
 */
package app.unit

import app.course2.AccessState
import io.reactivex.rxjava3.core.Observable

interface ItemRepository {
    fun loadItems(offset: Int, limit: Int): Observable<AccessState>
}
