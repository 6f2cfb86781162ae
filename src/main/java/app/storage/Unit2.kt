/*
 * Keeps a course's completion settings as a Realm object and hands them back through
 * CompletionSettings. from() copies incoming settings into a new, unmanaged Unit2: the rule and
 * scope become enum names, and the unit and slot lists become Category and Score rows. The getters
 * reverse this, pairing each stored field with one interface property.
 */
package app.storage

import app.course2.AssignmentScope
import app.course2.CompletionRule
import app.course2.CompletionSettings
import app.course2.NamedEntry
import app.course2.Slot
import io.realm.RealmList
import io.realm.RealmObject

/**
 * A course's stored completion rules (CourseRealm.unitList). Rule and scope are stored as their
 * names; an unknown or missing name reads as null.
 */
open class Unit2 : RealmObject(), CompletionSettings {
    var completeUnitPercentage: Int? = null
    var prerequisiteScores: RealmList<Score> = RealmList()
    var prerequisiteRuleSets: RealmList<Score> = RealmList()
    var sequential: Boolean? = null
    var completionRules: String? = null
    var completeUnits: RealmList<Category> = RealmList()
    var scoreCalculation: String? = null
    var scoreUnits: RealmList<Category> = RealmList()

    /**
     * Each constant's name is compared to the stored text; a name no constant has gives null
     * rather than an exception.
     */
    override val completionRule: CompletionRule?
        get() = CompletionRule.values().firstOrNull { it.name == completionRules }

    /** The units that must be completed (certain_units rule). */
    override val prerequisites: List<NamedEntry>
        get() = completeUnits

    override val sections: List<NamedEntry>
        get() = scoreUnits

    /**
     * Assignments read from prerequisiteScores and sectionItems from prerequisiteRuleSets, so the
     * field names do not match what they hold.
     */
    override val assignments: List<Slot>
        get() = prerequisiteScores

    override val sectionItems: List<Slot>
        get() = prerequisiteRuleSets

    override val ruleScope: AssignmentScope?
        get() = AssignmentScope.values().firstOrNull { it.name == scoreCalculation }

    override val allowRetake: Boolean?
        get() = sequential

    override val passPercentage: Int?
        get() = completeUnitPercentage

    companion object {
        /** The stored copy of a course's completion [rules] as the server sends them. */
        fun from(rules: CompletionSettings) = Unit2().apply {
            // The pass percentage goes to completeUnitPercentage and allowRetake to sequential;
            // passPercentage and allowRetake read them back.
            completeUnitPercentage = rules.passPercentage
            sequential = rules.allowRetake
            completionRules = rules.completionRule?.name
            scoreCalculation = rules.ruleScope?.name
            // A null list in rules leaves its RealmList empty. Each entry is copied into a new
            // Category with only its id and name.
            rules.prerequisites?.forEach { unit -> completeUnits.add(Category().apply { id = unit.id; name = unit.name }) }
            rules.sections?.forEach { unit -> scoreUnits.add(Category().apply { id = unit.id; name = unit.name }) }
            // Each slot's index is stored in points and its maxScore in maxPoints.
            rules.assignments?.forEach { slot -> prerequisiteScores.add(Score().apply { label = slot.label; points = slot.index; maxPoints = slot.maxScore }) }
            rules.sectionItems?.forEach { slot -> prerequisiteRuleSets.add(Score().apply { label = slot.label; points = slot.index; maxPoints = slot.maxScore }) }
        }
    }
}
