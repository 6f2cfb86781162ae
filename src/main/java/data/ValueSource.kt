/*
 * Exposes a single string value to implementers such as StringValue.
 */
package data

interface ValueSource {
    val value: String
}
