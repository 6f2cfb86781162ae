package app.web

import android.webkit.WebView

/** Loads an HTML page into the web view; relative links resolve against the courses base URL. */
fun WebView.loadHtmlContent(html: String) {
    loadDataWithBaseURL("https://courses.example", html, "text/html", "utf-8", null)
}
