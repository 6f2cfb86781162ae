/*
 * Completion configuration: the rule and its scope, the sections, assignments and prerequisites
 * involved, whether retakes are allowed, and the pass percentage.
 */
package app.course2

interface CompletionSettings {
    val completionRule: CompletionRule?
    val sections: List<NamedEntry>?
    val assignments: List<Slot>?

    val prerequisites: List<NamedEntry>?
    val ruleScope: AssignmentScope?
    val sectionItems: List<Slot>?
    val allowRetake: Boolean?
    val passPercentage: Int?
}
