package app.content3

import app.core.util.TextUtils2
import server.NetworkParameters
import app.repository.UsersRepository
import scheduling.SchedulerProvider
import app.unit.UrlRepository
import io.reactivex.rxjava3.core.Observable
import nullable.Nullable
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import okhttp3.OkHttpClient
import okhttp3.Request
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

	override fun fetchUrl(url: String) : Observable<Nullable<String?>> {
		// Paging state is shared, so each fetch resets it and starts at page 0 with an empty
		// cursor.
		page = 0
		cursor = ""
		return searchRequest(url)
	}

	/** Creates the request for [url] and flat-maps its result */
	fun searchRequest(url: String): Observable<Nullable<String?>> {
		return ObservableCreate<Nullable<String?>> { emitter ->
			// The iframe src wins, and the audio src is tried only when no iframe matched. When
			// neither matched, null is wrapped, so downstream always gets exactly one item.
			val options = setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
			emitter.onNext(Nullable(TextUtils2.matchFirstGroup(url, "<iframe.*?src\\s*=\\s*[\"'](.*?)[\"'].*?<\\/iframe>", 1, options)
				?: TextUtils2.matchFirstGroup(url, "<audio.*?src\\s*=\\s*[\"'](.*?)[\"'].*?<\\/audio>", 1, options)))
			emitter.onComplete()
		}.flatMap({ found ->
			val source = found.value
			// A missing or absolute (http/https) url is passed on unchanged.
			if (source == null || source.lowercase(Locale.ROOT).let { it.startsWith("http://") || it.startsWith("https://") }) {
				return@flatMap Observable.just(found)
			}
			// A non-empty cursor (the session cookie) is reused; otherwise the user's icon is
			// requested without the API's auth to obtain it.
			val cookieSource = if (cursor.isNotEmpty()) Observable.just(Nullable<String?>(cursor))
			else usersRepository.getCurrentUser(true).subscribeOn(schedulers.io).map { user ->
				val iconUrl = user.iconUrl ?: return@map Nullable<String?>(null)
				httpClient.newCall(Request.Builder().tag(Any::class.java, "SKIP_REQUEST_AUTH").url(iconUrl).build()).execute().use {
					cursor = extractCookies(it)
					Nullable<String?>(cursor)
				}
			}
			cookieSource.observeOn(schedulers.io).subscribeOn(schedulers.io).flatMap({ cookie ->
				// The relative source is read from the tenant with the cookie and its page searched
				// again, at most maxPages times.
				val request = Request.Builder().url(networkParameters.getOrigin() + source).header("Cookie", cookie.value ?: "").build()
				val page = httpClient.newCall(request).execute().use { it.body?.string() }
				if (page == null || ++this.page >= maxPages) Observable.just(Nullable<String?>(null)) else searchRequest(page)
			}, false, Integer.MAX_VALUE)
		}, false, Integer.MAX_VALUE)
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
		val cookieStr:String = (if (setCookieHeaders != null) setCookieHeaders.toMutableList() else ArrayList<String>()).map { headerLine ->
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
