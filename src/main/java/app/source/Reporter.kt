/*
 * Receives reports tied to a file position, a scope kind, an optional event id and an optional
 * message; NoOpReporter is disabled and ignores every report.
 */
package app.source

interface Reporter {
    val isEnabled: Boolean

    fun report(
        filePath: String,
        position: SourcePosition,
        eventId: String?,
        scopeKind: LoaderBuilder,
        message: String?,
    )

    object NoOpReporter : Reporter {
        override val isEnabled: Boolean = false
        override fun report(
            filePath: String,
            position: SourcePosition,
            eventId: String?,
            scopeKind: LoaderBuilder,
            message: String?
        ) = Unit
    }
}
