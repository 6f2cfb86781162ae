/*
 * Four content kinds, as enum constants written in lowercase.
 */
package app.content

enum class ContentType {
    message, discussion, assignment, testevidence
}
