/*
 * Pulls a YouTube video ID, a lowercase file extension or an HTML src value out of text, each
 * through matchFirstGroup with case-insensitive, dot-matches-all options; null means nothing
 * matched.
 */
package app.core.util

import app.text.MatchType
import java.util.regex.Pattern

class RegexHelpers {
    companion object {
        private val RegexOptions = setOf(
            RegexOption.IGNORE_CASE,
            RegexOption.DOT_MATCHES_ALL
        );

        // Tries the known YouTube link forms in turn.
        fun extractYoutubeId(url: String): String? {
            // Group 0 is the whole match, and the lookbehind keeps the marker out of it, so
            // ".../watch?v=abc123&t=5" yields "abc123".
            var id = url.matchFirstGroup(
                "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*",
                0,
                RegexOptions
            )
            if (id != null) return id

            // Short links: "youtu.be/abc123?t=5" gives "abc123".
            id = url.matchFirstGroup("youtu\\.be\\/([^\\&\\?\\/]+)", 1, RegexOptions)
            if (id != null) return id

            id = url.matchFirstGroup(
                "youtube\\.com\\/verify_age\\?next_url=\\/watch%3Fv%3D([^\\&\\?\\/]+)",
                1,
                RegexOptions
            )
            if (id != null) return id

            // \W needs a non-word character before videoid, so "?videoid=ab-c_1" gives "ab-c_1".
            return url.matchFirstGroup(
                "\\Wvideoid=([-_\\w]*)",
                1,
                RegexOptions
            )
        }

        fun extractExtension(link: String): String? {
            // The lookahead allows no later dot, so only text after the last dot counts:
            // "file.MP4?x=1" gives "mp4", and text without a dot gives null.
            val ext = link.matchFirstGroup(
                "\\.(?=[^.]*$)([A-Za-z0-9]+)",
                1,
                RegexOptions
            )
            return ext?.lowercase()
        }

        // With a format given, only a src value containing it is matched.
        fun extractSource(html: String, format: String?): String? {
            val formatExtension = format ?: ""
            // Quoting makes any regex characters in the format match literally.
            val escapedFormat = Pattern.quote(formatExtension);
            // Optional backslashes before the quotes also match escaped markup, and the lazy
            // groups stop at the first closing quote.
            val regex = if (format != null) {
                "src\\s*=\\s*\\\\?[\"']([^\"']*?${escapedFormat}[^\"']*?)\\\\?[\"']"
            } else {
                "src\\s*=\\s*\\\\?[\"'](.+?)\\\\?[\"']"
            }
            // FIRST replaces matchFirstGroup's default of the last match, so the earliest src in
            // the html wins.
            return html.matchFirstGroup(regex, 1, RegexOptions, MatchType.FIRST)
        }
    }
}
