package app.messages

/**
 * A message's sender or addressee. Every text may be null when the server left it out.
 */
interface Recipient {

    val email: String?
    val id: Int
    val name: String?
    val avatarUrl: String?
    val displayName: String?
}
