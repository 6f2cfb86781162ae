package app.course.progress

interface UnitSummary {

  /**
   * The only non-null value is fileId; course() is null when the file belongs to no course.
   */
  fun fileId(): Int
  fun getName(): String?
  fun size(): Long?
  fun type(): String?
  fun courseId(): Int?
  fun originalCourseId(): Int?
  fun uploadedOn(): Int?
  fun status(): String?
  fun url(): String?
  fun course(): UnitData?
}
