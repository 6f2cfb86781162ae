/*
 * Declares a single lookup that maps a url to an Observable of optional strings.
 */
package app.unit

import io.reactivex.rxjava3.core.Observable
import nullable.Nullable

interface UrlRepository {
    fun fetchUrl(url: String): Observable<Nullable<String?>>
}
