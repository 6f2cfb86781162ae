package unitsupport

import app.course2.ContentKind
import app.course2.CourseUnit

/**
 * Unit kinds whose content may be shown in dark colours. Only content written in the platform's
 * own editor is; web pages, embeds and files keep the colours their authors gave them.
 */
object SupportedUnitTypes {
    private val darkModeKinds = setOf(ContentKind.unit)

    fun isSupported(unit: CourseUnit): Boolean = unit.contentKind in darkModeKinds
}
