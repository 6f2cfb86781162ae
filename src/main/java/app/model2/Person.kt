/*
 * Read-only name, contact and display data for a person; every value may be null.
 */
package app.model2

interface Person {
    fun getFirstName(): String?
    fun getLastName(): String?
    fun getEmail(): String?
    fun getPhone(): String?
    fun getAvatarUrl(): String?
    fun getDisplayName(): String?
}
