package app.course.units

import app.course2.CompletionStatus
import app.course2.Slot
import app.course2.NamedEntry as TerseUnit
import app.progress.ItemState
import java.util.UUID

/*
 * One row in the sectioned items list. Either a section label, a terse unit
 * (renders as a unit row), or a prerequisite.
 */
class UnitSection {

    /** Section, Unit, and Prerequisite rows. */
    enum class ItemType { Section, Unit, Prerequisite, RuleHeader, CourseRule, UnitRule, TestRule, ScoreRule, PrerequisiteSeparator }

    /**
     * Only the no-arg constructor leaves this unset, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sectionType: ItemType

    /** The rule the row stands for in the completion rules list: the type it was built with. */
    var type: ItemType? = null

    /** Section label, unit name or prerequisite label. */
    var title: String = ""

    /** The terse unit for a [ItemType.Unit] row; null otherwise. */
    var terseUnit: TerseUnit? = null

    /** Only meaningful for a [ItemType.Unit] row. */
    var status: CompletionStatus = CompletionStatus.unknown

    constructor()

    /** A prerequisite row, labelled with the prerequisite's label. */
    constructor(section: ItemType, prerequisite: Slot, uuid: UUID?) {
        // The row type is fixed by which constructor is used; the section argument does not change
        // it.
        this.sectionType = ItemType.Prerequisite
        this.type = section
        this.title = prerequisite.label ?: ""
    }

    /** A unit row from a [terseUnit] and its matching [unit]. */
    constructor(
        section: ItemType,
        terseUnit: TerseUnit,
        unit: ItemState,
        plugState: UUID? = null
    ) {
        this.sectionType = ItemType.Unit
        this.type = section
        this.title = terseUnit.name ?: ""
        this.terseUnit = terseUnit
        // Status comes from the matching item state, not from the terse unit.
        this.status = unit.attemptStatus
    }

    /** A plain section-label row. */
    constructor(section: ItemType, title: String, pinboardRoster: UUID? = null) {
        this.sectionType = ItemType.Section
        this.type = section
        this.title = title
    }

    companion object {
        val RULE_HEADER = ItemType.RuleHeader
        val COURSE_RULE = ItemType.CourseRule
        val UNIT_RULE = ItemType.UnitRule
        val TEST_RULE = ItemType.TestRule
        val SCORE_RULE = ItemType.ScoreRule
        val PREREQUISITE = ItemType.Prerequisite
        val PREREQUISITE_SEPARATOR = ItemType.PrerequisiteSeparator

        /**
         * Joins a section's terse units with their matching items into
         * UnitSections, skipping any unit without a matching item.
         */
        fun matchUnits(type: ItemType, units: List<TerseUnit>, raceTrackUnits: List<ItemState>): List<UnitSection> {
            // Keeps the order of units and uses the first item state whose itemId matches. Units
            // with no match are dropped, and empty input gives an empty list.
            return units
                .mapNotNull { unit ->
                    val raceTrackUnit =
                        raceTrackUnits.find { it.itemId == unit.id } ?: return@mapNotNull null
                    UnitSection(type, unit, raceTrackUnit, null)
                }
        }
    }
}
