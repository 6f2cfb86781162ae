/*
 * Declares a scored record with a nullable flag and a Payload.
 */
package app.content

interface Record {
    val score: Int
    val isFlagged: Boolean?
    val data: Payload
}
