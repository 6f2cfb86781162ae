package app.util4

import android.content.res.Configuration
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.listing.SortDirection
import app.player.ui.LinkOpener
import config.getThemeMode
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import java.util.Locale
import kotlinx.coroutines.delay

object AppUtils {

    private val lastId = AtomicInteger(0)

    /** Wall-clock time in whole seconds since the epoch. */
    @JvmStatic
    fun currentTimeSeconds(): Int = (System.currentTimeMillis() / 1000L).toInt()

    /** The text without leading and trailing whitespace. */
    @JvmStatic
    fun trimString(text: String): String = text.trim()

    /** The URL, or null when [url] is not a well-formed absolute URL. */
    @JvmStatic
    fun parseUrlOrNull(url: String): URL? {
        return try {
            URL(url)
        } catch (e: MalformedURLException) {
            null
        }
    }

    /** Replaces the content of [file] with [text], encoded as UTF-8. */
    @JvmStatic
    fun writeFileText(file: File, text: String) {
        file.writeText(text, Charsets.UTF_8)
    }

    /** A new id, unique within the process: 1, 2, 3... */
    @JvmStatic
    fun nextId(): Int = lastId.incrementAndGet()

    /** The night mode the configuration shows, as ListSettings stores it. */
    @JvmStatic
    fun getThemeMode(configuration: Configuration): SortDirection = configuration.getThemeMode()

    /** Throws IllegalStateException with [message] when called on the main thread. */
    @JvmStatic
    fun checkNotMainThread(message: String) {
        if (Looper.getMainLooper()?.thread === Thread.currentThread()) {
            throw IllegalStateException(message)
        }
    }

    /** Whole minutes in [seconds]. */
    @JvmStatic
    fun secondsToMinutes(seconds: Long): Long = TimeUnit.SECONDS.toMinutes(seconds)

    /** Whole hours in [seconds]. */
    @JvmStatic
    fun secondsToHours(seconds: Long): Long = TimeUnit.SECONDS.toHours(seconds)

    /** Whether [epochSeconds] falls on tomorrow's calendar day in the device's time zone. */
    @JvmStatic
    fun isNextDay(epochSeconds: Long): Boolean {
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        val day = Calendar.getInstance().apply { timeInMillis = TimeUnit.SECONDS.toMillis(epochSeconds) }
        return day.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) &&
            day.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR)
    }

    /** Line breaks as HTML <br/> (a \r\n or \n\r pair gives one), backticks as apostrophes. */
    fun String.convertNewlinesToBr(): String = this
        .replace("\n\r", "<br/>")
        .replace("\r\n", "<br/>")
        .replace("\r", "<br/>")
        .replace("\n", "<br/>")
        .replace("`", "'")

    /** Inflates [resourceId] with [parent]'s layout params, attached to it only when [attach]. */
    @JvmStatic
    fun inflateView(parent: ViewGroup, resourceId: Int, attach: Boolean): View =
        LayoutInflater.from(parent.context).inflate(resourceId, parent, attach)

    /** Suspends the calling coroutine for [millis] milliseconds without blocking its thread. */
    suspend fun delayForMillis(millis: Long) {
        delay(millis)
    }

    /**
     * Hands a link that names an app (an intent: URI) to opener and returns whether it was opened;
     * any other link is left to the caller (false).
     */
    fun handleDeepLink(opener: LinkOpener, url: String): Boolean =
        url.lowercase(Locale.ROOT).startsWith("intent:") && opener.openUri(url)
}
