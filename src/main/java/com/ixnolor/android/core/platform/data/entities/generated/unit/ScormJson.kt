/*
 * Holds nine nullable fields plus an optional scorm_extra object and maps them onto
 * AssignmentDetails. title, subtitle and note read and write entryPoint, summary and url, while
 * code, color, icon, reference, attempts and isActive only read titleJson, path, identifier,
 * version, sortOrder and completable.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.course2.Assignment
import app.course2.AssignmentDetails

@JsonClass(generateAdapter = true)
class ScormJson : AssignmentDetails {

    var identifier: String? = null
    var titleJson: String? = null
    var summary: String? = null
    var url: String? = null
    var sortOrder: Int? = null
    var path: String? = null
    var entryPoint: String? = null
    var version: String? = null
    var completable: Boolean? = null

    override var title: String?
        get() = entryPoint
        set(value) {
            entryPoint = value
        }

    override var subtitle: String?
        get() = summary
        set(value) {
            summary = value
        }

    override var note: String?
        get() = url
        set(value) {
            url = value
        }

    override val code: String? get() = titleJson

    override val color: String? get() = path

    override val icon: String? get() = identifier

    override val reference: String? get() = version

    override val attempts: Int? get() = sortOrder

    override val isActive: Boolean? get() = completable

    @Json(name = "scorm_extra")
    var extra: ScormExtraJson? = null

    /**
     * The getter returns extra itself, or null when extra is null; the setter keeps a value only
     * if it is a ScormExtraJson, so any other Assignment implementation sets extra to null.
     */
    override var assignment: Assignment?
        get() = extra as? Assignment
        set(value) {
            extraCache = extraCache
            extra = value?.let { it as? ScormExtraJson }
        }

    @Transient
    private var extraCache: Assignment? = null
}
