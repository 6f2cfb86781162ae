/*
 * Chooses the fragment that displays a file from the extension at the end of its URL. Video and
 * audio open a playback fragment and images open a unit fragment. PDF and office documents open
 * either through the local stream server or an external web viewer, depending on whether that
 * server can serve the URL. Unknown types and unusable links fall back to create's error fragment.
 */
package app.viewer

import android.net.Uri
import app.config.AppConfig
import app.core.util.matchFirstGroup
import app.fileviewer.FileSource
import app.mapping.UnitFragment
import app.mapping.UnitViewModel
import app.quanovan.MediaCommandFactory
import app.net.toUrlOrNull
import app.proxy.StreamServer
import app.solvefen.ApplyUnitInfoAction
import app.solvefen.SolveFenFragment
import app.solvefen.SolveFenPresenter
import app.pelveto.UnitPlaybackViewModel
import app.pelveto.PelveToFragment
import app.viewer.error.SetFileDetailsAction
import app.viewer.error.ViewerErrorFragment
import java.net.URLDecoder
import java.net.URLEncoder
import webview.LoadUrlAction
import webview.UserAgentFragment

class UriResolver(
        val webServer: StreamServer,
        val config: AppConfig
) : MediaCommandFactory {

    override fun createWithFlag(fileSource: FileSource, startInPractice: Boolean): app.unit2.UnitFragment {
        val source_uri = fileSource.url
        // File extension taken from the last dot of the uri
        val vt = source_uri.lowercase().matchFirstGroup(
            "\\.(?=[^.]*\$)([A-Za-z0-9]+)",
            1,
            setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
        )?.lowercase()

        // The extension is the alphanumeric run after the last dot. ".../Report.PDF" gives "pdf",
        // while ".../a.pdf?v=1.2" gives "2" and a URL with no dot gives null; both of those end as
        // UNKNOWN.
        val source = when (vt) {
            "3gp", "mp4", "mpeg", "mpg", "mov", "avi", "ogg", "ogv", "wmv", "flv", "webm" -> SourceType.VIDEO
            "mp3", "wav", "wma", "aac", "aif", "aiff" -> SourceType.AUDIO
            // PDF
            "pdf" -> SourceType.PDF
            "gif", "jpg", "jpeg", "png" -> SourceType.IMAGE
            "doc", "xls", "ppt", "docx", "xlsx", "pptx" -> SourceType.ENCODED
            else -> SourceType.UNKNOWN
        }
        val fragment = when (source) {
            SourceType.VIDEO, SourceType.AUDIO -> {
                PelveToFragment.newInstance(
                    UnitPlaybackViewModel.UnitInfo(
                        Uri.parse(source_uri), null, false, null, null, false, false, false, "", null
                    )
                )
            }
            SourceType.IMAGE -> {
                UnitFragment.create(UnitViewModel.UnitInfo(null, null, null, null, url = source_uri.toUrlOrNull(), supportsDarkMode = false))
            }
            SourceType.ENCODED, SourceType.PDF -> {
                // Replaces only the first case-insensitive occurrence of the stream server's host
                // with the API base URL; if the host is absent, the whole URI is appended to the
                // base.
                val strippedUrl = config.apiBaseUrl + source_uri.replaceFirst(webServer.host, "", ignoreCase = true)
                var decodedUrl: String?
                try {
                    // Turns escapes such as %20 into characters; a malformed escape like %zz
                    // throws, and the undecoded URL is kept instead.
                    decodedUrl = URLDecoder.decode(strippedUrl, "utf-8")
                } catch (e: Throwable) {
                    decodedUrl = strippedUrl
                }

                // When the server can serve the URI, PDFs open in SolveFenFragment with the
                // decoded URL while office files go to the error fragment; otherwise both go to
                // the external viewer.
                if (webServer.canServe(source_uri) && decodedUrl != null) {
                    if (source == SourceType.PDF)
                        SolveFenFragment().apply {
                            this.action = ApplyUnitInfoAction(this, SolveFenPresenter.UnitInfo(decodedUrl!!))
                        }
                    else this.create(fileSource)
                } else {
                    // The original URI, not the rewritten one, is URL-encoded into the viewer's
                    // query; a link that fails to parse falls back to the error fragment.
                    val link =
                        "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(
                            source_uri,
                            "utf-8"
                        )
                    val url = link.toUrlOrNull()
                    if (url != null)
                        UserAgentFragment().apply {
                            this.action = LoadUrlAction(this, url)
                        } else
                        this.create(fileSource)
                }
            }
            SourceType.UNKNOWN -> this.create(fileSource)
            else -> UnitFragment.create(UnitViewModel.UnitInfo(null, null, null, null, url = source_uri.toUrlOrNull(), supportsDarkMode = false))
        }
        return fragment
    }

    /**
     * Error fragment that carries the file details through a SetFileDetailsAction.
     */
    override fun create(fileDetails: FileSource): ViewerErrorFragment =
        ViewerErrorFragment().apply { this.action = SetFileDetailsAction(this, fileDetails) }


}
