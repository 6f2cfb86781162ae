package content

/**
 * Adds three optional text fields to BaseItem; implementers supply both sets.
 */
interface CourseItem : BaseItem {
    val slug: String?
    val summary: String?
    val label: String?
}
