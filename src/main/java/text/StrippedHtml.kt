package text

import androidx.core.text.HtmlCompat

/** The text of an HTML fragment without its tags, e.g. "<b>a</b>b" gives "ab". */
fun String.toStrippedHtml(): String = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
