package app.course.progress

interface UnitSummary {

  /**
   * The only non-null count. completedCount and totalItems may be null.
   */
  val totalCount: Int
  val title: String?
  val description: String?
  val subtitle: String?
  val name: String?
  val rank: Int?
  val unit: UnitData?
  val completedCount: Int?
  val totalItems: Int?
  val lastUpdated: Long?
}
