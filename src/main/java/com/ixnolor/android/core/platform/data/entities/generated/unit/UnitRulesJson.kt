/*
 * Holds a unit's completion and prerequisite rules and exposes them through CompletionSettings,
 * with each interface property reading one stored field under a different name. The four
 * JSON-named lists are returned as fresh mutable copies typed to the interface's element types.
 * Editing a returned list therefore leaves the stored one unchanged, while the elements themselves
 * are shared.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.course2.AssignmentScope
import app.course2.CompletionRule
import app.course2.CompletionSettings
import app.course2.NamedEntry
import app.course2.Slot

@JsonClass(generateAdapter = true)
class UnitRulesJson : CompletionSettings {
    var completeUnitPercentage: Int? = null

    var sequential: Boolean? = null

    var completionRules: CompletionRule? = null

    var scoreCalculation: AssignmentScope? = null

    @Json(name = "complete_units") var completeUnits: List<TerseUnitJson>? = null

    @Transient
    private var completeUnitItems: List<NamedEntry>? = null

    /**
     * Null when completeUnits is null; an empty stored list gives a new empty list.
     */
    override val prerequisites: List<NamedEntry>?
        get() = completeUnits?.map { it }?.toMutableList()

    override val passPercentage: Int?
        get() = this.completeUnitPercentage

    override val completionRule: CompletionRule?
        get() = this.completionRules

    override val allowRetake: Boolean?
        get() = this.sequential

    override val ruleScope: AssignmentScope?
        get() = this.scoreCalculation

    @Json(name = "prerequisite_rule_sets") var prerequisiteRuleSets: List<PrerequisiteJson>? = null

    @Transient
    private var prerequisiteRuleSetItems: List<Slot>? = null

    /**
     * sectionItems reads the "prerequisite_rule_sets" list, while assignments reads the
     * "prerequisites" list held in _prerequisites.
     */
    override val sectionItems: List<Slot>?
        get() = prerequisiteRuleSets?.map { it }?.toMutableList()

    @Json(name = "prerequisites") var _prerequisites: List<PrerequisiteJson>? = null

    @Transient
    private var prerequisiteItems: List<Slot>? = null

    override val assignments: List<Slot>?
        get() = _prerequisites?.map { it }?.toMutableList()

    @Json(name = "score_units") var scoreUnits: List<TerseUnitJson>? = null

    @Transient
    private var scoreUnitItems: List<NamedEntry>? = null

    override val sections: List<NamedEntry>?
        get() = scoreUnits?.map { it }?.toMutableList()
}
