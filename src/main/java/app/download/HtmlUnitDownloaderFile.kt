/*
 * Holds the character range of one asset URL inside the page HTML.
 */
package app.download

data class HtmlUnitDownloaderFile(val range: IntRange)
