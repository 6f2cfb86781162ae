/*
 * The three values a message's folder property can hold.
 */
package app.messages

enum class MessageFolder {
    all, inbox, sent
}
