/*
 * A navigation target identified by a string key.
 */
package navigation

interface Resource {
    val key: String
}
