/*
 * Loads a SCORM, AICC or tincan package from a unit folder into a web view and tracks the unit's
 * completion. A refresh runs reloadTask, whose ReloadEmitter picks the entry file from the package
 * type and manifest, copies a launch script in compatibility mode and emits the entry URL, which
 * UrlLoadedHandler then loads into the host web view. The page reports progress through the
 * JavaScript bridge; applyProgressJson maps the reported lesson status onto the unit status,
 * publishes changes on completionStatuses and logs the step. State holds the web views, URL and
 * current status, shared with the handler classes of this package.
 */
package app.scorm.unit

import android.app.Application
import android.content.MutableContextWrapper
import android.os.Message
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import app.core.util.ErrorReporter
import app.feedback.BaseAnswerState
import serialization.JsonParser
import nullable.Nullable
import app.task.TaskViewModel
import app.unit2.UnitState
import app.util4.AppUtils
import app.media.EventSink as UnitCompletionHelper
import app.media.WebViewHost
import app.media.WebViewOptions
import app.media.WebViewResult as WindowCreationMethod
import app.course2.AssignmentDetails
import app.course2.CourseUnit
import app.course2.CompletionStatus as CourseCompletionStatus
import com.ixnolor.android.core.platform.data.entities.generated.unit.ScormExtraJson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import org.json.JSONObject
import scheduling.SchedulerProvider

/**
 * Responsible for loading and serving the content of a SCORM course unit to
 * the view.
 */
class ScormUnitViewModel(
        private val log: ErrorReporter,
        internal val application: Application,
        private val jsonSerialization: JsonParser,
        private val unitCompletionHelperFactory: UnitCompletionHelper.EventSinkFactory,
        internal val webViewUtil: WebViewHost,
        private val schedulers: SchedulerProvider
) : UnitState() {
    /**
     * Describes the package being loaded. unitPathFile is the folder that holds the entry file and
     * copied scripts. serverBaseUrl, when set, replaces the file URL with one under the server,
     * and in compatibility mode it is emitted unchanged.
     */
    data class UnitInfo(val unitPathFile: File?, var serverBaseUrl: URL? = null, var courseId: Int, var scorm: AssignmentDetails? = null,
                        var unitCompletionHelper: UnitCompletionHelper? = null, var compatibilityMode: Boolean)
    /**
     * Mutable state shared with RefreshHandler and UrlLoadedHandler. url stays null until
     * UrlLoadedHandler stores a loaded URL, and while it is null every refresh runs the reload
     * task.
     */
    data class State(
            /**
             * The scorm unit details and information.
             */
            var unitInfo: UnitInfo? = null,

            /**
             * The URL of the unit.
             */
            var url: URL? = null,

            /**
             * The web view that hosts the unit.
             */
            var hostWebView: WebView? = null,

            var contextWrapper: MutableContextWrapper,

            /**
             * The web view of a pop-up window opened by the unit.
             */
            var popUpWebView: WebView? = null,

            /**
             * The message of the request to open the pop-up window.
             */
            var popUpMessage: Message? = null,

            var completionStatus: CompletionStatus = CompletionStatus.INCOMPLETE,

            /**
             * Indicate whether we are currently "in" a pop-up.
             */
            var isPopUpOpen: Boolean = false,

            /**
             * Set when the pop-up window was closed, so the next resume destroys its web view.
             */
            var popUpClosed: Boolean = false)

    /**
     * Status shown for the unit: taken from the unit's course status when that is completed or
     * failed, otherwise from the lesson status the page reports.
     */
    enum class CompletionStatus {
        INCOMPLETE, COMPLETE, FAILED
    }
    /**
     * A refresh request. When reload is true, the reload task runs even though a URL is already
     * loaded; isCorrect reports whether the user triggered the request.
     */
    data class RefreshParams(val unitInfo: UnitInfo, var reload: Boolean, var triggeredByUser: Boolean) : BaseAnswerState(reload, triggeredByUser) {
        override val isCorrect get() = triggeredByUser
    }

    /**
     * The unit that this view model provides data for.
     */
    override var unit: CourseUnit? = null
        set(unit) {
            field = unit
            // Setting a unit always re-derives and publishes the status, even when it equals the
            // previous one, so subscribers see the new unit's status.
            refreshCompletionStatus()
        }

    /**
     * The host web view is built on this MutableContextWrapper, which starts out wrapping the
     * application, so its base context can be replaced later without rebuilding the web view.
     */
    internal val state = State(contextWrapper = MutableContextWrapper(application))

    private val unitCompletionHelper: UnitCompletionHelper? by lazy {
        // Created on first use, and only when the base class has a progress tracker, whose id keys
        // the sink; CompletionHandler receives step outcomes. Without a tracker it stays null and
        // applyProgressJson skips logging.
        super.progressTracker?.let { unitData -> unitCompletionHelperFactory.create(unitData.id, CompletionHandler(this), EmptyAction()) }
    }

    init {
        this.state.hostWebView = WebView(this.state.contextWrapper).also {
            // Exposes this view model to the page's JavaScript under the name Android, which is
            // how the unit reaches updateScormProgress.
            it.addJavascriptInterface(this, "Android")
        }
    }

    /**
     * Fed by WeakReloadAction, the onFinish callback passed when the host web view is loaded.
     */
    internal val reloadRequests = PublishSubject.create<Unit>()
    /**
     * Receives every status from refreshCompletionStatus, but only changed statuses from
     * applyProgressJson.
     */
    internal val completionStatuses = PublishSubject.create<CompletionStatus>()
    /**
     * Emits once for each pop-up web view that handlePopUpWindow creates.
     */
    internal val popUpOpened = PublishSubject.create<Unit>()
    /**
     * Used for both the host and the pop-up web views; window creation requests from the page are
     * routed to handlePopUpWindow.
     */
    internal val webViewConfig = WebViewOptions(enableJavaScript = true, showProgress = false,
            supportMultipleWindows = true,
            handleWindowCreation = this::handlePopUpWindow,
            isSCORM = true)

    /**
     * ReloadEmitter reads manifest files and copies assets, so it is subscribed on the background
     * scheduler. Its URL is handed on on the main thread: the task's run starts it before RefreshHandler's
     * caller subscribes to the task's output, and an emission before that subscription was lost.
     */
    internal val reloadTask: TaskViewModel.Task<UnitInfo, Nullable<URL>> = createTask<UnitInfo, Nullable<URL>> { unitInfo ->
        Observable.create(ReloadEmitter(this, unitInfo)).subscribeOn(schedulers.backgroundConcurrent).observeOn(schedulers.main)
    }

    override fun onCleared() {
        // Subscriptions are disposed first; then each web view is passed to webViewUtil.reload and
        // cleared from state, so later lookups find null.
        this.disposables.dispose()

        this.state.hostWebView?.let {
            webViewUtil.reload(it)
            this.state.hostWebView = null
        }

        this.state.popUpWebView?.let {
            webViewUtil.reload(it)
            this.state.popUpWebView = null
        }
    }

    /**
     * Copies an asset to the same relative path under the unit folder and returns true on success
     * or when the target already exists. Any failure is reported to the log and returns false.
     * FileOutputStream does not create parent folders, so a name such as shared/launchpage.js
     * needs the shared folder to exist already.
     */
    private fun copyAssetToFile(assetName: String, unitDirectory: File): Boolean {
        var targetFileOutputStream: FileOutputStream? = null
        var configFileInputStream: InputStream? = null

        return try {
            configFileInputStream = application.assets.open(assetName)
            val targetConfigFile = File(unitDirectory, assetName)
            // The early return still passes through finally, which closes the asset stream opened
            // above.
            if (targetConfigFile.exists()) {
                return true
            }

            targetFileOutputStream = FileOutputStream(targetConfigFile)

            var b: Int
            val buffer = ByteArray(1024)
            while (true) {
                b = configFileInputStream.read(buffer)
                // read returns -1 at the end of the asset; otherwise b is the number of bytes
                // filled, which may be fewer than 1024, so only that many are written.
                if (b == -1) {
                    break
                }
                targetFileOutputStream!!.write(buffer, 0, b)
            }
            return true
        } catch (t: Throwable) {
            log.reportException(t, "Could not copy asset file $assetName to $unitDirectory.")
            return false
        } finally {
            targetFileOutputStream?.close()
            configFileInputStream?.close()
        }
    }

    /**
     * Returns the group at [identifierIndex] of the first match that is marked as a SCO
     * or whose group at [identifierIndex] contains [title].
     */
    private fun findScoIdentifier(matches: Sequence<MatchResult>, identifierIndex: Int, title: String?): String? {
        for (match in matches.toList()) {
            // groupValues holds the whole match followed by one entry per group, so index 2 needs
            // two groups; both patterns used by ReloadEmitter have exactly two.
            if (match.groupValues.size <= identifierIndex) {
                continue
            }
            val scoId = match.groupValues[identifierIndex]
            // Example: with title Algebra, a match whose second group is
            // content/algebra_intro.html is accepted by the case-insensitive test. So is any match
            // whose text carries the SCO marker, whatever its href.
            if (match.value.contains("adlcp:scormtype=\"sco\"", ignoreCase = true) ||
                    title != null && scoId.contains(title, ignoreCase = true)) {
                return scoId
            }
        }
        return null
    }

    /**
     * The SCORM unit will call this method in JavaScript when it has modified the progress of the unit.
     */
    @JavascriptInterface
    fun updateScormProgress(progressJsonString: String?) {
        // Called on the bridge thread; the status is applied on the main thread.
        schedulers.main.scheduleDirect { applyProgressJson(progressJsonString) }
    }

    private fun applyProgressJson(progressJsonString: String?) {
        // Runs on the main thread. The report is dropped when there is no unit, no JSON string, or
        // when parsing throws or yields null.
        val currentUnit = this.unit ?: return
        val unitId = currentUnit.id
        if (progressJsonString == null) {
            return
        }
        val progressJson = try {
            this.jsonSerialization.fromJson(progressJsonString, ScormExtraJson::class.java)
        } catch (e: Throwable) {
            null
        }

        if (progressJson == null) {
            return
        }

        // A course status of completed or failed wins over the reported lesson status. Example:
        // passed on an incomplete unit sets the unit to completed and publishes COMPLETE, and a
        // later report of incomplete still maps to COMPLETE.
        val newCompletionStatus = when (this.unit?.status) {
            CourseCompletionStatus.completed -> CompletionStatus.COMPLETE
            CourseCompletionStatus.failed -> CompletionStatus.FAILED
            else -> when (progressJson.lessonStatus) {
                "completed", "passed" -> {
                    this.unit?.status = CourseCompletionStatus.completed
                    CompletionStatus.COMPLETE
                }
                "failed" -> {
                    this.unit?.status = CourseCompletionStatus.failed
                    CompletionStatus.FAILED
                }
                else -> CompletionStatus.INCOMPLETE

            }
        }
        // Only a changed status is stored and published, but every parsed report is still logged
        // below.
        if (newCompletionStatus != this.state.completionStatus) {
            this.state.completionStatus = newCompletionStatus
            completionStatuses.onNext(newCompletionStatus)
        }

        // Without a recorded start time, the step is logged as starting now.
        val startTime = this.startTime ?: AppUtils.currentTimeSeconds()
        unitCompletionHelper?.logStep(unitId, progressJson, startTime, emptyMap())
    }

    /**
     * Callback over a web view and two strings that always answers false.
     */
    private class PopUpDenier: (WebView, String, String?) -> Boolean {
        override fun invoke(webView: WebView, value: String, extra: String?): Boolean {
            return false
        }
    }

    internal fun refreshCompletionStatus() {
        // Uses only the unit's status, ignoring any lesson status reported since. With no unit the
        // result is INCOMPLETE.
        this.state.completionStatus = when (this.unit?.status) {
            CourseCompletionStatus.completed -> CompletionStatus.COMPLETE
            CourseCompletionStatus.failed -> CompletionStatus.FAILED
            else -> CompletionStatus.INCOMPLETE
        }
        completionStatuses.onNext(this.state.completionStatus)
    }

    /**
     * Opens a window requested by the unit in a separate pop-up web view.
     */
    private fun handlePopUpWindow(webView: WebView?, isDialog: Boolean, isUserGesture: Boolean, newWindowMessage: Message?): WindowCreationMethod {
        // Only one pop-up is kept at a time. With no opener web view, or with a pop-up already
        // held in state, no window is created.
        return if (webView == null || this.state.popUpWebView != null) {
            WindowCreationMethod.Empty
        } else if (webView.hitTestResult.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
            // No pop-up web view is created for a clicked link.
            WindowCreationMethod.Empty
        } else {
            // The pop-up is built on the application itself rather than the host's context
            // wrapper. It gets the shared options, no caching and a download listener that ignores
            // downloads.
            val popUpWebView = WebView(application)
            this.webViewUtil.load(popUpWebView, this.webViewConfig, NoOpAction(), onError = UnitIgnoreConsumer())
            popUpWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            popUpWebView.setDownloadListener { _, _, _, _, _ -> }

            this.state.popUpWebView = popUpWebView
            // In the WebView window-creation protocol, this message is what hands a new web view
            // back to the opener once it is sent.
            this.state.popUpMessage = newWindowMessage

            popUpOpened.onNext(Unit)

            WindowCreationMethod.Loaded(true)
        }
    }

    /**
     * Resolves the entry file of the unit and emits the URL it is loaded from.
     */
    internal inner class ReloadEmitter(private val viewModel: ScormUnitViewModel, private val unitInfo: UnitInfo) :
            ObservableOnSubscribe<Nullable<URL>> {
        override fun subscribe(source: ObservableEmitter<Nullable<URL>>) {
            // Runs on the background scheduler. A missing unit, folder or assignment ends the
            // stream with NoSuchElementException. The info is stored in state before the folder
            // check, so a failed load still leaves it set.
            val unit = viewModel.unit ?: run {
                source.onError(NoSuchElementException("The unit has no SCORM package."))
                return
            }

            viewModel.state.unitInfo = unitInfo

            val file = unitInfo.unitPathFile ?: run {
                source.onError(NoSuchElementException("The unit has no SCORM package."))
                return
            }
            val assignment = unitInfo.scorm ?: run {
                source.onError(NoSuchElementException("The unit has no SCORM package."))
                return
            }
            // A missing code parses as an empty object. Absent keys then make getString or
            // getBoolean throw JSONException, which Observable.create delivers to the subscriber
            // as an error.
            val entryJson = JSONObject(assignment.code ?: "{}")
            val isLessonTypeAssignment = entryJson.getString("contentType") == "tincan"
            // AICC is detected only by the assignment title, ignoring case, and tincan content is
            // checked before it.
            val isAICC = assignment.title.orEmpty().contains("AICC", true)
            // Entry path by package type: tincan.xml for tincan content; for AICC, the manifest's
            // customization href or scormdriver/indexAPI.html; for scorm true, the manifest's
            // chosen href or index_lms.html; otherwise index.html. Only the path is used from the
            // result.
            val (relativeScormEntryPointPath, _, _) = if (isLessonTypeAssignment) {
                ScormIdentifierExtractionResult("tincan.xml", false, false)
            } else if (isAICC) {
                var scormContentMasterManifest = "scormdriver/indexAPI.html"

                val manifestFile = File(file, "imsmanifest.xml")
                if (manifestFile.isFile) {
                    val manifest = manifestFile.readText()
                    // DOT_MATCHES_ALL lets a match span lines. The second group must contain
                    // customization, which is also the title passed to findScoIdentifier, so the
                    // first match found is accepted.
                    val sequence  = "resourceIdentifier=\"(.+?)\".*href=\"(.+?customization.*?)\"".toRegex(RegexOption.DOT_MATCHES_ALL).findAll(manifest)
                    scormContentMasterManifest = findScoIdentifier(sequence, 2, "customization")
                            ?: scormContentMasterManifest
                }
                ScormIdentifierExtractionResult(scormContentMasterManifest, false, true)

            } else if (entryJson.getBoolean("scorm")) {
                val manifestFile = File(file, "imsmanifest.xml")
                var scormContentMasterManifest = "index_lms.html"

                // Use the SCO identifier from the manifest if it contains one.
                if (manifestFile.isFile) {
                    val manifest = manifestFile.readText()
                    // Same pattern without the customization requirement. The unit title is the
                    // fallback test against the href; for example, title Safety accepts
                    // Safety/index.html even without a SCO marker.
                    val sequence  = "resourceIdentifier=\"(.+?)\".*href=\"(.+?)\"".toRegex(RegexOption.DOT_MATCHES_ALL).findAll(manifest)
                    scormContentMasterManifest = findScoIdentifier(sequence, 2, unit.title)
                            ?: scormContentMasterManifest
                }
                ScormIdentifierExtractionResult(scormContentMasterManifest, true, false)
            } else {
                ScormIdentifierExtractionResult("index.html", false, false)
            }

            // In compatibility mode, one launch script is copied into the unit folder: the xAPI
            // variant for tincan content, the plain one otherwise. Outside that mode nothing is
            // copied, and the empty list passes the all check below.
            val copyResults = if (unitInfo.compatibilityMode) {
                val xapiJsSourceFileName = "shared/launchpage.xapi.js"
                if (isLessonTypeAssignment) {
                    listOf(
                            copyAssetToFile(xapiJsSourceFileName, file),
                        )
            } else {
                listOf(
                    copyAssetToFile("shared/launchpage.js", file),
                )
            }}
            else {
                emptyList<Boolean>()
            }

            val entryFile = File(file, relativeScormEntryPointPath)
            // Every copy must succeed and the entry file must exist. For example, a missing
            // index_lms.html fails with the expected absolute path in the message.
            if (copyResults.all { it } && entryFile.exists()) {

                val jsesionId = try {
                    // The id is nested: scormInfo.jsessionid holds a JSON string that is parsed
                    // again and read for its own jsessionid key. A missing key, a parse failure or
                    // a non-string value all give null.
                    val responseString = entryJson.getJSONObject("scormInfo").getString("jsessionid")
                    val responseDataMap = viewModel.jsonSerialization.fromJson(responseString, Map::class.java)

                    responseDataMap?.get("jsessionid") as String?
                } catch (e: Throwable) {
                    null
                }

                val url = toValidScormUrl(entryFile, file, unitInfo.serverBaseUrl, jsesionId)
                source.onNext(Nullable(url))
            } else {
                val exceptionMessage = when {
                    // A copy failure is reported in preference to a missing entry file.
                    copyResults.any { !it } -> "Could not copy all files."
                    else -> "The unit could not be loaded since the the resource was not found.\n" +
                            "Expected: ${entryFile.absolutePath}."
                }
                source.onError(IllegalStateException(exceptionMessage))
            }
        }
    }

    /**
     * The entry file's address under the server's base URL of the unit folder (or the file itself
     * without a server), with the session id as a query parameter when there is one.
     */
    private fun toValidScormUrl(entryFile: File, unitDirectory: File, serverBaseUrl: URL?, jsessionId: String?): URL {
        // Example: entry scormdriver/indexAPI.html under a base ending in units/5/ resolves to
        // units/5/scormdriver/indexAPI.html on that host, and id abc adds ?jsessionid=abc. URL
        // resolution drops the base's last segment when it lacks a trailing slash.
        val url = if (serverBaseUrl == null) entryFile.toURI().toURL()
        else URL(serverBaseUrl, entryFile.relativeTo(unitDirectory).invariantSeparatorsPath)
        return if (jsessionId.isNullOrEmpty()) url else URL("$url?jsessionid=$jsessionId")
    }
}

/** The chosen entry point of a package, and whether it is SCORM or AICC content. */
internal data class ScormIdentifierExtractionResult(val entryPointPath: String, val isScorm: Boolean, val isAicc: Boolean)
