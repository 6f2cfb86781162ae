/*
 * Declares lookups of integer id lists by URI string or File, for an optional user, emitted as
 * Observables.
 */
package app.media

import io.reactivex.rxjava3.core.Observable
import java.io.File

interface MediaSource {
    fun fetchIdsByUri(uri: String, userId: Long?): Observable<List<Int>>
    fun fetchIdsByFile(file: File, userId: Long?): Observable<List<Int>>

    companion object {
        val placeholderIds = listOf(-1)
        val emptyIds = listOf(-2)
    }

}
