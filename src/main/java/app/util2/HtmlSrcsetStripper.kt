/*
 * Removes srcset attributes from img tags and leaves the rest of each tag.
 */
package app.util2

import app.core.util.StringTransformer
import java.util.regex.Pattern

class HtmlSrcsetStripper() : StringTransformer {

    override fun transform(html: String): String {
        val pattern = Pattern.compile("(?s)(<img[^>]+?)(srcset\\s*=\\s*?[\"'].+?[\"'])")
        val matcher = pattern.matcher(html)
        // Example: <img src="a.png" srcset="a2.png 2x"> becomes <img src="a.png" >, since only
        // group 1 is kept.
        val answer = matcher.replaceAll("\$1")
        return answer
    }

}
