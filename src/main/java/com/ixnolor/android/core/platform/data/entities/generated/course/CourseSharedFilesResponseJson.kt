/*
 * Wraps the files array of a response: the "files" key fills _files with SharedFileJson entries,
 * and _files stays null when the key is absent.
 */
package com.ixnolor.android.core.platform.data.entities.generated.course

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CourseSharedFilesResponseJson {

    @Json(name = "files")
    var _files: List<SharedFileJson>? = null
}
