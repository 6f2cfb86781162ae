package app.content3

import app.callbacks.KindedCallback
import app.callbacks.KindedMapper
import server.NetworkParameters
import app.repository.UsersRepository
import scheduling.SchedulerProvider
import app.unit.UrlRepository
import io.reactivex.rxjava3.core.Observable
import nullable.Nullable
import rn.p_2
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.Locale
import java.util.TreeMap
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Default implementation of an [UrlRepository] backed by an HTTP client. The cookies set by a
 * response are read with [extractCookies].
 */
class CookieSearchRepository(
	private val usersRepository: UsersRepository,
	private val networkParameters: NetworkParameters,
	private val schedulers: SchedulerProvider
) : UrlRepository {

	private val httpClient: OkHttpClient by lazy {
		OkHttpClient.Builder().followRedirects(false).build()
	}

	class CookieParseException : Exception()

	private val maxPages = 4

	private var page = 0

	private var cursor = ""

	override fun fetchUrl(url: String) : Observable<Nullable<String>> {
		// Paging state is shared, so each fetch resets it and starts at page 0 with an empty
		// cursor.
		page = 0
		cursor = ""
		return searchRequest(url)
	}

	/** Creates the request for [url] and flat-maps its result */
	fun searchRequest(url: String): Observable<Nullable<String>> {
		return ObservableCreate(KindedCallback(url, 10)).flatMap(
				KindedMapper(this, 15), false, Integer.MAX_VALUE)
	}

	fun extractCookies(response: Response): String {
		val headers = response.headers
		// Header values grouped by lower-cased name
		val headerMap = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)
		for (i in 0 until headers.size) {
			// Names are lower-cased and the map ignores case, so "Set-Cookie" and "set-cookie"
			// values land in one list.
			val name = headers.name(i).lowercase(Locale.US)
			var values = headerMap[name]
			if (values == null) {
				values = ArrayList(2)
				headerMap[name] = values
			}
			values.add(headers.value(i))
		}
		val setCookieHeaders = headerMap["set-cookie"]
		// The fold appends "; " after every entry, e.g. ["a=1", "b=2"] gives "a=1; b=2; ". Headers
		// that yield "" still add a separator.
		val cookieStr:String = p_2.F0(if (setCookieHeaders != null) setCookieHeaders.toMutableList() else ArrayList<String>()).map { headerLine ->
			val cookie: Matcher? = if (headerLine == null) null else Pattern.compile("^(.+?);").matcher(headerLine)
			// Keeps the text before the first semicolon of each header. A header with no
			// semicolon, or a null header, yields "".
			if (cookie != null) {
				if (cookie.find() && cookie.groupCount() > 0) {
					cookie.group(1) ?: ""}
				else{
					""
				}
			} else {
				""
			}
		}.fold("") { result, cookie ->
			StringBuilder(result).append(cookie).append("; ").toString()}

		return cookieStr.removeSuffix("; ")
	}
}
