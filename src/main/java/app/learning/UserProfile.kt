/*
 * Profile contract giving named items, a title and login settings, each possibly null.
 */
package app.learning

interface UserProfile {
    fun getItems(): List<NamedItem>?
    fun getTitle(): String?
    fun getSettings(): LoginSettings?
}
