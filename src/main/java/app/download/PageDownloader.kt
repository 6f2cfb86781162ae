/*
 * Saves the images, stylesheets and scripts referenced by an HTML page into outputDir one at a
 * time, then writes the transformed page as index.html. Nothing runs until connect() is called on
 * progress. Then enumerateMatches records the URL ranges in matches, and downloadNextMatch
 * resolves each range to an absolute URL and starts a FileDownloader. When that download completes
 * or fails, advance increments matchIndex, emits a percentage and moves to the next match. The
 * fields stopped, errorReported and currentDownload are shared across these calls. downloadFrame
 * separately locates an iframe or data-url anchor and derives baseUrl and host from its source.
 */
package app.download

import androidx.core.text.HtmlCompat
import app.core.util.FileHelper
import app.core.util.StringTransformer
import app.util5.DownloadCancelled
import app.util5.DownloaderFactory
import app.util4.AppUtils
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.flowables.ConnectableFlowable
import scheduling.SchedulerProvider
import java.net.URL
import java.util.UUID
import java.util.regex.Matcher
import java.util.regex.Pattern

class PageDownloader(
    html: String?,
    var outputDir: String?,
    baseUrl: String?,
    enabled: Boolean,
    val schedulers: SchedulerProvider,
    val fileUtil: FileHelper,
    val fileDownloaderFactory: DownloaderFactory,
    val htmlUtil: StringTransformer,
) {

    /**
     * Starts as the raw HTML rather than a URL; saveDocument replaces it with the
     * htmlUtil-transformed text.
     */
    var currentUrl: String? = html
    var baseUrl: String? = baseUrl
    var enabled: Boolean = enabled
    var html: String? = html

    /**
     * The path part of the frame source after baseUrl, set by downloadFrame; relative assets not
     * starting with "/" get it inserted after baseUrl.
     */
    var host: String? = null
    var currentDownload: FileDownloader? = null

    /**
     * Set only after enumeration finishes; advance divides by it, which is reached only when at
     * least one match exists.
     */
    var matchCount: Int = 0
    var matchIndex: Int = 0
    /**
     * Lets only the first error reach the subscriber, even when handleError runs several times.
     */
    var errorReported = false
    var stopped = false

    /**
     * Built from the constructor's html argument; LATEST keeps only the newest percentage for a
     * slow subscriber.
     */
    var progress: ConnectableFlowable<Int> = Flowable.create<Int>({ subscriber ->
        if (!html.isNullOrBlank()) {
            enumerateMatches(subscriber, html)
            downloadNextMatch(subscriber, html)
        } else {
            subscriber.onError(HtmlUnitDownloaderThrowable(ERROR.NO_HTML))
        }
    }, BackpressureStrategy.LATEST).publish()

    var matches: MutableList<HtmlUnitDownloaderFile> = mutableListOf()

    /**
     * Runs on both success and failure of a download, so a failed asset is skipped rather than
     * fatal. Integer division: with 7 matches, the third call emits 300/7 = 42.
     */
    fun advance(subscriber: FlowableEmitter<Int>) {
        matchIndex++
        val progress: Int = (100 * matchIndex).div(matchCount)
        subscriber.onNext(progress)
        downloadNextMatch(subscriber, html)
    }

    /**
     * If toFile returns null, the stream fails with NO_FILE_URL. If writing throws, handleError
     * sees that throwable first and the NO_FILE_URL error second, but errorReported forwards only
     * one onError.
     */
    fun saveDocument(subscriber: FlowableEmitter<Int>) {
        val document = htmlUtil.transform(currentUrl ?: "")
        this.currentUrl = document
        val htmlPath = this.getIndexPath()

        val file = fileUtil.toFile(htmlPath)
        var success = if (file != null) {
            try {
                file.parentFile?.mkdirs()
                file.createNewFile()
                AppUtils.writeFileText(file, document!!)
                true
            } catch (t: Throwable) {
                handleError(subscriber, t)
                false
            }
        } else {
            false
        }

        if (!success) {
            handleError(subscriber, HtmlUnitDownloaderThrowable(ERROR.NO_FILE_URL))
        } else {
            subscriber.onComplete()
        }
    }



    fun downloadFrame(subscriber: FlowableEmitter<Int>, html: String?, anchor: Boolean): FileDownloader? {
        val regex = if (anchor) {
            "<a.+?data-url=.*?[\\\"'](.+?)[\\\"'].*?>"
        } else {
            "<iframe.+?src=.*?[\\\"'](.+?)[\\\"'].*?>"
        }

        val pattern: Pattern = Pattern.compile(regex, Pattern.DOTALL or Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(html)

        while (matcher.find()) {
            if (matcher.groupCount() == 0) {
                continue
            }

            var src = matcher.group(1)
            if (src.isNullOrEmpty()) {
                continue
            }

            // Decodes HTML entities, e.g. "&amp;" becomes "&".
            src = HtmlCompat.fromHtml(src, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            // Single-character sources keep the previous baseUrl and host; an unparsable URL
            // clears baseUrl but leaves host as it was.
            if (src.length > 1) {
                this.baseUrl = try {
                    val url = URL(src)
                    val protocol: String = url.protocol
                    val host: String = url.host

                    if (protocol != null && host != null) {
                        "$protocol://$host"
                    } else null
                } catch (t: Throwable) {
                    null
                }

                if (baseUrl != null && src.length > baseUrl!!.length) {
                    this.host = src.substring(baseUrl!!.length)
                }
            }
            val htmlPath = this.getIndexPath()


            this.currentDownload = fileDownloaderFactory.create(src, htmlPath, 0)
            return this.currentDownload
        }

        return if (!anchor) {
            downloadFrame(subscriber, html, true)
        } else {
            null
        }
    }

    /**
     * Entries skipped here (empty, data: URIs, relative with no baseUrl) recurse directly and emit
     * no progress; once matchIndex passes the last entry, the page is saved and the stream
     * completes.
     */
    fun downloadNextMatch(subscriber: FlowableEmitter<Int>, html: String?) {
        if (this.stopped) {
            return handleError(subscriber, DownloadCancelled.Cancelled)
        } else if (matchIndex >= matches.count()) {
            saveDocument(subscriber)
            return
        }

        val range = matches[matchIndex].range
        print("MATCH INDEX: $matchIndex out of ${matches.size}")
        // The ranges index into the html given to enumerateMatches, so the same text must be
        // passed here.
        var asset: String = html!!.slice(range)
        if (asset.isEmpty()) {
            matchIndex++
            return downloadNextMatch(subscriber, html)
        }

        asset = HtmlCompat.fromHtml(asset, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        val URL: String? = asset
        print("URL: $URL")

        // Ignore data-uri assets at this time:
        if (asset.startsWith("data:")) {
            matchIndex++
            return downloadNextMatch(subscriber, html)
        } else if (!asset.contains("//")) {
            if (baseUrl == null) {
                matchIndex++
                return downloadNextMatch(subscriber, html)
            } else {
                var path: String = baseUrl!!
                val host = this.host
                if (!asset.startsWith("/") && host != null) {
                    val lastIsSlash = path.lastOrNull() == '/'
                    val hostEndsWithSlash = host.lastOrNull() == '/'
                    if (lastIsSlash || hostEndsWithSlash) {
                        path += host
                    } else {
                        path += "/$host"
                    }
                }

                val pathLastIsSlash = path.lastOrNull() == '/'
                val assetStartsWithSlash = asset.firstOrNull() == '/'
                if (pathLastIsSlash && assetStartsWithSlash) {
                    asset = "$path${asset.substring(1)}"
                } else if (pathLastIsSlash || assetStartsWithSlash) {
                    asset = "$path$asset"
                } else {
                    asset = "$path/$asset"
                }
            }
        } else if (asset.startsWith("//")) {
            // Protocol-relative URLs are given the https scheme.
            asset = "https:$asset"
        }

        // The file name is the text after the last '/', with any query removed and characters
        // other than dots, word characters and hyphens replaced by '-'. So "b c.png?x=1" becomes
        // "b-c.png", and an empty result becomes a random UUID.
        var slicePoint = asset.lastIndexOf('/')
        var fileName = if (slicePoint < 0) {
            ""
        } else {
            asset!!.substring(slicePoint + 1)
        }
        if (slicePoint >= 0) {
            val pattern: Pattern = Pattern.compile("[^.\\w-]")
            fileName = fileName.substringBefore("?")
            fileName = pattern.matcher(fileName).replaceAll("-")

            if (fileName.isEmpty()) {
                fileName = UUID.randomUUID().toString();
            }
        }


        // Prefixing matchIndex keeps equal names apart: match 3 named logo.png is saved as
        // 3logo.png.
        val filePath = "$matchIndex$fileName"
        val htmlPath = "$outputDir/$filePath"


        currentDownload = fileDownloaderFactory.create(asset, htmlPath, 0)
        val onError = { t: Throwable ->
            advance(subscriber)
        }

        currentDownload!!
            .observeProgress()
            .subscribe({ }, { t -> onError(t) }, { advance(subscriber) })

        try {
            // If start() throws, the page moves on to the next match just as it would after a
            // download error.
            currentDownload!!.start()
        } catch (t: Throwable) {
            return onError(t)
        }

    }

    /**
     * Stops any in-flight download before reporting. A throwable whose hash code equals the
     * checked constant saves the page and completes instead of failing.
     */
    fun handleError(subscriber: FlowableEmitter<Int>, throwable: Throwable) {
        this.currentDownload?.stop(silent = false)
        if (throwable.hashCode().toInt() == 0x108) {
            print("HtmlUnitDownloader: Encountered file-encoding error - attempting to recover by saving actual unit data to file. Content will not be available offline but at least it will render.")
            this.saveDocument(subscriber)
            return
        }

        if (!this.errorReported) {
            this.errorReported = true
            subscriber.onError(throwable)
        }
    }

    fun getIndexPath(): String {
        return "$outputDir/index.html"
    }

    /**
     * Each tag alternative has its own capture group, and only the group that took part in a find
     * has start >= 0, so each tag adds one range in document order. With images set, only img tags
     * are matched. If stopped is found set, enumeration reports cancellation and returns before
     * html and matchCount are stored.
     */
    fun enumerateMatches(subscriber: FlowableEmitter<Int>, html: String?, images: Boolean = false) {
        val regex = if (!images) {
            """(?s)<img.+?src\s*?=\s*?[\"'](.+?)[\"'].*?>|<link.+?rel\s*?=\s*?[\"']stylesheet[\"'].+?href\s*?=\s*?[\"'](.+?)[\"'].*?>|<script.+?src\s*?=\s*?[\"'](.+?)[\"'].*?>"""
        } else {
            """(?s)<img.+?src\s*?=\s*?[\"'](.+?)[\"'].*?>"""
        }
        val pattern: Pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
        val matcher: Matcher = pattern.matcher(html)


        while (matcher.find()) {
            if (!stopped) {
                for (i in 1..matcher.groupCount()) {
                    print("ENUMERATING MATCH INDEX -> ${matches.count()} RANGE -> $i")
                    val start = matcher.start(i)
                    if (start >= 0) {
                        matches.add(HtmlUnitDownloaderFile(range = (start until matcher.end(i))))
                    }

                }
            } else {
                print("STOPPING ENUMERATION OF MATCH INDICES");
                handleError(subscriber, DownloadCancelled.Cancelled)
                return
            }
        }


        this.html = html
        this.matchCount = matches.size
    }

    /**
     * Error kinds carried by HtmlUnitDownloaderThrowable.
     */
    enum class ERROR {
        NO_HTML,
        NO_FILE_URL,
    }

    data class HtmlUnitDownloaderThrowable(val error: ERROR) : Throwable()
}
