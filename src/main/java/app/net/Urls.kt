package app.net

import app.util4.AppUtils
import java.net.URL

/** This text as a URL, or null when it is not a well-formed absolute URL. */
fun String.toUrlOrNull(): URL? = AppUtils.parseUrlOrNull(this)
