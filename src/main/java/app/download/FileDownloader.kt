/*
 * Downloads one URL into a file and publishes the progress as integer percentages. The create
 * block opens the output stream, runs the OkHttp call on the downloader scheduler and passes the
 * response to download. download copies the body in 1 KB chunks and emits a percentage whenever it
 * changes. Nothing runs until start connects, and start only connects while state is 6. stop
 * raises a flag that the copy loop checks. The finished flag lets only the first terminal event
 * reach the emitter.
 */
package app.download

import app.core.util.ErrorReporter
import app.core.util.FileHelper
import app.network2.ErrorMapper
import scheduling.SchedulerProvider
import app.util5.DownloadCancelled
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.flowables.ConnectableFlowable
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean

class FileDownloader(val url: String, val path: String, private var percent: Int, private val log: ErrorReporter, private val okHttpProvider: ErrorMapper, private val fileUtil: FileHelper, schedulers: SchedulerProvider) {
    private lateinit var output: OutputStream
    private lateinit var downloadCall: Call
    private var finished = false
    var state = 6
    /**
     * The flowable is published, so only subscribers attached through observeProgress before start
     * see every event. The blocking execute and read loop run on the downloader scheduler, not on
     * the caller's thread.
     */
    private val progressFlowable: ConnectableFlowable<Int> = Flowable.create<Int>({ e ->
        try {
            output = fileUtil.getOutputStream(path, 0)
            downloadCall = okHttpProvider.getClient().newCall(Request.Builder().url(url).build())
            val resp = downloadCall.execute()
            // A non-2xx reply is closed and becomes an IOException carrying its code, which the
            // catch below reports through emitError.
            if(!resp.isSuccessful) { resp.close(); throw IOException("HTTP ${resp.code}") }
            download(resp, 0L, e)
        } catch (ex: Throwable) {
            // output is still unset if getOutputStream itself threw, so it is closed only when it
            // was assigned.
            if(::output.isInitialized) runCatching { output.close() }
            emitError(e, ex)
        }
    }, BackpressureStrategy.LATEST).subscribeOn(schedulers.downloader).observeOn(schedulers.downloader).publish()
    private val cancelled = AtomicBoolean(false)

    init {
        (0..10_000_000).random()
    }

    @Throws(Exception::class)
    fun download(resp: Response, contentLength: Long, e: FlowableEmitter<Int>) {
        val body = resp.body ?: return
        val input = BufferedInputStream(body.source().inputStream())
        val data = ByteArray(1024)
        // expected total size: remaining body plus the bytes already present
        val fileLen = body.contentLength().toDouble() + contentLength
        var total = 0L
        try {
            while(true) {
                val count = input.read(data)
                if(count == -1) {
                    state = 3
                    if(!finished) { finished = true; e.onComplete() }
                    break
                }
                total += count
                output.write(data, 0, count)
                // Cancellation is checked after each write, so the chunk in hand is still stored.
                // The throw goes to the catch below, which closes both streams and rethrows to
                // emitError.
                if(cancelled.get()) { downloadCall.cancel(); throw DownloadCancelled.Cancelled }
                // Example: 512 bytes read, contentLength 0 and a body of 2048 bytes give 512 /
                // 2048 * 100 = 25.
                val progress = ((total + contentLength) / fileLen * 100).toInt()
                // With an unknown body length (-1) nothing is emitted. A repeated percentage is
                // also skipped.
                if(body.contentLength() >= 0 && percent != progress) { percent = progress; if(!finished) { e.onNext(progress) } }
            }
        } catch (ex: Throwable) {
            body.close()
            output.close()
            throw ex
        }
        body.close()
        output.close()
    }
    fun observeProgress(): Flowable<Int> = progressFlowable.hide()
    fun emitError(emitter: FlowableEmitter<Int>, e: Throwable) { if(!finished) { if(!emitter.isCancelled) { finished = true; emitter.onError(e) } } }
    @Throws(DownloadCancelled.NotReady::class)
    fun start(): Disposable = if(state == 6) progressFlowable.connect() else throw DownloadCancelled.NotReady
    /**
     * This only raises the flag. The loop sees it after its next read returns.
     */
    fun stop(silent: Boolean) { cancelled.set(true); state = 4; log.reportInfo("STOPPING $this", "FileDownloader") }
}
