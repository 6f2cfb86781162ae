/*
 * Reads and writes UnitRulesJson as a JSON object with eight keys. fromJson reads each known key
 * into a local value plus a flag recording that the key appeared, and skips unknown keys. After
 * the object ends, it copies only the flagged values onto a new UnitRulesJson, so absent keys keep
 * the class defaults. toJson writes all eight keys in a fixed order. The two TerseUnitJson lists
 * share one list adapter, and the two PrerequisiteJson lists share another.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.course2.AssignmentScope
import app.course2.CompletionRule

class UnitRulesJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UnitRulesJson>() {
    public override fun fromJson(reader: JsonReader): UnitRulesJson {
        reader.beginObject()
        var completeUnits: List<TerseUnitJson>? = null
        var prerequisiteRuleSets: List<PrerequisiteJson>? = null
        var prerequisites: List<PrerequisiteJson>? = null
        var scoreUnits: List<TerseUnitJson>? = null
        var completeUnitPercentage: Int? = null
        var completionRules: CompletionRule? = null
        var scoreCalculation: AssignmentScope? = null
        var sequential: Boolean? = null
        // The flags separate an absent key from one sent as null. Both give null here, because
        // every UnitRulesJson default is null, but a non-null default would survive only when its
        // key is absent.
        var completeUnitsSet = false
        var prerequisiteRuleSetsSet = false
        var prerequisitesSet = false
        var scoreUnitsSet = false
        var completeUnitPercentageSet = false
        var completionRulesSet = false
        var scoreCalculationSet = false
        var sequentialSet = false

        while (reader.hasNext()) {
            // The index is the key's position in options, so these branches and the options list
            // must stay in the same order; a repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    completeUnits = completeUnitsAdapter.fromJson(reader)
                    completeUnitsSet = true
                }
                1 -> {
                    // prerequisite_rule_sets reuses the prerequisites adapter because both keys
                    // hold lists of PrerequisiteJson.
                    prerequisiteRuleSets = prerequisitesAdapter.fromJson(reader)
                    prerequisiteRuleSetsSet = true
                }
                2 -> {
                    prerequisites = prerequisitesAdapter.fromJson(reader)
                    prerequisitesSet = true
                }
                3 -> {
                    // score_units likewise reuses the complete_units adapter.
                    scoreUnits = completeUnitsAdapter.fromJson(reader)
                    scoreUnitsSet = true
                }
                4 -> {
                    completeUnitPercentage = completeUnitPercentageAdapter.fromJson(reader)
                    completeUnitPercentageSet = true
                }
                5 -> {
                    completionRules = completionRulesAdapter.fromJson(reader)
                    completionRulesSet = true
                }
                6 -> {
                    scoreCalculation = scoreCalculationAdapter.fromJson(reader)
                    scoreCalculationSet = true
                }
                7 -> {
                    sequential = sequentialAdapter.fromJson(reader)
                    sequentialSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        val result = UnitRulesJson()
        if (completeUnitsSet) {
            result.completeUnits = completeUnits
        }
        if (prerequisiteRuleSetsSet) {
            result.prerequisiteRuleSets = prerequisiteRuleSets
        }
        if (prerequisitesSet) {
            // The "prerequisites" key lands in _prerequisites, which the model exposes as
            // assignments.
            result._prerequisites = prerequisites
        }
        if (scoreUnitsSet) {
            result.scoreUnits = scoreUnits
        }
        if (completeUnitPercentageSet) {
            result.completeUnitPercentage = completeUnitPercentage
        }
        if (completionRulesSet) {
            result.completionRules = completionRules
        }
        if (scoreCalculationSet) {
            result.scoreCalculation = scoreCalculation
        }
        if (sequentialSet) {
            result.sequential = sequential
        }

        return result
    }

    override public fun toJson(writer: JsonWriter, value: UnitRulesJson?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each adapter is handed null values as they are, so whether keys with a null value appear
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("complete_units")
        completeUnitsAdapter.toJson(writer, value.completeUnits)
        writer.name("prerequisite_rule_sets")
        prerequisitesAdapter.toJson(writer, value.prerequisiteRuleSets)
        writer.name("prerequisites")
        // Written from _prerequisites, the same field fromJson fills for this key, so a
        // read-then-write keeps each list under its original key.
        prerequisitesAdapter.toJson(writer, value._prerequisites)
        writer.name("score_units")
        completeUnitsAdapter.toJson(writer, value.scoreUnits)
        writer.name("complete_unit_percentage")
        completeUnitPercentageAdapter.toJson(writer, value.completeUnitPercentage)
        writer.name("completion_rules")
        completionRulesAdapter.toJson(writer, value.completionRules)
        writer.name("score_calculation")
        scoreCalculationAdapter.toJson(writer, value.scoreCalculation)
        writer.name("sequential")
        sequentialAdapter.toJson(writer, value.sequential)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UnitRulesJson)"

    private val options: JsonReader.Options = JsonReader.Options.of("complete_units",
        "prerequisite_rule_sets", "prerequisites", "score_units", "complete_unit_percentage",
        "completion_rules", "score_calculation", "sequential")

    /**
     * The trailing name is what Moshi reports if it cannot find an adapter for the type; it is not
     * a JSON key, which is why this adapter also serves score_units.
     */
    private val completeUnitsAdapter: JsonAdapter<List<TerseUnitJson>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TerseUnitJson::class.java), emptySet(),
        "_complete_units")

    private val prerequisitesAdapter: JsonAdapter<List<PrerequisiteJson>?> = moshi.adapter(Types.newParameterizedType(List::class.java, PrerequisiteJson::class.java), emptySet(),
        "_prerequisite_rule_sets")

    /**
     * The boxed Integer type makes Moshi return an adapter that accepts JSON null, so an explicit
     * null percentage is stored rather than rejected.
     */
    private val completeUnitPercentageAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "complete_unit_percentage")

    private val completionRulesAdapter: JsonAdapter<CompletionRule?> = moshi.adapter(CompletionRule::class.java,
        emptySet(), "completion_rules")

    private val scoreCalculationAdapter: JsonAdapter<AssignmentScope?> = moshi.adapter(AssignmentScope::class.java,
        emptySet(), "score_calculation")

    /**
     * Boolean likewise uses the boxed type, so sequential can be read as null.
     */
    private val sequentialAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "sequential")
}
