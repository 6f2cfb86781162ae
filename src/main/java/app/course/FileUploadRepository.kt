package app.course

import android.net.Uri
import app.account.TestApi
import app.bundle.CacheLimit
import app.content.ContentType
import app.content.Metadata
import app.content.Payload
import server.ServerApi
import io.reactivex.rxjava3.core.Observable

/**
 * Uploads attachments through the [ServerApi] and reports the upload size limit of each [ContentType].
 */
class FileUploadRepository constructor(private val serverAPI: ServerApi) : TestApi {
    /**
     * These values are 10, 20 and 200 × 1024 × 1024, for example 10 × 1048576 = 10485760. They are
     * built only on first lookup.
     */
    private val categoryLimits: Map<ContentType, CacheLimit> by lazy {
        mapOf(
            ContentType.message to CacheLimit(10485760L),
            ContentType.discussion to CacheLimit(20971520L),
            ContentType.assignment to CacheLimit(209715200L)
        )
    }

    override fun submitAnswer(category: ContentType, fileUri: String?): Observable<Pair<Int, Payload>> {
        // Each emission pairs the reported progress with the file, so a single upload can emit
        // many times.
        return serverAPI.uploadFile(category, Uri.parse(fileUri)).map { response -> Pair(response.score, response.data) }
    }

    override fun getTestResult(category: ContentType): Observable<Metadata> {
        // Categories without an entry fall back to the smallest limit.
        val limit: Metadata = categoryLimits[category] ?: CacheLimit(10485760L)
        // Emits the limit once and then completes.
        return Observable.just<Metadata>(limit)
    }
}
