package app.platform

/**
 * Why an answer is checked: while taking a test, or when a unit is completed.
 */
enum class QuestionContext {
    TEST,
    UNIT_COMPLETION
}
