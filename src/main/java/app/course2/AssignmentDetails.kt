/*
 * Assignment details that wrap an Assignment; their texts are mutable, while their display
 * attributes are read-only.
 */
package app.course2

interface AssignmentDetails {
    var title: String?
    var subtitle: String?
    var note: String?
    var assignment: Assignment?
    val icon: String?
    val color: String?
    val reference: String?
    val isActive: Boolean?
    val attempts: Int?
    val code: String?
}
