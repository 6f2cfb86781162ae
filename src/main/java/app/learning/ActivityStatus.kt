/*
 * Lists three activity states, with ordinals running from unknown (0) to inactive (2).
 */
package app.learning

enum class ActivityStatus {
    unknown,
    active,
    inactive
}
