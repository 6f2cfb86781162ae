/*
 * The scope of tests and assignments, read through CompletionSettings.ruleScope.
 */
package app.course2

enum class AssignmentScope {
    unknown,
    all_tests_assignments,
    tests_only,
    specific_tests_assignments
}
