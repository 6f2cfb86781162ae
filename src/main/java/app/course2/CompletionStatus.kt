package app.course2

//unit related classes
enum class CompletionStatus {
    /**
     * unknown leads, so it holds ordinal zero; names must match exactly for valueOf.
     */
    unknown,
    completed,
    incomplete,
    pending,
    not_attempted,
    failed
}
