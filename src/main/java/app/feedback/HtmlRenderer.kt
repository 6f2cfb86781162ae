/*
 * Builds the HTML pages and CSS fragments that a web view shows for lesson content, messages and
 * question reports, colored for a light or dark theme and mirrored for right-to-left locales.
 * setListener stores the theme, and the color-producing methods read it on each call through
 * isDarkTheme and textColorRes, so a theme change only reaches strings built after it. The full
 * pages (translate, formatText, getErrorText) assemble a head from getActionLabel for the
 * viewport, a font block and resolveTitle for colors, then wrap the caller's HTML. Fonts are
 * referenced either by asset URL (getLabel) or as Base64 data URLs read through FontAssets
 * (embeddedFontCss). The report stylesheet from getEmptyText and the toggle script from
 * getDefaultText are built to work together in one page.
 */
package app.feedback

import android.content.Context
import android.util.Base64
import android.util.Base64OutputStream
import androidx.core.content.ContextCompat
import app.listing.SortDirection
import app.player.ui.TextProvider
import app.util.formatHexColor
import util.isRtlLocale
import com.ixnolor.android.application.R
import java.io.ByteArrayOutputStream

/**
 * Implements TextProvider by returning strings of HTML, CSS or script that callers splice into web
 * content. The constructor Context is kept for two jobs: resolving color resources with
 * ContextCompat and opening font files through its AssetManager. No method renders anything
 * itself; each one only concatenates text, so the output can be inspected or combined freely.
 */
class HtmlRenderer(private val context: Context) : TextProvider {

    /**
     * Created during construction; being an inner instance, it reads fonts through this renderer's
     * context whenever embeddedFontCss asks for them.
     */
    private var fonts = FontAssets()
    /**
     * isDarkTheme treats Descending as dark and anything else as light, so a fresh renderer
     * produces light colors until setListener is called. The value is read on every build and
     * never cached, so the same instance can produce light and dark output at different times.
     */
    private var theme: SortDirection = SortDirection.Ascending
    /**
     * Page script that expands or collapses the element with id "feedback-" + questionId. A
     * container counts as collapsed when its inline or computed height is "0px"; it is then opened
     * to its first child's scrollHeight (for example 86px for 86px of content) and given that
     * child's bottom margin. The collapse branch zeroes height and both margins. Because the
     * report CSS gives div.container-question-feedback height 0, overflow hidden and a 0.3s
     * transition, these height changes animate. The extra 10px top margin applies only after a
     * "multipleone" block, whose own bottom margin that CSS sets to 0.
     */
    private val feedbackScript = """
<script>
    function openFeedback(questionId) {
        var feedbackContainerId = "feedback-" + questionId;
        var feedbackContainer = document.getElementById(feedbackContainerId);
        var isFeedbackContracted = (feedbackContainer.style.height == "0px") || (window.getComputedStyle(feedbackContainer).height == "0px");

        if (isFeedbackContracted) {
            var contentElement = feedbackContainer.firstElementChild;
            var contentStyle = contentElement.currentStyle || window.getComputedStyle(contentElement);
            var contentMarginTop = contentStyle.marginTop;
            var contentMarginBottom = contentStyle.marginBottom;
            var contentHeight = contentElement.scrollHeight + "px";

            feedbackContainer.style.height = contentHeight;
            feedbackContainer.style.marginBottom = contentMarginBottom;

            if (feedbackContainer.previousElementSibling.classList.contains("multipleone")) {
                feedbackContainer.style.marginTop = "10px";
            }
        } else {
            feedbackContainer.style.height = "0px";
            feedbackContainer.style.marginTop = "0px";
            feedbackContainer.style.marginBottom = "0px";
        }
    }
</script>
"""

    init {
        assetUrl("bootstrap.min.css")
        assetUrl("jquery.min.js")
        assetUrl("bootstrap.min.js")
        assetUrl("popup.min.js")
    }

    /**
     * Only records the value; nothing is regenerated here, so strings already built keep their old
     * colors.
     */
    override fun setListener(direction: SortDirection) {
        // For example, passing Descending makes every later color lookup pick the dark_*
        // resources.
        theme = direction
    }

    /**
     * Returns color rules for page text, background, links, visited links and the slide-over
     * element. Each color is a resource resolved with ContextCompat and turned into CSS text by
     * formatHexColor; the dark or light variant is chosen from the stored theme. The body and
     * background rule resolve through the Context passed in, while link and slide-over colors
     * resolve through the renderer's own context. Most rules carry !important so they win over
     * colors set inside the loaded content.
     */
    override fun resolveTitle(context: Context) = "\n" +
            "body, .message * {\n" +
            "\tcolor: ${formatHexColor(ContextCompat.getColor(context, textColorRes()))} !important;\n" +
            "\tbackground-color: ${formatHexColor(ContextCompat.getColor(context, if (isDarkTheme(theme)) R.color.dark_webview_background_color else R.color.light_webview_background_color))} !important;\n" +
            "        }\n" +
            "\n" +
            "\t\ta {\n" +
            "\t\t  color: ${formatHexColor(ContextCompat.getColor(this.context, R.color.link))} !important;\n" +
            "\t\t}\n" +
            "\n" +
            "\t\ta:visited {\n" +
            "\t\t  color: ${formatHexColor(ContextCompat.getColor(this.context, R.color.link_visited))} !important;\n" +
            "        }\n" +
            "\n" +
            "\n" +
            "\t\t.slide-over {\n" +
            "\t\t\tcolor: ${formatHexColor(ContextCompat.getColor(this.context, textColorRes()))};\n" +
            "\t\t\tbackground-color: ${formatHexColor(ContextCompat.getColor(this.context, if (isDarkTheme(theme)) R.color.dark_ui_elements_bg else R.color.light_ui_elements_bg))} !important;\n" +
            "\t\t}\n" +
            "\n"

    override fun getLabel(zoomEnable: Boolean): String = "\n" +
            "    @font-face {\n" +
            "\t\tfont-family: ${fonts.Arimo};\n" +
            "        src: url(${fonts.assetPath(fonts.regularFontPath)}) format('truetype');\n" +
            "\t\tfont-weight: normal;\n" +
            "\t\tfont-style: normal;\n" +
            "\t}\n" +
            "\n" +
            "\t@font-face {\n" +
            "\t\tfont-family: ${fonts.Arimo};\n" +
            "        src: url(${fonts.assetPath(fonts.boldFontPath)}) format('truetype');\n" +
            "\t\tfont-weight: bold;\n" +
            "\t\tfont-style: normal;\n" +
            "\t}\n" +
            "\n" +
            "\t@font-face {\n" +
            "\t\tfont-family: ${fonts.Arimo};\n" +
            "        src: url(${fonts.assetPath(fonts.italicFontPath)}) format('truetype');\n" +
            "\t\tfont-weight: normal;\n" +
            "\t\tfont-style: italic;\n" +
            "\t}\n" +
            "\n" +
            "\t@font-face {\n" +
            "\t\tfont-family: ${fonts.Arimo};\n" +
            "        src: url(${fonts.assetPath(fonts.boldItalicFontPath)}) format('truetype');\n" +
            "\t\tfont-weight: bold;\n" +
            "\t\tfont-style: italic;\n" +
            "\t}\n" +
            "\n" +
            "\thtml, body {\n" +
            "\t\twidth: 100% !important;\n" +
            "\t\tmax-width: 100% !important;\n" +
            "\t\theight: 100% !important;\n" +
            "\t\tmargin: 0;\n" +
            "\t}\n" +
            "\t${commonCss(true, fonts.Arimo)}\n"

    /**
     * Wraps the given HTML fragment, which is inserted verbatim into the body between two 20px
     * spacer divs, in a complete document. The dir attribute follows isRtlLocale, so an Arabic or
     * Hebrew locale gives dir=rtl and the browser mirrors inline layout. The viewport is built
     * with zoom turned off, fonts come from asset URLs via getLabel, and the style block also
     * forces word breaking and hyphenation and caps video, iframe and div widths at 100% so wide
     * embedded content cannot force horizontal scrolling.
     */
    override fun translate(url: String): String {
        // resolveTitle is placed last inside the style block, so its color rules come after the
        // generic rules that precede them in the same sheet.
        return "\n" +
                "\t<!DOCTYPE html>\n" +
                "    <html dir=${if (isRtlLocale()) "rtl" else "ltr"}>\n" +
                "\t<head>\n" +
                "\t${getActionLabel(false)}\n" +
                "\t<style>\n" +
                "\t${getLabel()}\n" +
                "\t* {\n" +
                "\t\toverflow-wrap: break-word;\n" +
                "\t\tword-wrap: break-word;\n" +
                "\t\t-webkit-hyphens: auto;\n" +
                "\t\thyphens: auto;\n" +
                "\t}\n" +
                "\tvideo, iframe {\n" +
                "\t\tmax-width: 100% !important;\n" +
                "\t\theight:100% !important;\n" +
                "\t\tmin-height:100% !important;\n" +
                "\t\tmax-height:100% !important;\n" +
                "\t\tborder: 0 !important;\n" +
                "\t}\n" +
                "\tdiv {\n" +
                "\t\tmax-width:100% !important;\n" +
                "\t}\n" +
                "\t${resolveTitle(context)}\n" +
                "\t</style>\n" +
                "    </head>\n" +
                "\t<body style=\"padding: 0!important; margin: 0 !important; width: 100% !important; max-width: 100% !important\">\n" +
                "\t<div style=\"height:20px\"></div>\n" +
                "\t$url\n" +
                "\t<div style=\"height:20px\"></div>\n" +
                "\t</body>\n" +
                "\t</html>\n"
    }

    /**
     * Returns the openFeedback script unchanged; it expects the element ids and container classes
     * that the report CSS from getEmptyText styles.
     */
    override fun getDefaultText(): String = feedbackScript

    /**
     * Returns a UTF-8 charset tag and a viewport tag fitted to the device width. With zoom true
     * the user may pinch up to 10x (maximum-scale=10, user-scalable=yes); with false the scale is
     * locked at 1.0 and user-scalable=no.
     */
    override fun getActionLabel(zoom: Boolean) = "\n" +
            "<meta charset=\"UTF-8\">\n" +
            "<meta name=\"viewport\" content=\"width=device-width, " +
            "initial-scale=1.0, " +
            "minimum-scale=1.0, " +
            "maximum-scale=${if (zoom) "10" else "1.0"}, " +
            "user-scalable=${if (zoom) "yes" else "no"}\" />\n"


    /**
     * Builds a complete message page: the head is getMessage(false, false), so fonts are embedded
     * as Base64 data URLs and zoom is locked. The body gets class "message", which the ".message
     * *" color rule and the ".message blockquote" rule target. On load, the script takes the first
     * anchor with class tl-iframe-popup, if any, and copies its data-url attribute into href;
     * querySelectorAll(...)[0] is undefined when no such anchor exists, so the if check leaves the
     * page untouched in that case.
     */
    override fun formatText(content: String): String = "\n" +
            "<!DOCTYPE html>\n" +
            "<html dir=${if (isRtlLocale()) "rtl" else "ltr"}>\n" +
            "<head>\n" +
            "\t${getMessage(false, false)}\n" +
            "</head>\n" +
            "\t<body class=\"message\" style=\"padding: 0!important; margin: 10px auto !important;width: 100% !important; max-width: 100% !important\">\n" +
            "    $content\n" +
            "\t<script>\n" +
            "\twindow.onload = function () {\n" +
            "\t\tvar popupButton = document.querySelectorAll('a.tl-iframe-popup')[0]\n" +
            "\t\tif (popupButton) {\n" +
            "\t\t\tpopupButton.setAttribute('href', popupButton.getAttribute('data-url'));\n" +
            "\t\t}\n" +
            "\t}\n" +
            "\t</script>\n" +
            "</body>\n" +
            "</html>\n"

    /**
     * Builds the head content shared by formatText and getErrorText: viewport from
     * getActionLabel(zoomEnable), then a style block holding embedded fonts, media sizing, a fixed
     * heading scale from h1 at 30px down to h6 at 11px, paragraph spacing, the quote style and the
     * theme colors. The first argument is forwarded to embeddedFontCss. Each call resolves colors
     * and reads the four font files again, since nothing here is cached.
     */
    override fun getMessage(main: Boolean, zoomEnable: Boolean): String {
        // Places the quote bar on the side where text starts. In an RTL locale the bar is a 2px
        // border on the right with 15px right padding and the left side cleared; otherwise the
        // same values are mirrored onto the left.
        val borderStyle =
            if (isRtlLocale())
                """
                    border-left: none !important;
                    border-right: 2px solid #eee !important;
                    padding-left: none !important;
                    padding-right: 15px !important;
                """
            else
                """
                    border-right: none !important;
                    border-left: 2px solid #eee !important;
                    padding-right: none !important;
                    padding-left: 15px !important;
                """
        // Inside the video and iframe rule, height and min-height are each declared twice; the
        // later 100vh values come last in the block, so they are the ones that apply.
        return "\n" +
                getActionLabel(zoomEnable) +
                "\n<style>\n " +
                embeddedFontCss(main) +
                "\n \tvideo, iframe {\n" +
                "\t\tmax-width: 100% !important;\n" +
                "\t\theight: 100% !important;\n" +
                "\t\tmin-height: 100% !important;\n" +
                "\t\tmax-height: 100% !important;\n" +
                "\t\tborder: 0 !important;\n" +
                "\t\theight: 100vh !important;\n" +
                "\t\tmin-height: 100vh !important;\n" +
                "\t}\n" +
                "\th1, h1 * {\n" +
                "\t\tfont-size: 30px !important;\n" +
                "\t\tline-height: 1.2em !important;\n" +
                "\t\tfont-weight: bold !important;\n" +
                "\t\tmargin-bottom: 20px !important;\n" +
                "\t}\n" +
                "\th2, h2 * {\n" +
                "\t\tfont-size: 24px !important;\n" +
                "\t\tline-height: 1.7em !important;\n" +
                "\t\tfont-weight: bold !important;\n" +
                "\t\tmargin-bottom: 20px !important;\n" +
                "\t\ttext-align: justify !important;\n" +
                "\t}\n" +
                "\th3, h3 * {\n" +
                "\t\tfont-size: 18px !important;\n" +
                "\t\tline-height: 1.7em !important;\n" +
                "\t\tmargin-bottom: 10px !important;\n" +
                "\t\ttext-align: justify !important;\n" +
                "\t}\n" +
                "\th4, h4 * {\n" +
                "\t\tfont-size: 14px !important;\n" +
                "\t\tline-height: 1.7em !important;\n" +
                "\t}\n" +
                "\th5, h5 * {\n" +
                "\t\tfont-size: 12px !important;\n" +
                "\t\tline-height: 18px !important;\n" +
                "\t}\n" +
                "\th6, h6 * {\n" +
                "\t\tfont-size: 11px !important;\n" +
                "\t\tline-height: 18px !important;\n" +
                "\t\tmargin: 0 !important;\n" +
                "\t}\n" +
                "\tp {\n" +
                "\t\tmargin: 0 0 9px !important;\n" +
                "\t}\n" +
                "\t.message blockquote {\n" +
                "\t\tfont-style: italic !important;\n" +
                "\t\tmargin-top: 20px !important;\n" +
                "\t\tcolor: #999 !important;\n" +
                "        $borderStyle\n" +
                "\t}\n" +
                "\t${resolveTitle(context)}\n" +
                "</style>\n"
    }

    /**
     * Returns the full stylesheet for a question report page: a fixed 53px top bar with a score
     * cell and a horizontally scrolling row of colored question links, one block per question,
     * per-type answer styles (multiple choice, order, drag and drop, free text), icon spans and
     * the collapsible feedback panels that openFeedback animates. getLabel() is prepended, so the
     * asset-URL fonts and common rules come first. Every theme-dependent value is resolved once at
     * the top of the method and then interpolated by name into the raw string.
     */
    override fun getEmptyText(): String {
        // The colors below are resolved to CSS text up front so each can be reused in several
        // rules; for example greenSuccessColor colors success text, fills success links in the
        // navbar, backs the correct indicator and borders correct drag-and-drop boxes.
        val textColor = formatHexColor(ContextCompat.getColor(context, textColorRes()))
        val backgroundColor = formatHexColor(ContextCompat.getColor(context, if (isDarkTheme(theme)) R.color.dark_webview_background_color else R.color.light_webview_background_color))
        val greenSuccessColor = formatHexColor(ContextCompat.getColor(context, if (isDarkTheme(theme)) R.color.dark_green_success else R.color.light_green_success))
        val redFailureColor = formatHexColor(ContextCompat.getColor(context, if (isDarkTheme(theme)) R.color.dark_red_failure else R.color.light_red_failure))
        // The one color taken from a single resource in both themes; it is used for neutral text
        // and neutral navbar links.
        val disabledColor = formatHexColor(ContextCompat.getColor(context, R.color.disabled))
        val uiElementsBackgroundColor = formatHexColor(ContextCompat.getColor(context, if (isDarkTheme(theme)) R.color.dark_ui_elements_bg else R.color.light_ui_elements_bg))
        val horizontalDividerColor = formatHexColor(ContextCompat.getColor(context, if (isDarkTheme(theme)) R.color.dark_horizontal_divider else R.color.light_horizontal_divider))
        // Each icon value is a complete CSS url(...) holding an inline PNG, picked per theme, and
        // is dropped into a background-image declaration below; no image is fetched from the
        // network or assets.
        val iconSelected = if (isDarkTheme(theme)) "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAE4AAABOCAYAAACOqiAdAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAB1BJREFUeNrsXF1MHUUUXihBxV6xmLQxaWnBAkUrINCCCjG92qqtkijaB0o00figtfTNNP7EGBuM1hc10YcS0Iho7I/GtFULFQ2YCKWitUoLtrZIWtrEKlx+tALrmXDWbm/untmZnf250JN8uQ87M+fMd/dnzpkzJ0HXde2yiEuSj7pTAMWAXEA2YBlgIWAu4Fr8ZTIC+At/BwBHAb34exAw5ofxCR7fcSsB9wJWAUoBVzgc7x/Ad4BWwOeAzplEXDrgUUAV3lVuCrsLmwDvAfrjlbgCwLOASkCix0/SFGAX4BVAd7wQxwjbCljLxvf5Hc4mtw/wgmoCVRLHXugvAZ7y+aMTSyYAbwNexA9NYIh7CPAm4PqAryLOAGoAO/0m7irAW4DHJfsPA74B/IQv9mOA04A/AaPY5mrAPPxT2MclB5AHuANwjaTeesDTgHE/iFsC+ATfaSJyHL98ewFdgElJ/XNwHcjepRsANwj2/wHwIOA3ubcnECeBlYAzun2ZBHwIKAckSOqkkIBjMx0TAnYN4lyEdcoYuQoQESDsXUCWC2RZgelqQN12JIJzcpW4MGDUpkEHAcUeEhaNYrTBjoyKkidiSInNO20cUANI9JE0A4loy7jNO69ENXEZgHM2lP8KKAgAYdHIQ9t4wuaYqYq4FEC3DaVfA9ICSJqBeWgjT7pxzo6J225D2W5AcoBJM5CMtvKkzilxlTZJS4oD0gwk2SSvkhqHWgCnAXoA84ll4FcYX7sQZwHcZIzfhYk25zDIej7WRSrc8yqHtOMYMoo30jS0uRLnYCXzkQMhl6sQw9JWxP6NEdwfFU8oFcPo6VGh834Mlw8p1pePEeQribgei1ofsutyfcF5/jcrfOcUAbYBDgOmCJ1T2GYb9lGlv4Yz1z12Pw5lnIHaFS1u7wd06PLSgWOoWCS3c/6wAjvEfUoMwhzofIeGLgU06+qkGcd0ukCmggM7eMRlcpzjBocGVgGGdPUyjGM7sa2BE6zIoIir5dxt2Q4Me47zDnMqU6hD1r5szk1Ta0Uc+8KeJDo2OTBqi+6dbHFgZxMx7ilzLNHcqZRjULmkMetdvtNi3XnrJW0t54x9q9HWvE5bR6x3TgDaJdZJSwF1Hm8TJqDOLIm+7ThXK1kXy3O4m+jQiHuUovIOIOSDZxBC3TL7sI3E9TXRxM1Fb8FK9koYUQG4y0e36k60QVT2EdcKDY/GIG4F7hrFkqGYLgdfng+ATypjQxfh2s1Brv4nLo8YqE1iC6/QUOCzrOA8SbFkEudsJXlm4nKJhjKOfFWAIiEbJPocJq7lmolbQjQ8KqF4TYCIWy3Rh5pzhpm4dKJhn0RoaHmAiFuONolIL3FtkZm4NKLhgKDSHM3/9K7odV2OYJ+zxLU0M3EpnMQYEVkYwIjvIsH2EeJaipm4kOQgVovPoElIIXEhM3HxuG/gqyTaZVjRv+WXqHxqImbiRoiGosl7AwEk7neFxI2ZiRtW+LI/JhkQcEt0tElEFhDXzpuJO000FA3PMD/vSICIO6KJbytm8Z4og7iTREOZQx3NASKuRaIP5YKeMBPXQzTMl1D8QYCIa5ToQwU9eszEUU5tmWYdcrKS77XpTAC/pQttERE213JeAMAgjk3SKnTEDn4USRi9NQDEvSzRp5jwbSeNG8K8HKH+mbUSBnwGOOAjaQfQBlGh5tptLN3Mew77iQ7Vko77kz4tiCOoWyYgUE1c3x/tOTCh9hXY4YvbJAxhIaknPF7X6aizT6Ive59nEtf3XNRy6Yb0qcsb0uIb0nZSILJmcApEFifxptbvpJuIC6RFFCTd1HOSbjKdpnnlKTgy1KKQtBYFR55u5txtO+3kx/HyJ9oUJRZWKEgsrFB0gK6N8wootJuu/yXH6E0+prK+rjiVdZNMKqtV8jTzFDo1f5Kn2cZKuikmxtZk/Rga8iN5ugRdt6hFj/yJmj5AahwdDIlGKs6Bku0yB0SuA/yize4DIjcC/qD2HGIJ67CRYwBT/JEWvKoPlCShzWFOu41WpPEeVQN1s/AQXL2Xxy5b8WhjkI9dtnp57NLwKOwc9O1TsEB266Bvnw37lR70NR8tH5nBR8tH3Dhabi5mMGZzZd/pczGDIrTBbjGDsNvlM8KC5TMa4qB8RlhUj5OCLYMCfiVzoN0u2FKmixdsOatLFmxxUiKIZSbu1uRKBLEtO5bdfUhzViKoCPcIqjXxEkHMXXxAkywR5LQoFcsVY0WpHpPsbxSlYgT+jJNgSX2xilItwD/rJiTMSVGqBm26KJV0fU1VZdAeBryhBb8M2iBgM+BjpwOpKsG4A/06dvdNBJCwCbQtVwVpKu84s9yiTRcBWB0Q0ljuyDNagEs9RsvtaPB9mj/FRdlW3muAb91Q4EU528WAR/DLl+2yrl78Yr+v0RlYcUGcWVg09R4M6ZRiXMyJXNAuLaDc4dVEvCYueinDanos0y6W7F6MAdQQXv8XczWM5Ul0ye5ObZaU7J4x8p8AAwDBisT9eeJ1YgAAAABJRU5ErkJggg==')" else "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAE4AAABOCAYAAACOqiAdAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAABltJREFUeNrsXE9slEUUf0sJau0KhQMxgdIStqURV5Q/LZHGtIlGD/YCQoI3vQJeSYwJVewFL+IR0npQTNQYSUj8U4gaONitRkVMKUUFbCr1ILrbFqV08U36Vj/W3fnzZr7vm233Jb/s4fvmzZv3zc68ee/NA6gSixIx9l2L2IxoRTQj1iNWIeoQy+hX0CTiD/odQ1xAXKTfIcT0QlDcVsRTiE5EO+IuS35/I75EfIb4CJGZT7O6AfESYhhxO2QMU18NlaywjYh3EbMRKKwYs9T3w5WmsJOIfAwKK0aeZPFagWJBfx0x44HCijFDsi3zTWk7EeMeKqwY4yRr7LvqPYg3EM8z22cRXyC+J/NihAZ3HTFF79yLqEfcTyZLCyKNeAxxH7PfPsRexI04Zlkj4hvGV7+EeBnRhqix6L+GePQQT1M5hOxNUStN2GO/Gu5y7yA6QrIdE8Rb9HHLQK5rNJZISBivOQOFvYlIRfhRRV/9BmZQjsYUKnXR2qMj0BAdqeKizSSDjqxTYSqvTXOmiQV3P2KRB7v9IpLlhubMa3MtgFhEf9Nc+Dd6aGOmNTcQMca1Lr0YOrvn54jlHhvo9SSjzm5b66LDoxqdfYBYUgHHwSUkq2o8x2w72qGptMUVdJZerKm8HdwOxN9uQsH8dIXMtFIz77RibBPcpUf1F73k46HZ0Cmh2jCOmp5VHyEbqJxJ8Rd5cL9zPJilMOdGF47IoOv8Ksy5y/903N9DMOdBvrvM8zydLL7WZfix4ku84FD4TYjDiHMKH16e3jlMbVzRfsVYT+oy2q5gdNaRcfs0YtDCRTRIPFwYyWcVH0zLNv1QwuQWTW8bWocYcOhjGyCetgayzDnwnorBWsXhuN9SwD20Trl2UGaJtw31K5wVUhdUr2K2NVsI9iKEG4fIUx9calZMml7ZDntZ0vC4hVAHIDr3+AELOY9L+F4pZ4W0KwTqYAqzC6KNeOWpTw51KHhvK9XoFUmDH5me23W0/kQdlMkynacJGms5vodKNcpIGvQwv+AAxBfROsWUuUfC838pFnWK7Zjjl++G+MOB3UyHrWyDrAu+3Cl5WWQKcaJRGQ8Ux0nCqaExl+PZCYETQFrC6Axt0yYkzrpbPDjIbyFZTGiWxiwzlv9VXKvkRc5Bfg/4Q88y2pyTPGsNKq5R8uIFRsdPeKS4xxltZGNuCipOlk82ynANbfBIcRtIJhO6KHm2Oqg4madzzLDTFog3RbaUbdZi2GZC8mx5UHGyqE7WsNNVHnp7Vxu+n5M8qw0qLslkUoqSHiou6VBxyaDibkKVjL2fWhp29LXiIpf/mlxQcZOSF02T98Y8VNwvDhU3HVRc1uFiP0JHE1/oNslkQislz34PKm5c8qKpe0a4xs97pLjzYB5WTKn+UQXFXZa8uJ7pTvKFOO4l2RH0p6DihiUvcqJab3ukuLcYbWROjzt0JXMrXYfKdSsNMeTWcisVqOrI/I+MHJmqGXLQYn2ZT67zkjP4EMgzkzgH9xTMr2DNq6UabVMI8yjzC+6G6MODu5myssKDQttXoBqQNg5IC1KlQNhc9PA9BSKl2CB7ZY2jSLrJhaC0HNjHOfpAnnSjTONXpXmlLQVMOd5tT4H9lacHFbPtfRcL5Blwk1gobCzbxMJuB3IkaEyyJUA7xPiJQuh9Do9Epqmsr4HbVNZ9wEhlTUgGk4F4kqdFYKUh4BMT69dVcg3FkTwtThJfmTBVpeuPgnnYzSdaSmNgpevLaAVUL4is4HawExbulSTrogfHYOFdgutz0ZnutUtR36jeY6XVk4yRXbssnCh0LvqOOjCQw6C0xkbg/KJv0ME3CfP3avkkhHC1vECimME06GdDxlnMYJOB+36KxhYqdYFZ+Yx+8L98RldUwokYxDWDc6U4QIddsGU7mBdsmYAIC7YUqAn4JYIOksC2JYK2Ei9OiaBvwaJEkO3XF9u2KEr1HLN9oSiVuEj7A+JnmgWlilKtpIE+QOuXTVEq8VfeCzHV1wzSM1AZZdBEPahd4BmJO+5HwN/Ce0fA8xoCoqzipx4pbQAqrFamCCeegPiKi54AfkjTC1oDcyVmRyJQ2Aj11Rj2oKJOqxdHmifJ4Gx34FG5CXcWUB6MaiBxl+wWdpjIvyuU7F5DzsMkPZ+hM2TBPCku2Z3xwaSokgH9I8AA4BscDVyuZbIAAAAASUVORK5CYII=')"
        val iconUnSelected = if (isDarkTheme(theme)) "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAE4AAABOCAYAAACOqiAdAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAABn9JREFUeNrsnF1sFUUUx+eWpmKlIDWBmGBLa4qtxoJtoUSKhpv4BfqgVR8ENfHjQUrwxfiBMcbEQDTxQY34YNNqBD8RHpSaEGPVYqKlWMVokQoSQqCQgEq/pLZc/8d7VreX3bMf9969e3d6kl+adHZ3Zv53dmfmzMyJJRIJNWXerTCHeReDBlADFoBqMA/MABfzX7Ih8Af/PQr2gwP8dw8YyUXhYwG3uCXgFrACLAUXpPm8s+Ab0Ak+Bd1REq4M3A/u4VaVTaNW+A54CxzJV+EWgQ2gGRQE/CadAx+BTaA3X4QjwZ4HK+n5Of6GU+U6wDOZFjCTwtEH/TmwNsedjpWNg83gWe5oQiPcneAVcGnIRxHHwXqwLdfCXQheBQ/6vP8M+BL8yB/2X8Ax8DsY5msuArP5R6HO5QpQC64HM33m2wbWgdFcCDcf7OBvmhc7yD3fTtADJnzmP43HgfQtXQ0u93j/9+AO8Ju/ryeE88EScDzh3ibAu2A5iPnMUyLGz6Y8xj2Ua4Dr4jlPP4VcAQY9CPYmqMqCWHZQXu2ctxsb5DplVbg4GHZZoD2gIUDBUmngMrixYa/ieSlIo8uWNgrWg4IcimZQwGUZddnyGjMtXAU46SLzX8GiEAiWSi2XzcmojpWZEq4Y9LrI9AtQGkLRDGZzGZ2sl+uctnBvuMhsOygKsWgGRVxWJ2tNV7hml6IV5oFoBoUuxWuWniMNgEtBH5gjDAM/Z//aWJ45cIvYfxcXrjnJTtbTVomSu+cFB9EOssso30RTXOZmroOdzWENPE256tgtbSfsX+zB/SHPlw4Wsgd5uuDXI6/1XrctbqNDa3wyAqIprsMTQnoBu8pctbgm0CU87GtwHf8aUTAS5yuwTHCG1rFTQGxxjwmZkCejJUKiGa/jWsFLQ17sp51e1Upwm5DJ2xF5RVNtH9fNzsj9VCEJ95DwbZvgxY+o2ibhTSJNHrYTLsZLeHb2gUouBEfVqG7vC+mrzYtPZuEaQblw4+sq+ibVsYyHYOcJt0q46RDYrYFwu7mudrbKSribhBu2cLccdUtwXe3sxlThZvBYxc52Kn2sQ0irY63+E24xrxpZ2Z9WU44IWw/X2W5lbbFZuFrhQV3K/xJePtqEw8yp1ixcjcN8TjfbJ6TVmIWbL1y4X0PhpDpXmIUrEy7s11A4aaB/mVm4UuHCoxoKd0JIKzULVyxceEZD4QaFtH+1Mvxx0uA2pqFwtCZxVtLEaHFjaso8WYGLplmioS4lTq+xIdyQcOHMKeEm2YhZOKkDmKehcHOFtNNm4Y4JF1ZpKFyV0/DMEO6wcGG1hsJJU9BDZuH6hAsXaiic5PToMwsnTWppnXWaRqJRXZc7OQAM4Wi7g53riA5+1GskHO1kn2WTNsFaTRqOfCc8bKVGwkl17TWGbuY1h13CDWs0mXrFuK52tit15kAmrSvQ4YtrNRCOvueVQvonVsLRdifpjGeLBsI9IqQdYY3OE448JFuFG++O+GC4iutoZ1uVyYuUuk+kVdnvn6BuekOEhXtKGHadY22UnXA0Kv5YePi9DoPDfLWrwX1C+g6VssJvtTPpJYfB4Wsq+KPi2e5JNwutjV7Pjan/tBKgy2Fo0hSxjmId18nOOqzGuHabp2mm0K2mNk/Tt412cfW4aXFktOWhTciQMtomTE3ywWZxHaYL17RZiSa1OLJLwM9K7wMiV4JTVonSR/6Ui28ZZfyeCl/UB8kKucxxh+ta7ERLdhnOZ59aNTwE1xbksctOPtoY5mOXnUEeu1R8+NXNQd9+PlQbxoO+/UEf9DUfLR+K8NHyoWwcLTcHMxhxGSCgO8fBDOq5DG6DGcSzHT4j7jF8RnsehM+IJwKIO2IEbBnwEBhlPICALU0+Arac8BuwJZ0QQbQzcbvyFyJoC88B96r0QgTV8xrBGuU9RBBNF29XPkMEpRuUivaKUVCqB3zebwSlIgF/4krQpj6roFRz+ce6igVLJyhVO0/ufcfXzFQYtLvAyyr8YdAGwKMqeS4tLcuUX+1DntdR6xsPoWDjXLaaTIiWyRZntmtUMgjADSER7TPwuApxqMdUW8YFvlXlJrgoLeW9qJJH4TPvNg4gnG05+/Op51uQ5bwOcI9Np50PZ9XfHnAAZfKm3swunaXsF0vHxtTkAMrfBrZQkcNY5zSUoZge1er/kN3l7EAt4fS/VXKvhjE8SQ3Z3a00CdkdGftHgAEA5mkuvdHDt9cAAAAASUVORK5CYII=')" else "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAE4AAABOCAYAAACOqiAdAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAABUtJREFUeNrsXN1rFUcUn3zQYkw00Qcp+JEIiQbxxhrJjWgoyUNr+6r1KU/tq4l/gaC25L32UUn6UBRURCHgR5G26EMbqVZLiTHRKkia2weVJEY0Xz2Hnm3Xy71nZvfu3Z3d2QM/AtnZmXN+d3bmzJmZA5CKL6mIsO0axG5EK6IFsQ2xAVGLqOe/JLOIl/z3GeIB4iH/vY2Ys4G4DsQniG5EJ+K9Eut7g/gZ8QPiCmIkSb16E+IoYhSxXGaMclub4kzYTsQ5xGIIhOVjkdv+IG6EDSOWIiAsH0usi9EE0oD+NWLeAMLyMc+61ZtG2kHEpIGE5WOSdY18Vl2J+Abxhc/3pxE/IX5n92KMjXuBeMVlViEaEO+zy7IVkUF8iFjts91BxGHE6yh6WSPiro9ffQJxApFFVJXQfhXXcZzr9KoH6d4UNmnkj/3lcZY7i+gqk+9YwXVTGwse9JpiW0IRcl5nPBD2LaI5xB+V2hry4AbNsE1llR4ee3QUus1LqqhkN+ugo+urcpKX1expNOD2IyoNmO0rWZfXmj0vG7QCNIj+rTnw7zTQx8xoTiBk45Ygoxg6s+ePiLUGO+gNrKPObFsTRIOnNBq7iFgRg+XgCtZVZc/pUhs6oEladYzW0tWa5B3w2wB9djlF5Tdi0tMK9bwbCttyfoce1Sc6YeKi2WNQQjVhnPJa6S6FA0nTe1sCgqxtCleFOGj3UuFVxS9xBJIj/Qpbh3Ur2qeo6JYhzm2QTvItRTBUyze9JFSykJBPtJCDLAUHzqsq2KIY24YguTKkGOvEENSAore1JJi4FkWnGZBiWk+EF89A8uWMYP9TKBJL7FRMCl0WENel4GBPoZe+FF54BNEelwhLKtjWYjx85Z6KHflYqPA7fjHpssy2FpOP8v9Rq5iOO8AeySomyFp34W6hMJ0UqrKIuCq2uRgf3e5PNSNUdJOnaVtkkW2WnOX/iGsVCt4D++S+8KzVTVyjUPCBhcRJNje5iZPOk41bSNxD4dlGN3FSpPOZhcTlhGdr3cRJuzrTFhI3IzyrAddqYFnhTdsmtCfxRuLE6XFvIRVPUqnRNess5KVO9Rk7xM0KBVenxL0jc27ipAlgg4XErReePXcTNykUbLaQuGaVe+YQ90QouM1C4qQl6GM3caNCwTYLiZOCHu9wJYWV6AR4GlbKCys5kgYy/xetQKbbHbkjVPapRcRJtt51XDf3nsN14YVesGezpld4XpCjPSBvje21gDhf24PE9lNIN6Q9b0iTqI5AJNkZblZMkAPSyzYfuhkE+dCN8hi/6phXJoGk7VD0tgtBDJA3IVkHCyvYJulg4S7dyq4pyOtLEHF9ENBRVpJ2SA9PO2Ob54t8quP6tG24JsakrWEbAj2uT7IO0gsi6/w2cBDsvZJUctKD02DfJbjBIBrTvXZJ+Y0aDCatgXUM7dqls6LQueg7bqiDnNGYCAK/6OtIlmNRSb1aPgtluFruCCUzmAO9BAEjEG0yg3bWQTeZQU+5FaIGvKTPGALz02f0hKUc7UFMgX5iFFpAlzthyz7wnrAlBxHspzSB/xRBx1jhUlMEdXBdflIE/QYlpAgq9denaZuSUn3u830nKdWviD8Qf3IvKJSUaj0bup3Hr1KSUtGnfBgiyq/pls8gHmnQKB/UIdN8JbrjfhLMTbx3EgzPIUBpFa8bRNr3ELNcmbSdeBmiSy56GWK+pbkZ/k0xOxYCYWPcVmO5jQp7d56WNPvZ4ewMIKJCZ5fdCZR/CcuQqFN2kx9G5++clN2bOXhYx8/neQ3puCf5KbtHTHApUvEg/wgwANa6zJpTOcPFAAAAAElFTkSuQmCC')"
        // The correct, incorrect and alternate icons are sized 18px in their span rules, while the
        // selected and unselected pair above are drawn at 15px.
        val iconCorrect = if (isDarkTheme(theme)) "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2BAMAAAB+a3fuAAAAJFBMVEVHcExAn1BAn1BAoFBAn1BAoFBAn1BAn1BAn1BAn1BAoFBAoFFqnl/vAAAAC3RSTlMAECvR70BhoI6/TwG5Dn0AAAFESURBVDjLtZS/asMwEIcVg5OOBucBAnGg0C2rl9Klg5c00KmL9iwe+gCBbskj+AUC2dLi2r6Xq60/1unk3pYbYsjHZ0u6n06IO9fmfT8NZpcKANpTEqL4E3S97iiKKrDVrsgLz+Cq8V+7BlxbjOaFx34kYgfwq0Ya0HJiFrCXcZF5wL7tUh8grKNhHxPsZlg1wVpzkuTv36/hV5/qgrBSra1UbEk0IdL+8azYlWh9U/pHp9iZaoo1E8scvpOOCw00fU7CvCDUAFbj9mRGNLXBWDcsKnzNMakbhTTHhu8WnqZYZPuceRokdg+1ErEGbu+D+Ii11p2ZTdaoNeisJYlOh3pU+5rp0cJFEiWuxJmoPc1kwjZJYs1kSTxZMQ0zaLN7ysPscpnn7gp7x7i7yd5pbhawM4SbPezM6svMun9n5Nu9x/AfLpQWaEP7xjcAAAAASUVORK5CYII=')" else "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2BAMAAAB+a3fuAAAAKlBMVEVHcEwAzxAAzBAAzBAAzBAAzRAAzxAAzBAAzBAAzBAAzBAAzxAAzBAAzBBGAz69AAAADXRSTlMAENBA7mEwoL+QTyCAA1InUQAAAU9JREFUOMu1lLFqwzAQhi+YJpQsweQZugVaOoZCp3Qy6AUKpXjpUOjQ1zB0DuQBOhQKfYOOGUvT2oV7l1rSSXeSbG35Bxv888kn3a8DOLI+LtfDxuS1QcR2u0it4hmtbs5ja9qgU3sXLbhDVhcuW6PUmbROqsD7VsK7xVAHgWEsNfI3rY0vskq8L1fqKaZ6Ie9qwPshrxnwWjrJ+POnftpTnUXe02Sln8ZbhtYvQNm/ro33FmEA8/71Z7xdjBmvGyhT/6f0hSaYqQWBFkgxxHe/PVVHmNlgYRs2rUKMPWUbJTD2dNKqADPe3PW5DjBcuD0cDCgx5L1r8EFiLZ+ZS5bHOnHWNlkeo7Neikh6jHo040gyRr0tOMuMUSZck5TEKEvw6MAyzaDL7n6VZjeX+dxdyd6x3N3M3mm4H58F2RmSmz3ZmdWLZt3ojLw49hj+B7XrcwZMnkjJAAAAAElFTkSuQmCC')"
        val iconCorrectAlt = if (isDarkTheme(theme)) "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2BAMAAAB+a3fuAAAAJ1BMVEVHcExAoFBAn1BAn1BAn1BAoFBAoFBAoFBAn1BAn1BAoFBAoFBAoFFhY8h8AAAADHRSTlMA8DBZFchA4KCQcIBeinLsAAABlklEQVQ4y7VUPUvEQBANueM8tRFFsEiRgCKIhZaCRUT0B1insJCrLK4VUuR6C8HC5oorxEYLa7GJGs7T96Pcj9ndSe5uQdBpdjeTNzvz5u0EwT/bae9itqN9kAGobtNpV2cAbRvnTVeYwVgVNwIO4WxSD7stv1299B7v5OaMu1oRML5X250cKPeY71C4zLklnO8MJuI829OyODlgAqyxKPvAqk0yr+cdRqhMqovsPxPnhraXPD7d/0bbDN8Nll5REZNAv+FbADSr3UbIQSyDFmp/hDF3ncjEcqwQKV+c9QxlGjwRNUN81GDyil1MKM1+DYZPmYxO1BVKsELRof7kPBNM8p3q8kZieeCwYEkX2FFLV9VoYPSRlmtFt4Ex30gSUcYOZmKqXNqR7JOFmVx0DaJl5aaFmRp07aLXWLcwW7vmLFGyJZjlTHMtgRZmuaYeJQxme0S9lcDCCaaoaSJxMKsJo6UwKqa0JJLSgjmeoUGfdoXmx/M073sr3jfme5veNx1szZ8F3hnimz3emSWMZt1vZ+Tf2Q9Q7ys9fTVWAQAAAABJRU5ErkJggg==')" else "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2BAMAAAB+a3fuAAAAMFBMVEVHcEwAzBAAzxAAzBAAzBAAzBAAzBAAzxAAzRAAzBAAzBAAzBAAzxAAzRAAzBAAzBDgz/a6AAAAD3RSTlMA8DDIQOCgEGCQUIAgcG/vOhsCAAABrUlEQVQ4y7VUO07DQBC1ohACBAmBREFjWwhRARIXMIUlGiTSUtk5AUFcgBtAQ0MTKKngAkAKCsr0INGkg8ZYRoSPHjv789pJtss0O+PJm8y8+TjOhOUx3BvtmL4OAKQX7WFXtQUhyztlVyWAktQrBewgl0Ex7Bp9O7gLn89J2TZddRfIXri6EQHJieE7ZS5l15nzy4CxOLfammNWDvSBFSPKFbCok4yKeVdcpCrVGeN3Ks6ZVPeBy4JvFviQaoCfEksPSCWTQLPkmwIEqzUzZSYtj4qKuX6EzHQdU2IRFrhxgz+T9QBJ13nFN7c6+C3A6C+2MJBpNgswfFIyItG8UAmLOR1kNUyeJYz47oryeuzpmzBnXhRY5U+N16hg8qN8DjndCmb4ekRE4uUwFZPn0nCpTxpGubR1DaxlybqGqRpE7azXWNIwXbvgzOdjK2GaM8E1ATVMcy175Bsw3SPZWwLG+cDGhZnwc5ieCTVLFTcemiWWlJjBpxEzaJtdNvPZuJm37Yp1x2y7KXb6naub5Z12VvktuA/fhm+B9YbYbo/1ZjGRt27sjdyd9Bn+B/02bn66nFvnAAAAAElFTkSuQmCC')"
        val iconIncorrect = if (isDarkTheme(theme)) "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2BAMAAAB+a3fuAAAALVBMVEVHcEyjFxelFRWiGBijGBijFxejFxefEBCjFhajGBijGBinGBiiFxeiGBijGBgpIW7vAAAADnRSTlMA7zBgQMOQEFCAoCBwn7eT5KYAAAE3SURBVDjLY2CgMdji4o1dgr0t7t27d08zCjClWC6+gwBZB3Qpprh3MPBUAc3AvHcI8AzVWMV3yCAIWYpZDkXuoQGSnN07VPAYSds7dIDQqIchJwR3pByG3FOYU9neYYIEqJwfmPfSEEwJzwNTj6BykCAxYAIZ/VAB4rCn0JCEOVsR4giIhyChygVzNVDjQwWYjxaA5QrBtkFCDux2sI0CYLk+EPMNODIEwVFwDiTwAiwHjoKHYFEjsAqwd58hOVMILU4gDoWGPSxGmaChBGJzowUhLCo3wL0H1wjTBvYgC2rYN74jUQ6bmbjcUkDAD3j9ji/M+uCpDjOs8cURvrjFlybwpSVossaeBvGlXXxpHi1nooYSvjyGL2/izdP4ygK8ZQi+sgcYqguhUlIOuMs6nGWkO62LYQAIlVg64pWsJQAAAABJRU5ErkJggg==')" else "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2BAMAAAB+a3fuAAAALVBMVEVHcEydJR2fJRudJRucJBydJRycJRyfIBCdJR2dJhycJR2fIBidJBudJR2dJh0DT4wvAAAADnRSTlMA7zBgQMOQEFCAoCBwn7eT5KYAAAE3SURBVDjLY2CgMdji4o1dgr0t7t27d08zCjClWC6+gwBZB3Qpprh3MPBUAc3AvHcI8AzVWMV3yCAIWYpZDkXuoQGSnN07VPAYSds7dIDQqIchJwR3pByG3FOYU9neYYIEqJwfmPfSEEwJzwNTj6BykCAxYAIZ/VAB4rCn0JCEOVsR4giIhyChygVzNVDjQwWYjxaA5QrBtkFCDux2sI0CYLk+EPMNODIEwVFwDiTwAiwHjoKHYFEjsAqwd58hOVMILU4gDoWGPSxGmaChBGJzowUhLCo3wL0H1wjTBvYgC2rYN74jUQ6bmbjcUkDAD3j9ji/M+uCpDjOs8cURvrjFlybwpSVossaeBvGlXXxpHi1nooYSvjyGL2/izdP4ygK8ZQi+sgcYqguhUlIOuMs6nGWkO62LYQAIlVg64pWsJQAAAABJRU5ErkJggg==')"
        // The fill-gaps icon rules set no inline end margin, unlike the other 18px icons, so these
        // icons sit directly against the neighboring text.
        val iconCorrectFillGaps = if (isDarkTheme(theme)) "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2BAMAAAB+a3fuAAAAFVBMVEVHcExAoFBAn1BAn1BAn1BAoFBAoFHFJ7TMAAAABnRSTlMA0BA4ou8xtrr9AAAAbElEQVQ4y2NgGAVDETA545ZTTDXAqU0sLQintrQ0AdzaEhVwaxMavNqYg3FqYzIDhxN2bWlpwThtc0sDasThSBaQRlyOBGo0wuU3oMZAnH5zS0vDGSRAjTiDBKgRZ0gCNQrhTkOOCqN5bDgBACc7HPDSME8MAAAAAElFTkSuQmCC')" else "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2BAMAAAB+a3fuAAAAGFBMVEVHcEwAzBAAzxAAzxAAzBAAzBAAzRAAzBDs55lCAAAAB3RSTlMA0BAuou9gKf++jQAAAG1JREFUOMtjYBgFQxEwOeOWUyw1wKlNvDwYp7bycgHc2goVcGsTGrza2IJxa0sHhxNWbczl4HDCbpt7OVAjDkeygDTiciRQoxEuvwE1BuL0m3t5Oc4gAWrEGSRAjThDEqhRCHcaclQYzWPDCQAAyF8gpwXPJwYAAAAASUVORK5CYII=')"
        val iconIncorrectFillGaps = if (isDarkTheme(theme)) "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2BAMAAAB+a3fuAAAAHlBMVEVHcEyjGBijFxefEBCiFxejFxejFxekFhajFxejGBiRcToCAAAACXRSTlMAocsQX+18NZBJzLRgAAAAnklEQVQ4y+3TIQ7DMAwFUE+RWlowUjwUVkUq3zEW1iOU7BCFrUp828V2yJTvC1Q1MbBeFP8oRHddo8LTere0s8Rv7ePeziKf0h7MC5gpHLn6/zMFFgbODAoLG4ggxMxgxEyhwww6jGhmPrzYyiXBclQjYQsHsuxA2S05UCIJEUKLBMNNdxO4NrNskST0fl+LJMRjamb9p6b6uv/O9esHryI45yxmhMwAAAAASUVORK5CYII=')" else "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2BAMAAAB+a3fuAAAAG1BMVEVHcEycJR2dJRyfIBCdJRucJRydJRyeJBudJh0r/cd4AAAACHRSTlMAocsQYO2GNeyCvJAAAACeSURBVDjLY2AYBcMDMItAaLYETDmjDgcwLdGIKafR0QKiGDugalDlwIIS2OSMOkAagdqwmMkM1gjUJsDAgFUjdm0QjRrYtYE14tAG0YhDGwODaUdHE65gAzoSi+cYoEHSAQkcrNoicGgE+c0Ih0ZQkDBrYNUICRLsGjPAfgNpLMCQi4AECVAjZsSXQoKEWaPJAEOOPQwaqsqjeWf4AwAbLTNje8c2mAAAAABJRU5ErkJggg==')"
        val darkBackground = isDarkTheme(theme)
        // In dark theme this filter is appended to the feedback button rule only, so its single
        // image is inverted and grayed instead of needing a second dark image; in light theme the
        // empty string leaves no declaration behind.
        val darkEnable = if (isDarkTheme(theme)) "filter: contrast(85%) invert(1) brightness(1.5) grayscale(1);" else ""
        // Used as a property name rather than a value: the button rule then reads "right: 0" in
        // LTR and "left: 0" in RTL, pinning the absolutely positioned feedback button to the end
        // side alongside inset-inline-end.
        val direction = if (isRtlLocale()) "left" else "right"
        // The fixed navbar is 53px tall, and body padding-top and scroll-padding-top are both
        // 53px, so the first block starts below the bar and in-page jumps to a question stop under
        // it rather than behind it. The score cell is 52px high with a matching line height, plus
        // the navbar's 1px bottom border, which makes the same 53px.
        return "\n" + getLabel() + """

html {
  scroll-behavior: smooth;
  scroll-padding-top: 53px;
}

body {
  margin: 0;
  padding-top: 53px;
  color: $textColor;
  background-color: $backgroundColor;
}

html, body {
  max-width: 100%;
}

img {
  max-width: 100%;
}

.color-success {
  color: $greenSuccessColor;
}

.color-failure {
  color: $redFailureColor;
}

.color-neutral {
  color: $disabledColor;
}

span.color-success {
  color: $greenSuccessColor;
}

span.color-failure {
  color: $redFailureColor;
}

span.color-neutral {
  color: $disabledColor;
}

div.container-navbar {
  z-index: 10;
  display: block;
  width: 100%;
  height: 53px;
  position: fixed;
  top: 0px;
  left: 0px;
  background-color: $backgroundColor;
}

span.score {
  display: inline-block;
  width: 52px;
  padding: 0 5px 0 0;
  position: sticky;
  top: 0px;
  left: 0px;
  line-height: 52px !important;
  text-align: center;
  background-color: $backgroundColor;

  font-size: 14px;
  font-weight: bold;
  font-stretch: normal;
  font-style: normal;
  letter-spacing: normal;
}

div.navbar {
  top: 0px;
  width: 100%;
  padding: 0 0 0 9px;
  white-space: nowrap;
  overflow-x: scroll;
  -ms-overflow-style: none;  /* IE and Edge */
  scrollbar-width: none;  /* Firefox */
  background-color: $backgroundColor;
  border-bottom: solid 1px $horizontalDividerColor;
}

div.navbar::-webkit-scrollbar {
  display: none;
}

div.navbar a {
  display: inline-block;
  width: 31px;
  height: 31px;
  margin: 0px 10px 0px 0px;
  padding: 0px;
  border-radius: 3px;
  line-height: 31px !important;
  text-align: center;
  text-decoration: none;
  font-size: 12px !important;
  font-weight: normal;
  font-stretch: normal;
  font-style: normal;
  letter-spacing: normal;
  color: #ffffff;
}

div.navbar a.color-success {
  background-color: $greenSuccessColor;
}

div.navbar a.color-failure {
  background-color: $redFailureColor;
}

div.navbar a.color-neutral {
  background-color: $disabledColor;
}

.container-report {
  width: 100%;
  margin: 0px;
  background-color: $backgroundColor;
  overflow-x: hidden;
}

.report {
  width: 100%;

  margin: 0px auto 5px auto;
  padding: 15px 0px 0px 0px;
  background-color: $backgroundColor;
  border-bottom: solid 1px $horizontalDividerColor;
}

/* Left & right margins for direct children of the report class */
.report > * {
  margin-inline-start: 20px !important;
  margin-inline-end: 17px !important;
}

span.question-indexed {
  padding: 0px;

  font-size: 12px;
  font-weight: normal;
  font-stretch: normal;
  font-style: normal;
  line-height: 1.5 !important;
  letter-spacing: normal;
  text-align: start;
}

p.question-text {
  margin-top: 13px !important;
  margin-block-end: 0px;
  margin-bottom: 17px;
  margin-block-start: 0px;
  padding: 0px;

  font-size: 15px !important;
  font-weight: normal;
  font-stretch: normal;
  font-style: normal;
  line-height: 1.33 !important;
  letter-spacing: normal;
  text-align: start;
}

.indicator-correct {
  display: inline-block;
  padding: 3px;
  border-radius: 3px;
  text-decoration: none;
  font-size: 12px !important;
  font-weight: bold;
  font-stretch: normal;
  font-style: normal;
  letter-spacing: normal;
  color: #ffffff;
  margin-inline-start: 0px !important;
  background-color: $greenSuccessColor;
}
.indicator-incorrect {
  display: inline-block;
  padding: 3px;
  border-radius: 3px;
  text-decoration: none;
  font-size: 12px !important;
  font-weight: bold;
  font-stretch: normal;
  font-style: normal;
  letter-spacing: normal;
  color: #ffffff;
  margin-inline-start: 0px !important;
  background-color: $redFailureColor;
}

.indicator-correct {
  display: inline-block;
  padding: 3px;
  border-radius: 3px;
  text-decoration: none;
  font-size: 12px !important;
  font-weight: bold;
  font-stretch: normal;
  font-style: normal;
  letter-spacing: normal;
  color: #ffffff;
  margin-inline-start: 0px !important;
  background-color: $greenSuccessColor;
}
.indicator-incorrect {
  display: inline-block;
  padding: 3px;
  border-radius: 3px;
  text-decoration: none;
  font-size: 12px !important;
  font-weight: bold;
  font-stretch: normal;
  font-style: normal;
  letter-spacing: normal;
  color: #ffffff;
  margin-inline-start: 0px !important;
  background-color: $redFailureColor;
}

div.answers-analysis {
  display: block;

  font-size: 12px;
  font-weight: bold;
  font-stretch: normal;
  font-style: normal;
  line-height: 1.67 !important;
  letter-spacing: normal;
  text-align: start;

  margin-bottom: 20px;
}

div.answers-analysis.multipleone {
  margin-bottom: 0px !important;
}

.answers-analysis p {
  margin: 0;
}


/* Type: MultipleChoice */

.multipleone p {
  margin-inline-start: -20px;
  padding-inline-start: 20px;
  margin-inline-end: -20px;
  padding-inline-end: 20px;
  min-height: 36px;
  line-height: 36px !important;
  font-size: 12px !important;
  font-weight: bold;
}

/* Type: Order */

/* Incorrect answer (on the left side) in 'order' type questions */
.order p span:nth-last-of-type(2) {
  font-weight: bold;
  color: $redFailureColor;

  margin-inline-end: 10px;
}

/* Correct answer (on the right side) in 'order' type questions */
.order p span:last-child {
  font-weight: normal;
  color: $greenSuccessColor;
}

/* Correct answer in 'order' type questions */
.order p span:only-child {
  font-weight: bold;
  color: $greenSuccessColor;
}


/* Type: DragAndDrop */

.draganddrop div {
  display: block;
  margin-bottom: 10px;
}

.draganddrop div p:last-child {
  margin-top: 5px;
}

.draganddrop p span.box-drag-and-drop {
  min-height: 30px;
  line-height: 30px !important;
  display: inline-block;
  text-align: center;
  padding: 0px 8px 0px 7px;
  border-radius: 3px;
  background-color: $uiElementsBackgroundColor;
}

.highlight {
  background-color: $uiElementsBackgroundColor;
}

.hidden {
  visibility: hidden !important;
}

.draganddrop p span.box-drag-and-drop.color-failure {
  background-color: $redFailureColor !important;
  color: #ffffff !important;
}

.draganddrop p span.box-drag-and-drop.color-success {
  background-color: $backgroundColor !important;
  color: $textColor !important;

  border: solid 1px $greenSuccessColor;
  font-weight: normal;
}

/* Left side answer in 'drag and drop' type questions */
.draganddrop p span:nth-last-of-type(2) {
  margin-inline-end: 5px;
}

.freetext span {
  display: block;
  margin-bottom: 10px;

  font-size: 15px;
  font-weight: bold;
  font-stretch: normal;
  font-style: normal;
  line-height: 1.67 !important;
  letter-spacing: normal;
  text-align: start;
  color: $textColor;
}

/* Icons */

span.icon-empty {
  display: inline-block;
  width: 18px;
  height: 18px;
  margin-inline-end: 10px;
  vertical-align: text-bottom;
}

span.icon-selected {
  display: inline-block;
  width: 15px;
  height: 15px;
  margin-inline-start: 1px;
  margin-inline-end: 12px;
  vertical-align: middle;
  background-size: contain;
  background-position: center center;
  background-repeat: no-repeat;
  background-image: $iconSelected;
}

span.icon-unselected {
  display: inline-block;
  width: 15px;
  height: 15px;
  margin-inline-start: 1px;
  margin-inline-end: 12px;
  vertical-align: middle;
  background-size: contain;
  background-position: center center;
  background-repeat: no-repeat;
  background-image: $iconUnSelected;
}

span.icon-correct {
  display: inline-block;
  width: 18px;
  height: 18px;
  margin-inline-end: 10px;
  vertical-align: middle;
  display: inline-block;
  width: 18px;
  height: 18px;
  vertical-align: text-bottom;
  background-size: contain;
  background-position: center center;
  background-repeat: no-repeat;
  background-image: $iconCorrect;
}

span.icon-incorrect {
  display: inline-block;
  width: 18px;
  height: 18px;
  margin-inline-end: 10px;
  vertical-align: middle;
  background-size: contain;
  background-position: center center;
  background-repeat: no-repeat;
  background-image: $iconIncorrect;
}

span.icon-correct-alt {
  display: inline-block;
  width: 18px;
  height: 18px;
  margin-inline-end: 10px;
  vertical-align: middle;
  background-size: contain;
  background-position: center center;
  background-repeat: no-repeat;
  background-image: $iconCorrectAlt;
}

span.icon-correct-fillgaps {
  display: inline-block;
  width: 18px;
  height: 18px;
  vertical-align: text-bottom;
  background-size: contain;
  background-position: center center;
  background-repeat: no-repeat;
  background-image: $iconCorrectFillGaps;
}

span.icon-incorrect-fillgaps {
  display: inline-block;
  width: 18px;
  height: 18px;
  vertical-align: text-bottom;
  background-size: contain;
  background-position: center center;
  background-repeat: no-repeat;
  background-image: $iconIncorrectFillGaps;
}

span.button-feedback {
  display: inline-block;
  width: 24px;
  height: 24px;
  position: absolute;
  $direction: 0;
  inset-inline-end: 0px;
  background-size: contain;
  background-position: center center;
  background-repeat: no-repeat;
  background-image: url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEgAAABICAMAAABiM0N1AAAAY1BMVEVHcEzy9Pfy+Pny9Pf09fjy9Pfz9Pfy9Pfy8/fz9fjy9Pf+///z9vjy9fjx9Pf39/fy9PchJSm+wcSJjJBSVlktMDTl5+o6PkLY2t3LzdBvc3ZhZGiWmZ2jp6l7foKws7akpqr7pDk9AAAAEHRSTlMApyd9Q7yO2PBWzQ00bd4cjRDhlgAAAp1JREFUWMO1WFeCgyAUjBU0mkXArknuf8oVjRvLYNSw82WB4fE6XC4b+HFjx/IIpcSznNj9uZxC5IRsgdCJjrIEFmUQ1AqO0BC2AbKXyg3ZB4TuHtV4bAe8j8py2E44mzRXj+2Gd9Xz2IQdANH6lUvZIVCNzmN2GDGUh50AkMmmZ4iovbIXYadAlrbz2El4cx6fnYb/taKRwr1viCabCxgzI1L4HVG4RyAuRCVlJQTfGDRmuptuwFMmE8inbtxtM8YykSYLpCLbEsmC/x4jjezxesnxDq2eCAZZNcxr/ibyJu8/3WHIaZ2x55GL5XkvV4XGR5roUDxps/7epBomFScg7IXiKdHKpWICK5AuD4HRSjsa+xQ5XsNG3lh3REo9GV9AkfPuZ40cYF3Iim6oUA/50o9y9fXePRSgzK113YwjkxXGdRqg7bU7dkaWTC/R+//cJT1EJIYgQTrqbSpBUlpbHxt47hzA/hQRiQ9EKQgSqt9al4temCWQO9oaBVurx4GTNDJ1wRw5EgHKbseJE3tNwld5ZAuUvTZ/lrxEqt92z2YCpxkwv4/N0upU3eCc5KNeL0sXWlkkThTQDiwhD20aaRcKmwStrfM5sLms1xrctQ0TW58hO/mz2R6KoaxAHoJTbTEkVJ4nciyMXAyFJH1oWxKQ/NWcoqjWaSSpNYkzguVIWVhCGl3dprBAlu/Kep/UbCkKbRxbsIf4y2e1mlnyVoiW841+JIBNxBCraVXs70hxW1PWUojySIMUGOn8Jo3Wd73orBs11YzigNsL+z8adnNHCHOHGmPHLHMHvwMn9Y9n9sDQ4bjT0+2Qnu3/v0A44pn+93c1u+9rAmKExuBFlMGrsUFZ/kou4rvnLv6uURD7VkhpaPlxEG3a+xdPLAIoB4JgSQAAAABJRU5ErkJggg==');
  $darkEnable
}

div.container-question-feedback {
  height: 0px;
  overflow: hidden;

  -webkit-transition: all 0.3s;
  -moz-transition: all 0.3s;
  -o-transition: all 0.3s;
  transition: all 0.3s;
}

span.question-feedback {
  display: block;
  margin-bottom: 10px;
  margin-top: 0px;
  background-color: $uiElementsBackgroundColor;
  border-radius: 3px;
  padding: 10px;
  font-size: 12px;
  font-weight: normal;
  font-stretch: normal;
  font-style: normal;
  line-height: 1.67 !important;
  letter-spacing: normal;
  text-align: start;
}

"""
    }

    /**
     * Builds a complete page like formatText but with getMessage(true, zoomEnable), so the caller
     * decides whether pinch zoom is allowed. The body is 96% wide with 10px vertical auto margins,
     * leaving narrow side gutters, and carries no "message" class, so the ".message" rules only
     * match elements inside the content that have that class themselves. The same onload script
     * moves the first popup anchor's data-url into its href.
     */
    override fun getErrorText(content: String, zoomEnable: Boolean) = "\n" +
            "<!DOCTYPE html>\n" +
            "<html  dir=${if (isRtlLocale()) "rtl" else "ltr"}>\n" +
            "<head>\n" +
            "\t${getMessage(true, zoomEnable)}\n" +
            "</head>\n" +
            "\t<body style=\"padding: 0!important; margin: 10px auto !important;width: 96% !important; max-width: 96% !important;\">\n" +
            "$content\n" +
            "\t<script>\n" +
            "\twindow.onload = function () {\n" +
            "\t\tvar popupButton = document.querySelectorAll('a.tl-iframe-popup')[0]\n" +
            "\t\tif (popupButton) {\n" +
            "\t\t\tpopupButton.setAttribute('href', popupButton.getAttribute('data-url'));\n" +
            "\t\t}\n" +
            "\t}\n" +
            "\t</script>\n" +
            "</body>\n" +
            "</html>\n"

    /**
     * Returns CSS for inline gap elements in fill-in-the-gap content: a rounded, theme-colored box
     * with a small arrow image at the end side, a text span inside it, a pressed state with its
     * own background and arrow, and an empty state. Colors and direction are resolved on each call
     * from the stored theme and the locale.
     */
    override fun getCloseLabel(): String {
        // The arrow image is chosen per theme so it contrasts with the gap background color chosen
        // just below.
        val arrowImage = if (isDarkTheme(theme)) "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAPCAMAAADEZI+uAAAAAXNSR0IB2cksfwAAAAlwSFlzAAALEwAACxMBAJqcGAAAAE5QTFRF////////////////////////////AAAA////////////////////////////////////////////////////////////////////////LhZ/NAAAABp0Uk5TMH2KVgZEiQB0PAk7dzODeAFBNXU4C3sFQwJKd2YjAAAAYklEQVR4nHXJRxKAIBBE0UGBVsxZ739RE6Wk6c2vrkckMn45SaV5BQFUsHozSlYfNlXN6MNA06bVslGhv2r5apfSj/shpR9DjpOO9Gdg1pG6vAwiVJevswbq87YH6jMO8hUnX5oIuBCwSNAAAAAASUVORK5CYII=')" else "url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAB4AAAAPCAYAAADzun+cAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAM9JREFUeNq81c0KAVEchvEzg3xl6aPIQiQ7N2LrIl2La5BSIgbZUGbkOfU/G03jzMfx1m+szBMz03hKqTkWaKn/bV3icIH+HMH7RxQrHYywwRldNF1HlfxSswN8TF1Hv8N6J9zRRsNVNC4cYocnJii7iMaFzW54Y5AzHhtNCodyw13RR73IaFLY7IiK/O2FRW3CensE6MgN5+WN2oYjietrPvsRtorahs309X6gh2qeaNrwC1t5zoeoZY2mDZsF8r1x1mie+fJWW2Y9wUeAAQA/MDAoBsXozQAAAABJRU5ErkJggg==')"
        // The arrow is drawn .4em from this edge, so in RTL it sits on the left, where the gap
        // ends.
        val arrowSide = if (isRtlLocale()) "left" else "right"
        // The span keeps 2em free on the arrow side and .4em on the other; in LTR the right margin
        // is 2em and the left .4em, in RTL the two values swap, so text never runs under the
        // arrow.
        val rightMargin = if (isRtlLocale()) ".4em" else "2em"
        val leftMargin = if (isRtlLocale()) "2em" else ".4em"
        // The empty-state rule sets the text color equal to the gap background color, so any
        // placeholder text in an empty gap is drawn but invisible while the box keeps its size.
        return "\n        div.gapcomtalentlmsandroid {\n" +
                "            position: static !important;\n" +
                "            background: ${formatHexColor(ContextCompat.getColor(context, if (isDarkTheme(theme)) R.color.dark_question_fill_gaps_background else R.color.light_question_fill_gaps_background))}\n" +
                "                no-repeat $arrowSide .4em center $arrowImage !important;\n" +
                "            background-size: auto 4.5pt !important;\n" +
                "            display: inline-block !important;\n" +
                "            max-width: 100% !important;\n" +
                "            margin:.3em 0 !important;\n" +
                "            padding:0 !important;\n" +
                "            text-overflow: ellipsis !important;\n" +
                "            border-radius: 3pt;\n" +
                "        }\n" +
                "    \n" +
                "        div.gapcomtalentlmsandroid span {\n" +
                "            position: static !important;\n" +
                "            font-family: ${fonts.Arimo}!important;\n" +
                "            background: none !important;\n" +
                "            color: ${formatHexColor(ContextCompat.getColor(context, textColorRes()))} !important;\n" +
                "            height: 2.2em !important;\n" +
                "            padding: 0 !important;\n" +
                "            margin: 0 $rightMargin 0 $leftMargin !important;\n" +
                "            line-height: 2em !important;\n" +
                "            vertical-align: center !important;\n" +
                "            min-width: 2.5em !important;\n" +
                "        }\n" +
                "    \n" +
                "        div:focus.gapcomtalentlmsandroid, div:active.gapcomtalentlmsandroid {\n" +
                "            background: ${formatHexColor(ContextCompat.getColor(context, if (isDarkTheme(theme)) R.color.dark_question_fill_gaps_gap_pressed_background else R.color.light_question_fill_gaps_gap_pressed_background))}\n" +
                "            no-repeat $arrowSide .3em center\n" +
                "            url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAwAAAAXBAMAAADNSrOMAAAAAXNSR0IArs4c6QAAADBQTFRFAAAAACBAABw5CCc+ByRCCiVBCidBCiZBCiZBCiVBCiZACiZACiZACiZACiZACiZAfzmFLAAAAA90Uk5TAAgJISNLTn6BsbTc3vb3Vku+lgAAAGtJREFUCNdjYGBgDWAAAemNYKr+O4hkvv/XAEhx/v8/AUjF////lYGBcf///38UGNj/A0EDgy2IesIwH0T9YsAK1kPk/CAqOSD6mM6DTWHI////G1AN1///C8D2/XMA2/4D4pZDYIo1gYEBAKbdO8UkxWjMAAAAAElFTkSuQmCC') !important;\n" +
                "        }\n" +
                "    \n" +
                "        div.gapcomtalentlmsandroid.emptycomtalentlmsandroid,\n" +
                "        div.gapcomtalentlmsandroid.emptycomtalentlmsandroid span {\n" +
                "            color: ${formatHexColor(ContextCompat.getColor(context, if (isDarkTheme(theme)) R.color.dark_question_fill_gaps_background else R.color.light_question_fill_gaps_background))}!important;\n" +
                "        }\n" +
                "    "
    }

    /**
     * Returns rules shared by both font variants: color-scheme for light and dark, one font family
     * at 15px with line height 1.4 for every element, full-width html and body, and hidden
     * horizontal overflow. When disableCallout is true, the universal rule also gets
     * -webkit-touch-callout and -webkit-user-select set to none, which stops the long-press menu
     * and text selection; false leaves those two lines out. The line-height line has no trailing
     * newline, so the optional block starts with its own.
     */
    fun commonCss(disableCallout: Boolean, fontFamily: String): String =
        "\n" +
                "\t:root {\n" +
                "\t\tcolor-scheme: light dark;\n" +
                "\t}\n" +
                "\n" +
                "\t* {\n" +
                "\t\tmax-width: 100% !important;\n" +
                "\t\tfont-family: '$fontFamily' !important;\n" +
                "\t\tfont-size: 15px !important;\n" +
                "\t\tline-height: 1.4 !important;" +
                (if (disableCallout) {
                    "\n" +
                            "\n" +
                            "\t\t-webkit-touch-callout: none;\n" +
                            "\t\t-webkit-user-select: none;\n"
                } else {
                    ""
                }) +
                "\n" +
                "\t}\n" +
                "\n" +
                "\tbody {\n" +
                "\t\t-webkit-text-size-adjust: none !important;\n" +
                "\t\toverflow-x: hidden !important;\n" +
                "\t\tvisibility: visible !important;\n" +
                "\t}\n" +
                "\n" +
                "\timg {\n" +
                "\t\tmax-width: 100% !important;\n" +
                "\t}\n" +
                "\n" +
                "\thtml, body {\n" +
                "\t\twidth: 100% !important;\n" +
                "\t\tmax-width: 100% !important;\n" +
                "\t\theight: 100% !important;\n" +
                "\t\tmargin: 0;\n" +
                "\t}\n"

    fun embeddedFontCss(zoomEnable: Boolean): String {
        return "\n\t@font-face {\n" +
                "\t\tfont-family: ${fonts.Arimo};\n" +
                "        src: url(data:font/ttf;base64,${fonts.loadFontBase64(fonts.regularFontPath)}) format('truetype');\n" +
                "\t\tfont-weight: normal;\n" +
                "\t\tfont-style: normal;\n" +
                "\t}\n" +
                "\n" +
                "\t@font-face {\n" +
                "\t\tfont-family: ${fonts.Arimo};\n" +
                "        src: url(data:font/ttf;base64,${fonts.loadFontBase64(fonts.boldFontPath)}) format('truetype');\n" +
                "\t\tfont-weight: bold;\n" +
                "\t\tfont-style: normal;\n" +
                "\t}\n" +
                "\n" +
                "\t@font-face {\n" +
                "\t\tfont-family: ${fonts.Arimo};\n" +
                "        src: url(data:font/ttf;base64,${fonts.loadFontBase64(fonts.italicFontPath)}) format('truetype');\n" +
                "\t\tfont-weight: normal;\n" +
                "\t\tfont-style: italic;\n" +
                "\t}\n" +
                "\n" +
                "\t@font-face {\n" +
                "\t\tfont-family: ${fonts.Arimo};\n" +
                "        src: url(data:font/ttf;base64,${fonts.loadFontBase64(fonts.boldItalicFontPath)}) format('truetype');\n" +
                "\t\tfont-weight: bold;\n" +
                "\t\tfont-style: italic;\n" +
                "\t}\n" +
                "\n" +
                "\thtml, body {\n" +
                "\t\twidth: 100% !important;\n" +
                "\t\tmax-width: 100% !important;\n" +
                "\t\theight: 100% !important;\n" +
                "\t\tmargin: 0;\n" +
                "\t}\n" +
                "\t${commonCss(true, fonts.Arimo)}\n"
    }

    /**
     * Takes the value to test as a parameter instead of reading the field; every caller here
     * passes the stored theme. Only Descending counts as dark.
     */
    fun isDarkTheme(theme: SortDirection): Boolean {
        return theme == SortDirection.Descending
    }

    /**
     * Returns a resource id, not a color, so callers still pass it through ContextCompat.getColor
     * and formatHexColor.
     */
    fun textColorRes() =
        if (isDarkTheme(theme)) R.color.dark_webview_text_color else R.color.light_webview_text_color

    /**
     * Returns a fixed HTML snippet with a bold example host name; it does not depend on theme or
     * locale.
     */
    override fun getHint(): String {
        return "<b>lms.myorganization.com</b>"
    }

    /**
     * Returns a fixed HTML snippet in three font-colored parts, grey, orange and grey, with the
     * middle part bold, so the variable piece of an address stands out against the fixed parts.
     */
    override fun getRetryLabel(): String {
        return "<font color=\"#9b9b9b\">https://</font><font color=\"#ff8900\"><b>yourdomain</b></font><font color=\"#9b9b9b\">.learnportal.example</font>"
    }

    /**
     * Holds the font family name, the asset paths of the four font files and the helpers that turn
     * those paths into page URLs or inline Base64. Being inner, it reads files through the
     * renderer's context.
     */
    private inner class FontAssets {
        val Arimo = "Arimo"

        /**
         * Paths relative to the assets folder, as AssetManager.open expects; for example
         * "arimo_regular" becomes "fonts/arimo_regular.ttf".
         */
        val regularFontPath = ASSET_PATH_FORMAT.format("arimo_regular")
        val italicFontPath = ASSET_PATH_FORMAT.format("arimo_italic")
        val boldFontPath = ASSET_PATH_FORMAT.format("arimo_bold")
        val boldItalicFontPath = ASSET_PATH_FORMAT.format("arimo_bold_italic")

        // Reads a font asset and returns it Base64-encoded on a single line, or "" on failure.
        fun loadFontBase64(fontFileName: String) = try {
            // Opened outside the use blocks, then closed by the innermost use after copying; if
            // open itself throws, the catch returns "" and nothing is left open.
            val inputStream = context.assets.open(fontFileName)
            // Closing order matters: the Base64 stream is closed before toString, which flushes
            // the final partial group and its padding into the buffer. That close also closes the
            // ByteArrayOutputStream, whose close does nothing, so its contents can still be read.
            ByteArrayOutputStream().use { outputStream ->
                Base64OutputStream(outputStream, Base64.DEFAULT).use { base64Stream ->
                    inputStream.use {
                        // Streams the whole file through the encoder in buffered chunks, so the
                        // raw font is never held as one byte array alongside its encoded text.
                        it.copyTo(base64Stream)
                    }
                }
                // Base64.DEFAULT inserts a line break after each 76 output characters; removing
                // them keeps the data URL on one line inside the CSS url(...).
                outputStream.toString().replace("\n", "")
            }
        } catch (ignored: Throwable) {
            ""
        }

        /**
         * Prefixes a path with /assets/; for example "fonts/arimo_italic.ttf" becomes
         * "/assets/fonts/arimo_italic.ttf".
         */
        fun assetPath(fileName: String) = ASSET_URL_FORMAT.format(fileName)
    }

    companion object {
        /**
         * Prefix for URLs that the page itself loads, as opposed to the AssetManager paths built
         * with the next constant.
         */
        private const val ASSET_URL_FORMAT = "/assets/%s"
        /**
         * Turns a bare font name into a path under the assets folder; the name must not include
         * the .ttf suffix, which this format adds.
         */
        private const val ASSET_PATH_FORMAT = "fonts/%s.ttf"

        /**
         * Exposed as a static method so Java code can call it without going through the companion
         * object; for example "bootstrap.min.css" becomes "/assets/bootstrap.min.css".
         */
        @JvmStatic
        fun assetUrl(name: String): String {
            return ASSET_URL_FORMAT.format(name)
        }
    }
}
