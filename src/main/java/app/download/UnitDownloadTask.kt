/*
 * Prepares one course unit for offline use and reports the work as a published Flowable of
 * ItemProgress, connected once through start. On connect, an item already downloaded finishes at
 * once; any other item goes to fetchContent, which loads the unit and finds its content URL. A
 * file goes through downloadUnit and downloadFile to a FileDownloader. When that download
 * completes, resolveAndStart unzips a SCORM package, fetches pages or fetches a video's first
 * group item. Every path ends in finishWithoutDownload or fail, which share the completed flag.
 */
package app.download

import app.core.util.ErrorReporter
import app.core.util.FileCopier
import app.core.util.FileHelper
import app.core.util.StringTransformer
import app.course2.ContentKind
import app.course2.CourseUnit
import app.course2.DownloadItem
import app.content2.ContentClassifier
import app.courses.util.hasValidUrl
import dao.CourseDao
import app.repository.CoursesRepository
import serialization.JsonParser
import server.NetworkParameters
import scheduling.SchedulerProvider
import app.unit.UnitContent
import app.unit.UnitContentRepository
import app.config.AppConfig
import items.CourseItem
import app.util3.ItemErrors
import app.util3.ItemException
import app.download.ItemProgress
import app.util5.DownloadCancelled
import app.util5.DownloaderFactory
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.flowables.ConnectableFlowable
import java.net.URL

class UnitDownloadTask(item: DownloadItem, private var path: String?, private val log: ErrorReporter, private val config: AppConfig, private val fileUtil: FileHelper, private val zipUtil: FileCopier, private val htmlUtil: StringTransformer, private val networkParameters: NetworkParameters, private val schedulers: SchedulerProvider, private val dbCourses: CourseDao, private val coursesRepository: CoursesRepository, private val fileDownloaderFactory: DownloaderFactory, private val unitContentUrlUtil: UnitContentRepository, jsonSerialization: JsonParser): CourseItem {
    override var unit: CourseUnit? = null
        private set
    override var content: UnitContent? = null
    override val groupId: Int? = item.groupId
    override val unitId: Int? = item.unitId
    private val contentSpec: UnitContent?
    override val unitKind: Int
    /**
     * Each create replaces this, so stop reaches only the latest downloader.
     */
    private var fileDownloader: FileDownloader? = null
    private var iframeDownloader: PageDownloader? = null
    private var enabled: Boolean = false
    /**
     * Read by the unzip progress callback, which returns false once stop has been called.
     */
    private var stopRequested = false
    private var networkAllowed = false
    private var paused = false
    override var status: ItemProgress
        private set
    /**
     * Set by the first terminal event. Every onNext, onComplete and onError checks it, so later
     * events are dropped.
     */
    private var completed: Boolean = false
    private val timestamp: Long?
    private var startCalled = false
    private val statusFlowable: ConnectableFlowable<ItemProgress>
    private var resumable = false
    override val isOffline: Boolean
    /**
     * Starts from the item's isSynced and is overwritten each time loadUnit runs.
     */
    private var needsReload: Boolean = false
    /**
     * State 11 (unpacking or fetching) and state 5 (content lookup) both count as running.
     */
    override val isRunning: Boolean get() = status.state != 1 && status.state != 7 && status.state != 8 && status.state != 9 && status.state != 10 && status.state != 3
    override val isBusy: Boolean get() = isActive || isRunning
    init {
        // item.path holds a JSON object. Malformed text or a non-object value gives null here.
        var map: Map<*, *>? = try { jsonSerialization.fromJson(item.path ?: "", Map::class.java) as? Map<*, *> } catch(e: Throwable) { null }
        // The fallback map holds only the file name under "url", so contentSpec still gets a URL.
        if(map == null && item.fileName != null) { map = mapOf("url" to item.fileName as Any) }
        val url: String? = try { map?.get("url") as? String } catch(e: Throwable) { null }
        contentSpec = UnitContent(url, metadata = map as Map<String, Any>?)
        unitKind = item.rank
        item.fileName
        timestamp = item.totalBytes
        item.url
        isOffline = item.isPaused
        status = ItemProgress()
        resumable = item.isDownloaded
        // A finished item fetches nothing again: it keeps the file it stored (named with the extension its download gave it).
        if (resumable && item.title.isNotEmpty()) path = item.title
        needsReload = item.isSynced
        item.isPaused
        status = ItemProgress()
        status.error = item.retryCount ?: 0
        statusFlowable = Flowable.create<ItemProgress>({ e ->
            if (e.isCancelled) return@create
            // Nothing runs if the subscriber cancelled before the connect reached the background
            // scheduler.
            if (!resumable) { fetchContent(e) } else { finishWithoutDownload(e) }
        }, BackpressureStrategy.LATEST).subscribeOn(schedulers.backgroundSerial).publish()
    }

    override fun setNetworkAllowed(value: Boolean) = run { networkAllowed = value }
    override fun setEnabled(value: Boolean) = run { enabled = value }
    override fun setPaused(value: Boolean) = run { paused = value }

    override val isEnabled: Boolean get() = enabled

    override fun getPath(): String? { return path }

    override fun getStatusFlowable(): Flowable<ItemProgress> { return statusFlowable.hide() }

    fun renameWithExtension() {
        val currentPath = path ?: return
        var ext = ""
        var extension: String? = null
        // A missing or malformed contentSpec URL yields null and falls to the branch below. A
        // valid URL with no dot in its path leaves extension null and renames nothing.
        val url: URL? = try { URL(contentSpec?.url ?: "") } catch(e: Throwable) { null }
        if(url != null && url.path.isNotEmpty()) {
            val urlPath = url.path
            // The extension runs from the first dot in the URL path's last segment, so "/f/a.tar.gz" gives
            // "tar.gz".
            val dotIndex = urlPath.indexOf(".", urlPath.lastIndexOf('/') + 1)
            if(dotIndex != -1) { ext = urlPath.substring(dotIndex + 1, urlPath.length) }
            if(ext.isNotEmpty()) { extension = ext }
        } else {
            // no usable URL path: take the extension from the last download's URL
            val downloaderExt = fileDownloader?.url?.substringAfterLast('.', "")
            if(downloaderExt != null) { extension = downloaderExt }
        }
        if(extension == null) return
        // Any old target is deleted first so the move can take its name. Example: path "/d/u1" and
        // "pdf" give "/d/u1.pdf", which becomes the task's path.
        if(extension.isNotEmpty()) { fileUtil.deleteFile("$currentPath.$extension"); fileUtil.moveFile(currentPath, "$currentPath.$extension"); this.path = "$currentPath.$extension" }
    }

    /**
     * The task is one-shot: a second call throws Already instead of connecting the flowable again.
     */
    override fun start(): Disposable { if(startCalled) throw ItemException(ItemErrors.Already); startCalled = true; return statusFlowable.connect() }

    override fun stop(appClear: Boolean) {
        // State 3 makes both isRunning and isActive false before the downloaders are told to stop.
        stopRequested = true; status.state = 3
        if(fileDownloader != null) { fileDownloader!!.stop(appClear) }
        if(iframeDownloader != null) { iframeDownloader!!.stopped = true; iframeDownloader!!.currentDownload?.stop(appClear) }
    }

    override fun toString(): String {
        return super.toString() + ", UNIT: $unitId. ${unit?.name ?: ""}"
    }

    @Throws(ItemException::class, Exception::class, DownloadCancelled.NotReady::class)
    fun downloadFile(e: FlowableEmitter<ItemProgress>, url: String) {
        // unit must already be loaded. Offline items and video-host units skip the transfer.
        if(ContentClassifier.isDownloadable(unit!!) && !ContentClassifier.isVideoHost(unit!!) && !isOffline) {
            val dir = path ?: throw Exception()
            // If the unit needs a reload and its directory already lists files, nothing is
            // fetched.
            if(needsReload && fileUtil.toFile(dir)?.list().isNullOrEmpty() == false) {
                finishWithoutDownload(e); return
            }
            // An earlier downloader that has left state 6 is still busy or finished, so a second
            // transfer is refused.
            if(fileDownloader != null && fileDownloader!!.state != 6) { throw ItemException(ItemErrors.Busy) }
            val dlPath = path ?: throw ItemException(ItemErrors.NoPath)
            fileDownloader = fileDownloaderFactory.create(url, dlPath, status.target)
            // Each percentage tick resends the shared status rather than the number. Completion
            // hands off to resolveAndStart. The subscriber is attached before start so no event is
            // missed.
            fileDownloader!!.observeProgress().subscribe({ if(!completed) { e.onNext(status) } }, { error -> e.fail(error) }, { resolveAndStart(e) })
            fileDownloader!!.start()
        } else {
            finishWithoutDownload(e)
        }
    }

    fun resolveAndStart(e: FlowableEmitter<ItemProgress>) {
        // Units that need no reload only get their extension and finish.
        if(!needsReload) {
            renameWithExtension()
            finishWithoutDownload(e); return
        }
        if(unit != null && ContentClassifier.isVideoHost(unit!!)) {
            finishWithoutDownload(e); return
        }
        loadUnit()
        status.state = 11
        if(!completed) { e.onNext(status) }
        if(unit?.let { ContentClassifier.getContentType(it) } == ContentKind.scorm) {
            val dir = path ?: run { e.fail(ItemException(ItemErrors.Unzip)); return }
            status.state = 11; if(!completed) { e.onNext(status) }
            // The file name is appended without a separator: "/d/u1" gives "/d/u1temp.zip". The
            // package is moved aside so dir can become the directory it unpacks into.
            val zfile = "${dir}temp.zip"
            fileUtil.deleteFile(zfile); fileUtil.moveFile(dir, zfile)
            if(fileUtil.exists(dir)) fileUtil.deleteFile(dir)
            fileUtil.isDirectory(dir)
            val zipFile = fileUtil.toFile(zfile); val pathDir = fileUtil.toFile(dir)
            if(zipFile == null || pathDir == null) { log.reportDebug("Unzip Error - could not get ZIP file or destination directory.", "ACTIVEDOWNLOAD"); status.state = 10; e.fail(ItemException(ItemErrors.Unzip)); return }
            // Any failure while unpacking deletes the zip and fails with Unzip in state 10.
            try { pathDir.mkdirs(); zipUtil.copyWithProgress(zipFile, pathDir) { _, _ -> if(!completed) { e.onNext(status) }; !stopRequested } } catch (error: Throwable) { log.reportDebug("Unzip Error - $error", "ACTIVEDOWNLOAD"); zipFile.delete(); status.state = 10; e.fail(ItemException(ItemErrors.Unzip)); return }
            zipFile.delete()
            finishWithoutDownload(e)
        } else if(unit != null && ContentClassifier.unitTypes.contains(ContentClassifier.getContentType(unit!!))) {
            status.state = 11; if(!completed) { e.onNext(status) }
            // Pages get a base address from the server origin only when config.showLocalContent is
            // set.
            val baseAddy: String? = if(config.showLocalContent) { "${networkParameters.getOrigin()}/" } else { null }
            val isGroups = ContentClassifier.getContentType(unit!!) == ContentKind.iframe
            val embedSource = ContentClassifier.getEmbedSource(unit!!)
            iframeDownloader = PageDownloader(embedSource, path!!, baseAddy, isGroups, schedulers, fileUtil, fileDownloaderFactory, htmlUtil)
            // The subscriber is attached before connect so PageDownloader's first events reach
            // this task.
            iframeDownloader!!.progress.subscribe({ if(!completed) { e.onNext(status) } }, { error -> e.fail(error) }, { finishWithoutDownload(e) }); iframeDownloader!!.progress.connect()
        } else if(unit?.let { ContentClassifier.getContentType(it) } == ContentKind.video) {
            renameWithExtension()
            // A video with no group items, or with none of them set, finishes without a second
            // download.
            if(unit?.settings?.groups?.items?.isEmpty() != false) { finishWithoutDownload(e); return }
            status.state = 11
            if(!completed) { e.onNext(status) }
            val dir = path
            val url = try { URL(unit?.settings?.groups?.items?.firstOrNull()?.code ?: "") } catch (error: Throwable) { null }
            if(dir == null || url == null) { finishWithoutDownload(e); return }
            val contentFile = fileUtil.readLines(dir, 0)
            fileUtil.deleteFile(contentFile); fileUtil.isDirectory(contentFile); val xmlDir = fileUtil.readText(dir, 0)
            fileDownloader = fileDownloaderFactory.create(url.toString(), xmlDir, 0)
            fileDownloader!!.observeProgress().subscribe({ if(!completed) { e.onNext(status) } }, { error -> e.fail(error) }, { finishWithoutDownload(e) })
            // If the downloader cannot start, the task still finishes; errors reported by its
            // flowable fail the task.
            try { fileDownloader!!.start() } catch(error: Throwable) { finishWithoutDownload(e) }
        } else { finishWithoutDownload(e) }
    }

    fun downloadUnit(e: FlowableEmitter<ItemProgress>, url: String) {
        val doDownload = ContentClassifier.isDownloadable(unit!!) && !ContentClassifier.isVideoHost(unit!!)
        if(!doDownload) { finishWithoutDownload(e); return }
        // If the network is allowed but the item is not enabled, the task completes with state 8
        // and fetches nothing.
        if(networkAllowed && !enabled) { status.state = 8; if(!completed) { completed = true; e.onComplete() }; return }
        // Every exception from downloadFile, including Busy and NoPath, becomes Cancelled with
        // state 9.
        try { downloadFile(e, url) } catch(error: Throwable) { status.state = 9; e.fail(ItemException(ItemErrors.Cancelled)) }
    }

    /**
     * A unit with a file of its own (downloadable: a SCORM unit's package is the unit's "file", [CourseUnit.slug]) or a video
     * host's unit has its content's address asked of the content repository, unless the item already names one; a file is
     * fetched to the path (downloadUnit, then resolveAndStart, which unzips a SCORM package), a video host's address kept as
     * [content]; any other unit goes on to resolveAndStart at once (a web page's is written there from its content), one played online
     * (its compatibility URL) with the item's own reload flag (loadUnit's recomputed one would have an online SCORM unit unzip a package
     * it never fetched). A unit that can't be loaded fails the task with state 9.
     */
    fun fetchContent(e: FlowableEmitter<ItemProgress>) {
        // needsReload is captured before loadUnit overwrites it.
        val reload = needsReload
        loadUnit()
        val unit = unit ?: run { status.state = 9; e.fail(ItemException(ItemErrors.Cancelled)); return }
        val kind = ContentClassifier.getContentType(unit)
        if (!ContentClassifier.isDownloadable(unit) && !ContentClassifier.isVideoHost(unit) || unit.hasValidUrl()) { if (unit.hasValidUrl()) needsReload = reload; resolveAndStart(e); return }
        contentSpec?.url?.let { downloadUnit(e, it); return }
        // State 5 marks the wait for the repository's answer.
        status.state = 5
        unitContentUrlUtil.fetchUnitContent(kind, ContentClassifier.getEmbedSource(unit), null, unit.slug, unit.mediaUrl?.mediaUrl, unit.period)
            .subscribe({ found -> content = found; found.url?.takeIf { !ContentClassifier.isVideoHost(unit) }?.let { downloadUnit(e, it) } ?: resolveAndStart(e) }, { error -> status.state = 9; e.fail(error) })
    }

    fun loadUnit() {
        // Without a unitId, unit and needsReload stay as they were.
        unitId?.let { id ->
            unit = dbCourses.getUnits(id).firstOrNull()
            if(unit?.let { ContentClassifier.isInteractive(it) } == false) { unit?.let { ContentClassifier.copyItem(it) } }
            unit?.let { ContentClassifier.normalizeChildren(it) }
            // needsReload becomes false when no unit is found.
            needsReload = unit?.let { ContentClassifier.isScormOrAssignment(it) } ?: false
        }
    }

    fun finishWithoutDownload(e: FlowableEmitter<ItemProgress>) {
        // The state is set even after an earlier terminal event, though onComplete is sent only
        // once.
        status.state = 7
        if(!completed) { completed = true; e.onComplete() }
    }
    /**
     * It shares completed with finishWithoutDownload, so the first terminal event wins.
     */
    fun FlowableEmitter<ItemProgress>.fail(e: Throwable) { if(!completed) { completed = true; onError(e) } }
    val isActive: Boolean get() = status.state != 3
}
