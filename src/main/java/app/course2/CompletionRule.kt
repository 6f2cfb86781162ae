/*
 * The kinds of completion rule, read through CompletionSettings.completionRule.
 */
package app.course2

enum class CompletionRule {
    unknown,
    all_units,
    certain_units,
    unit_percentage,
    test_passed
}
