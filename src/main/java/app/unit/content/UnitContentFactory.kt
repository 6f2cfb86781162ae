/*
 * Turns a course unit and its downloaded media into the fragment that displays it, or into a
 * fragment showing a localized error or access message. Every override of MorphAnimationFactory
 * returns a fragment rather than an animation, and most of them only wrap a fixed string in
 * UnitInfoMessageFragment. createShapeAnimation does the real selection. It first checks whether
 * the unit has a valid url and, if so, loads it remotely. Otherwise it switches on the ContentKind
 * from ContentClassifier and reads the DownloadItem's fields: title as a stored path, fileName as
 * a player or embed address, and path as a captions JSON string. A missing required field leads to
 * mediaUrlError, and unhandled kinds fall through to access-state messages built by
 * createTintAnimation.
 */
package app.unit.content

import android.content.Context
import android.net.Uri
import app.account.UserApi
import app.assignment.AssignmentContentViewModel
import app.assignment.SetEditingStateAction
import app.assignment.UnitAssignmentFragment
import app.content2.ContentClassifier
import app.core.util.FileHelper
import app.core.util.TextUtils2
import app.text.MatchType
import app.course.progress.UnitData
import app.course2.ContentKind
import app.course2.CompletionStatus
import app.course2.CourseUnit
import app.course2.DownloadItem
import app.course2.AccessState
import app.course2.UploadKind
import app.ilt.sessions.IltSessionViewModel
import app.ilt.sessions.SetSelectedSessionAction
import app.ilt.sessions.UnitIltFragment
import app.mapping.UnitFragment
import app.mapping.UnitViewModel
import app.proxy.StreamServer
import app.scorm.unit.AttachUnitInfoAction
import app.scorm.unit.ScormUnitViewModel
import app.scorm.unit.UnitEmptyFragment
import app.screen.TextFormatter
import app.test.SetTestSessionAction
import app.test.TestUnitFragment
import app.unit2.SimpleUnitFragment
import app.unit3.CraftWebController
import app.unit3.SessionSetupAction
import app.unitinfo.UnitInfoMessageFragment
import app.solvefen.ApplyUnitInfoAction
import app.solvefen.SolveFenFragment
import app.solvefen.SolveFenPresenter
import app.pelveto.UnitPlaybackViewModel
import app.pelveto.PelveToFragment
import app.valtebex.SetUnitInfoAction
import app.valtebex.YoutubeUnitFragment
import app.valtebex.YoutubeViewModel
import app.util4.AppUtils
import auth.ApiError
import com.ixnolor.android.application.R
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsEntryJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsJson
import serialization.JsonParser
import welneria.animation.MorphAnimationFactory
import unitsupport.SupportedUnitTypes
import java.net.URL
import java.net.URLEncoder
import webview.LoadUrlAction
import webview.UserAgentFragment
import app.courses.util.hasValidUrl

/**
 * The collaborators each have one role: context resolves message strings, jsonSerialization parses
 * captions JSON, fileUtil maps stored paths to File or Uri, webServer yields a base url for a
 * course id and unit id pair, unitAccessStatusHelper formats access labels, and profileUseCase
 * supplies the session token.
 */
class UnitContentFactory(
    private val context: Context,
    private val jsonSerialization: JsonParser,
    private val fileUtil: FileHelper,
    private val webServer: StreamServer,
    private val unitAccessStatusHelper: TextFormatter,
    private val profileUseCase: UserApi
) : MorphAnimationFactory {

    /**
     * Used when the unit is not found on the server.
     */
    override fun createShowAnimation(): SimpleUnitFragment {
        return UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_not_found_on_server))
    }

    /**
     * Maps course-access errors to the AccessState whose message is shown, for example
     * course_access_denied to AccessEnded and course_access_cancelled to AccessNotStarted. The
     * expired and pending-start states are built with a null argument. Any other ApiError is shown
     * as the network message from createSizeAnimation.
     */
    override fun createHideAnimation(status: ApiError): SimpleUnitFragment {
        return when (status) {
            ApiError.course_access_expired -> createTintAnimation(AccessState.CourseAccessExpired(null))
            ApiError.course_access_cancelled -> createTintAnimation(AccessState.AccessNotStarted)
            ApiError.course_access_denied -> createTintAnimation(AccessState.AccessEnded)
            ApiError.course_not_active -> createTintAnimation(AccessState.AccessLocked)
            ApiError.course_access_pending_start -> createTintAnimation(AccessState.CourseAccessPendingStart(null))
            ApiError.course_access_missing_prerequisites -> createTintAnimation(AccessState.AccessPaused)
            else -> createSizeAnimation()
        }
    }

    /**
     * Used for internal errors.
     */
    override fun createResizeAnimation(): SimpleUnitFragment {
        return UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_internal))
    }

    /**
     * The message comes from the formatter. Only for AccessDeniedPrerequisitesRule is HTML
     * appended: a line break and the formatted prerequisite titles in bold. For example, a label
     * "Locked" becomes "Locked<br><b>…titles…</b>".
     */
    override fun createTintAnimation(status: AccessState): SimpleUnitFragment {
        var message = unitAccessStatusHelper.formatLabel(status)

        if (status is AccessState.AccessDeniedPrerequisitesRule) {
            message = "$message<br><b>${unitAccessStatusHelper.formatTitles(status.prerequisites)}</b>"
        }

        return UnitInfoMessageFragment.newInstance(message)
    }

    /**
     * Used when the unit's content could not be downloaded.
     */
    override fun createTextAnimation(): SimpleUnitFragment {
        return UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_could_not_download))
    }

    /**
     * Used for HTML content errors.
     */
    override fun createIconAnimation(): SimpleUnitFragment {
        return UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_html_content))
    }

    /**
     * Used when a Vimeo video is private.
     */
    override fun createAlphaAnimation(): SimpleUnitFragment {
        return UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_vimeo_private))
    }

    /**
     * The order of checks matters. A unit with a valid url is always shown remotely, whatever its
     * downloaded media, and only units without one reach the switch on content kind. The message
     * fragments returned here are SimpleUnitFragment instances.
     */
    override fun createShapeAnimation(unitData: UnitData, item: CourseUnit, media: DownloadItem): app.unit2.UnitFragment {
        if (item == null || media == null) {
            return createTextAnimation()
        }
        // For a valid url, SCORM content runs in compatibility mode against the remote server, and
        // every other kind simply loads the url.
        if (item.hasValidUrl()) {
            if (ContentClassifier.getContentType(item) == ContentKind.scorm) {
                var mediaUrl: URL? = null

                // Any exception from the URL constructor, such as one caused by a missing or
                // malformed address, is swallowed and leaves mediaUrl null, which leads to the
                // compatibility-mode url message.
                runCatching { URL(item.mediaUrl?.mediaUrl ?: "") }.onSuccess { mediaUrl = it }

                if (mediaUrl == null) {
                    val message = context.getString(R.string.unit_error_compatibility_mode_url)
                    return UnitInfoMessageFragment.newInstance(message)
                }

                // Compatibility mode has no local package file. The remote media url acts as the
                // server base url instead of the local web server.
                val info = ScormUnitViewModel.UnitInfo(
                    courseId = unitData.id,
                    compatibilityMode = true,
                    serverBaseUrl = mediaUrl,
                    scorm = item.options?.details,
                    unitPathFile = null
                )

                // The same info is both stored on the fragment and passed inside the action
                // attached to it.
                return UnitEmptyFragment().apply {
                    unitInfo = info
                    action = AttachUnitInfoAction(this, info)
                }
            }

            // Only url is filled in. The html and file fields stay null, so the view loads the
            // remote address.
            val info = UnitViewModel.UnitInfo(
                supportsDarkMode = SupportedUnitTypes.isSupported(item),
                url = AppUtils.parseUrlOrNull(item.mediaUrl?.mediaUrl ?: ""),
                html = null,
                localFile = null,
                unitPathFile = null,
                serverBaseUrl = null
            )

            return UnitFragment.create(info)
        }
        // From here on the fragment is built from the downloaded media, keyed by the content kind.
        when (ContentClassifier.getContentType(item)) {
            ContentKind.video,
            ContentKind.audio,
            ContentKind.audio_legacy -> {
                // The media title is a stored path converted to a Uri. When the title is null, the
                // media url error is shown instead of the player.
                val uri = media.title?.run { fileUtil.toUri(this) } ?: return mediaUrlError()
                // hasAudioOnly is true for both audio kinds and false for video. Autoplay reads
                // settings.isLocked and defaults to false. Speed options appear only when
                // isVisibleToGuests is exactly true. Captions come from the settings groups as
                // they are, unlike the Vimeo branch, which parses them.
                return PelveToFragment.newInstance(
                    UnitPlaybackViewModel.UnitInfo(
                        uri = uri,
                        name = item.name ?: "",
                        html = "",
                        autoplay = item.settings?.isLocked ?: false,
                        captions = item.settings?.groups,
                        unitIsCompleted = item.status == CompletionStatus.completed,
                        hasAudioOnly = ContentClassifier.getContentType(item) != ContentKind.video,
                        courseImage = unitData.iconUrl,
                        syncVideoWithUnitCompletion = ContentClassifier.isTimedVideo(item),
                        showPlaybackSpeedOptions = item.settings?.isVisibleToGuests == true
                    )
                )
            }

            ContentKind.vimeo -> {
                // For Vimeo, fileName holds the address handed to the player. A null or empty
                // value stops with the media url error.
                val iframe = media.fileName.orEmpty()
                if (iframe.isEmpty()) {
                    return mediaUrlError()
                }

                // When fileName equals the "deprecated" marker, the unit is rendered as HTML from
                // its embed source, with the media title as the file path, instead of opening the
                // player.
                if (media.fileName == "deprecated") {
                    val localMediaContent = ContentClassifier.getEmbedSource(item)

                    val localMediaFile = fileUtil.toFile(media.title ?: "")

                    val htmlViewModelInfo = UnitViewModel.UnitInfo(
                        supportsDarkMode = SupportedUnitTypes.isSupported(item),
                        html = localMediaContent,
                        unitPathFile = localMediaFile,
                        loadHtmlWithRefererURL = AppUtils.parseUrlOrNull("https://${profileUseCase.getSessionToken()}"),
                        localFile = null,
                        serverBaseUrl = null,
                        url = null
                    )

                    return UnitFragment.create(htmlViewModelInfo)
                }

                // media.path carries a JSON string, and only its "subtitles" list is read. When
                // the string is null, or parsing yields no map, captionsJson stays null.
                val captionsJsonString = media.path
                var captionsJson: CaptionsJson? = null
                if (captionsJsonString != null) {
                    val captionsJsonMap: Map<*, *>? = jsonSerialization.fromJson(captionsJsonString, Map::class.java)

                    if (captionsJsonMap != null) {
                        val subtitles = captionsJsonMap["subtitles"]
                        if (subtitles is List<*>) {
                            // A CaptionsJson is created whenever subtitles is a list, even an
                            // empty one. Its show flag becomes true only once an entry with a url
                            // is found.
                            captionsJson = CaptionsJson().apply {
                                val entries = ArrayList<CaptionsEntryJson>()
                                // Only entries with a url are numbered for the generic label
                                var labelNumber = 1
                                for (langAndUrlMap in subtitles) {
                                    // Each element is cast to a map. An element that is not a map
                                    // makes this cast throw.
                                    langAndUrlMap as Map<*, *>
                                    val url = langAndUrlMap["url"] as? String ?: continue
                                    show = true
                                    val entry = CaptionsEntryJson().apply {
                                        this.url = url
                                        lang = langAndUrlMap["lang"] as? String
                                        // A missing label falls back to the generic language name
                                        // numbered by labelNumber. For example, [{url:a,
                                        // label:"English"}, {lang:"fr"}, {url:b}] gives "English"
                                        // and the generic name with 2, because the entry without a
                                        // url is skipped without counting.
                                        label = langAndUrlMap["label"] as? String ?: context.getString(R.string.language_generic_name,
                                            labelNumber)
                                    }
                                    entries.add(entry)
                                    labelNumber++
                                }
                                this.entries = entries
                            }
                        }
                    }
                }

                // The Vimeo player receives the fileName parsed as a Uri. Completion sync and
                // speed options are off, and unitIsCompleted is null.
                return PelveToFragment.newInstance(
                    UnitPlaybackViewModel.UnitInfo(
                        uri = Uri.parse(iframe),
                        name = item.name ?: "",
                        html = "",
                        autoplay = item.settings?.isLocked ?: false,
                        captions = captionsJson,
                        unitIsCompleted = null,
                        syncVideoWithUnitCompletion = false,
                        showPlaybackSpeedOptions = false,
                        hasAudioOnly = false,
                        courseImage = unitData.iconUrl
                    )
                )
            }

            ContentKind.document -> {
                var file: String? = media.title
                if (file != null) {
                    // file becomes the lowercased text after the last dot, so "Notes.PDF" gives
                    // "pdf". A title without a dot yields the whole title lowercased.
                    file = file.split(".").lastOrNull()?.lowercase()
                }

                if (file == "pdf") {
                    // PDFs are opened from the original, unmodified title path.
                    val info = SolveFenPresenter.UnitInfo(pdfPath = media.title)

                    return SolveFenFragment().apply {
                        action = ApplyUnitInfoAction(this, info)
                    }
                }

                // Other documents open in a web viewer. A non-empty settings label is used
                // directly as the document address.
                val iframe = item.settings?.label ?: ""
                val googleViewerUrl: String
                if (iframe.isEmpty()) {
                    // Without a label, the address is extracted from the embed source markup.
                    val fullIframe = ContentClassifier.getEmbedSource(item)

                    // Find the first src="..." attribute
                    val unitSrcRegexPattern = "src\\s*=\\s*\\\\?[\"'](.+?)\\\\?[\"']"
                    val unitSrc = TextUtils2.matchFirstGroup(fullIframe, unitSrcRegexPattern, 1,
                        setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL), MatchType.FIRST, 0)

                    // When nothing matches, the address becomes empty and leads to the media url
                    // error.
                    googleViewerUrl = unitSrc ?: ""
                    if (googleViewerUrl.isEmpty()) {
                        return mediaUrlError()
                    }
                } else {
                    googleViewerUrl = iframe
                }

                // Convert to a Google Docs viewer url
                val googleDocViewerUrl: URL = AppUtils.parseUrlOrNull(
                    "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(googleViewerUrl, "utf-8")
                ) ?: return mediaUrlError()

                // The address is URL-encoded as UTF-8 before being appended as the viewer's query
                // value, so its own "?" and "&" stay inside that value. If the combined url cannot
                // be parsed, the media url error is shown.
                return UserAgentFragment().apply {
                    action = LoadUrlAction(this, googleDocViewerUrl)
                }
            }

            ContentKind.youtube -> {
                // This is the same empty check as for Vimeo. The YouTube info gets fileName and
                // settings.isLocked, which defaults to false.
                val iframe = media.fileName.orEmpty()
                if (iframe.isEmpty()) {
                    return mediaUrlError()
                }
                return YoutubeUnitFragment().apply {
                    action = SetUnitInfoAction(this, YoutubeViewModel.UnitInfo(iframe, item.settings?.isLocked ?: false))
                }
            }

            ContentKind.iframe,
            ContentKind.slideshare, ContentKind.prezi, ContentKind.google_doc, ContentKind.wistia,
            ContentKind.h5p, ContentKind.iframe_online_only -> {
                // Three fallbacks apply in order. First, non-empty embed HTML is rendered with the
                // media title as the file path and a local server base url. Second, a non-empty
                // settings label is loaded as a url. Third, the mediaUrl is loaded with empty
                // html.
                val iframe: String = ContentClassifier.getEmbedSource(item)
                if (iframe.isNotEmpty()) {
                    val info = UnitViewModel.UnitInfo(
                        supportsDarkMode = SupportedUnitTypes.isSupported(item),
                        unitPathFile = fileUtil.toFile(media.title ?: ""),
                        serverBaseUrl = webServer.urlFor(unitData.id, item.id),
                        html = iframe,
                        localFile = null,
                        url = null
                    )
                    return UnitFragment.create(info)
                }
                val url = item.settings?.label
                if (!url.isNullOrEmpty()) {
                    val info = UnitViewModel.UnitInfo(
                        supportsDarkMode = SupportedUnitTypes.isSupported(item),
                        url = AppUtils.parseUrlOrNull(url),
                        html = null,
                        localFile = null,
                        unitPathFile = null,
                        serverBaseUrl = null
                    )

                    return UnitFragment.create(info)
                }

                // The last resort may produce a null url if mediaUrl is missing or unparseable. No
                // error fragment is returned here.
                val info = UnitViewModel.UnitInfo(
                    supportsDarkMode = SupportedUnitTypes.isSupported(item),
                    html = "",
                    url = AppUtils.parseUrlOrNull(item.mediaUrl?.mediaUrl ?: ""),
                    localFile = null,
                    unitPathFile = null,
                    serverBaseUrl = null
                )

                return UnitFragment.create(info)
            }

            ContentKind.webpage,
            ContentKind.unit, ContentKind.image -> {
                // Webpages, units and images are served from the downloaded folder. For example,
                // the title "units/42" opens "units/42/index.html", with the base url from
                // webServer for this course and unit.
                val pathString = media.title ?: return mediaUrlError()
                val info = UnitViewModel.UnitInfo(
                    supportsDarkMode = SupportedUnitTypes.isSupported(item),
                    localFile = fileUtil.toFile("$pathString/index.html"),
                    serverBaseUrl = webServer.urlFor(unitData.id, item.id),
                    html = null,
                    unitPathFile = null,
                    url = null
                )
                return UnitFragment.create(info)
            }

            ContentKind.test, ContentKind.survey -> {
                // Tests and surveys need no downloaded media. The whole unit goes to the session
                // action.
                return TestUnitFragment().apply {
                    action = SetTestSessionAction(this, item)
                }
            }

            ContentKind.scorm -> {
                // Offline SCORM uses the local package file named by the title, turns
                // compatibilityMode off and uses the local web server as base url, in contrast to
                // the online branch above.
                val unitPathFilename: String = media.title ?: return mediaUrlError()

                val unitPathFile = fileUtil.toFile(unitPathFilename)

                val info = ScormUnitViewModel.UnitInfo(
                    unitPathFile = unitPathFile,
                    serverBaseUrl = webServer.urlFor(unitData.id, item.id),
                    courseId = unitData.id,
                    compatibilityMode = false,
                    scorm = item.options?.details
                )

                return UnitEmptyFragment().apply {
                    unitInfo = info
                    action = AttachUnitInfoAction(this, info)
                }
            }

            ContentKind.craft -> {
                // Craft units require previewUrl, and the fragment they return is the app.unit3
                // UnitEmptyFragment, not the SCORM one.
                val previewUrl = item.previewUrl ?: return mediaUrlError()

                val info = CraftWebController.UnitInfo(previewUrl)
                return app.unit3.UnitEmptyFragment().apply {
                    action = SessionSetupAction(this, info)
                }
            }

            ContentKind.assignment -> {
                // A missing status or upload mode defaults to unknown, so the assignment view
                // always receives non-null values for both.
                val info = AssignmentContentViewModel.UnitInfo(
                    assignment = item.course,
                    assignmentText = ContentClassifier.getEmbedSource(item),
                    completionStatus = item.status ?: CompletionStatus.unknown,
                    completionScore = item.rating,
                    completionMethod = item.uploadMode ?: UploadKind.unknown
                )
                return UnitAssignmentFragment().apply {
                    action = SetEditingStateAction(this, info)
                }
            }

            ContentKind.instructor -> {
                // The ILT session info is built from the unit's section, the course id, the unit
                // id and the completion status.
                return UnitIltFragment().apply {
                    action = SetSelectedSessionAction(
                        this,
                        IltSessionViewModel.UnitInfo.fromSession(
                            item.section,
                            unitData.id,
                            item.id,
                            item.status
                        )
                    )
                }
            }

            else -> {
                // A locked unit with availability data shows the delayed-availability message. A
                // locked unit without it continues to the group check below.
                if (ContentClassifier.isLocked(item)) {
                    val locks = item.availability
                    if (locks != null) {
                        return createTintAnimation(
                            AccessState.AccessDeniedDelayedAvailability(delayAvailability = locks)
                        )
                    }
                }

                // Remaining kinds show AccessSuspended for an empty group and AccessReadOnly
                // otherwise.
                return if (ContentClassifier.isEmptyGroup(item)) {
                    createTintAnimation(AccessState.AccessSuspended)
                } else {
                    createTintAnimation(AccessState.AccessReadOnly)
                }
            }
        }
    }

    /**
     * Used when the unit's content fails to decompress.
     */
    override fun createScaleAnimation(): SimpleUnitFragment {
        return UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_decompressing))
    }

    /**
     * Shows the same read-only message used as the final fallback in createShapeAnimation.
     */
    override fun createPaddingAnimation(): SimpleUnitFragment {
        return createTintAnimation(AccessState.AccessReadOnly)
    }

    /**
     * Also returned by createHideAnimation for any ApiError it does not map.
     */
    override fun createSizeAnimation(): SimpleUnitFragment {
        return UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_network))
    }

    /**
     * Public helper used by the createShapeAnimation branches whose required media field is
     * missing, empty or unparseable.
     */
    fun mediaUrlError(): SimpleUnitFragment {
        return UnitInfoMessageFragment.newInstance(context.getString(R.string.unit_error_media_url))
    }
}
