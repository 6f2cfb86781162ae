/*
 * Declares a string-keyed extras map and a Long timestamp, both read-only.
 */
package app.content

interface Metadata {
    val extras: Map<String, String>
    val timestamp: Long
}
