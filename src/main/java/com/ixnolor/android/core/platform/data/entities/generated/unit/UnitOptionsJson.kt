/*
 * Holds a unit's display and behaviour options as nullable fields, where null means the value was
 * not set, and exposes them through the QuizSettings interface. Each interface property shown is a
 * read-only getter over one stored field, and the pairing does not follow the names: priority
 * reads sortOrder, cooldown reads timeLimit, and isMandatory reads passive. Changing or reusing a
 * stored field therefore changes whichever interface property points at it, so check the getter
 * list first. The nested captions object is the only field with an explicit JSON name and backs
 * the groups view.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.course2.Group2
import app.course2.QuizSettings
import app.course2.ReleaseRule
import app.course2.RetakePolicy

@JsonClass(generateAdapter = true)
class UnitOptionsJson : QuizSettings {
    var sortOrder: Int? = null

    var notify: Boolean? = null

    var dismissible: Boolean? = null

    var zoomable: Boolean? = null

    var passive: Boolean? = null

    var watermark: Boolean? = null

    var quiet: Boolean? = null

    var hidden: Boolean? = null

    var forceFullscreen: Boolean? = null

    var gradable: Boolean? = null

    var mandatory: Boolean? = null

    var obeyOrder: Boolean? = null

    var offline: Boolean? = null

    var enableNotes: Boolean? = null

    var exitOnFinish: Boolean? = null

    var inline: Boolean? = null

    var allowSkip: Boolean? = null

    var extraCredit: Boolean? = null

    var yieldToNext: Boolean? = null

    var version: Int? = null

    var retries: Int? = null

    var timeLimit: Int? = null

    var unitWidth: Int? = null

    var duration: Int? = null

    /**
     * limit is an interface member in its own right and is also the source of depth, so the two
     * always report the same value.
     */
    override var limit: Int? = null

    var fontSize: Int? = null

    var jumpTarget: String? = null

    var linkUrl: String? = null

    var coverImage: String? = null

    var heading: String? = null

    var keyName: String? = null

    var goBackLabel: String? = null

    var nextLabel: String? = null

    var buttonText: String? = null

    var instructions: String? = null

    var keyLabel: String? = null

    var messageText: String? = null

    /**
     * layout holds the RetakePolicy returned by retakePolicy, and playbackMode holds the
     * ReleaseRule returned by releaseRule.
     */
    var layout: RetakePolicy? = null

    var playbackMode: ReleaseRule? = null

    override val priority: Int? get() = this.sortOrder

    override val cooldown: Int? get() = this.timeLimit

    override val announcement: String? get() = this.jumpTarget

    override val language: String? get() = this.linkUrl

    override val maxLength: Int? get() = this.retries

    override val remark: String? get() = this.coverImage

    override val prefix: String? get() = this.heading

    /**
     * max is not an interface member; it only exposes version.
     */
    val max: Int? get() = this.version

    override val maxDuration: Int? get() = this.unitWidth

    override val label: String? get() = this.keyName

    override val weight: Int? get() = this.fontSize

    override val depth: Int? get() = this.limit

    override val suffix: String? get() = this.goBackLabel

    override val startOffset: Int? get() = this.duration

    override val retakePolicy: RetakePolicy? get() = this.layout

    override val gradeScale: String? get() = this.nextLabel

    override val footerText: String? get() = this.buttonText

    override val headerText: String? get() = this.instructions

    override val releaseRule: ReleaseRule? get() = this.playbackMode

    override val theme: String? get() = this.keyLabel

    override val displayMode: String? get() = this.messageText

    @Json(name = "captions") var captions: CaptionsJson? = null

    @Transient
    private var captionsCache: Group2? = null

    /**
     * groups is non-null only when captions holds an object that also implements Group2; a
     * CaptionsJson that does not implement it yields null.
     */
    override val groups: Group2?
        get() = captions as? Group2

    /**
     * The Boolean getters cross over just like the value getters: isSkippable reads gradable,
     * isLocked reads extraCredit, and isPublic reads dismissible. Follow the getter, not the name,
     * when changing a flag.
     */
    override val isSkippable: Boolean? get() = this.gradable

    override val isMandatory: Boolean? get() = this.passive

    override val isLocked: Boolean? get() = this.extraCredit

    override val isTimed: Boolean? get() = this.allowSkip

    override val isAutoSubmit: Boolean? get() = this.watermark

    override val isEditable: Boolean? get() = this.quiet

    override val isSubmittable: Boolean? get() = this.hidden

    override val isNotifiable: Boolean? get() = this.notify

    override val isVisibleToGuests: Boolean? get() = this.obeyOrder

    override val isAnonymous: Boolean? get() = this.offline

    override val isBookmarkable: Boolean? get() = this.forceFullscreen

    override val isExportable: Boolean? get() = this.enableNotes

    override val isGraded: Boolean? get() = this.exitOnFinish

    override val isShuffled: Boolean? get() = this.mandatory

    override val isArchived: Boolean? get() = this.zoomable

    override val isResumable: Boolean? get() = this.yieldToNext

    override val isPublic: Boolean? get() = this.dismissible

    override val isReviewable: Boolean? get() = this.inline
}
