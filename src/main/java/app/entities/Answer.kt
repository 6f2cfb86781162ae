package app.entities

/** One stored answer option of a question; key and value are never null. */
interface Answer {
    val isEnabled: Boolean?
    val key: String
    val value: String
    val position: Int?
    val label: String?
}
