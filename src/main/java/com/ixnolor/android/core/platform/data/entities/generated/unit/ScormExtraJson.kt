/*
 * Holds five scalar fields and two lists read from JSON and presents them as an Assignment: title
 * comes from suspendData, subtitle from lessonStatus, summary from sessionTime, note from
 * lessonLocation and order from totalTime.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.course2.Assignment
import app.course2.Labeled
import app.course2.Option

@JsonClass(generateAdapter = true)
class ScormExtraJson : Assignment {

    var suspendData: String? = null
    var lessonLocation: String? = null
    var lessonStatus: String? = null
    var sessionTime: String? = null
    var totalTime: Int? = null

    override val title: String? get() = suspendData
    override val subtitle: String? get() = lessonStatus
    override val summary: String? get() = sessionTime
    override val note: String? get() = lessonLocation
    override val order: Int? get() = totalTime

    @Json(name = "objectives")
    var objectives: List<ObjectivesJson>? = null

    /**
     * Each read returns a new list, and a null objectives gives null; elements are cast with as,
     * so an objective that is not an Option throws ClassCastException.
     */
    override val options: List<Option>?
        get() = objectives?.map { it as Option }?.toMutableList()

    @Transient
    private var objectivesCache: List<Option>? = null

    @Json(name = "interactions")
    var interactions: List<InteractionsJson>? = null

    override val labels: List<Labeled>?
        get() = interactions?.map { it as Labeled }?.toMutableList()

    @Transient
    private var interactionsCache: List<Labeled>? = null
}
