package app.messages

/**
 * Every getter returns a non-null String or Int, including the avatar URL.
 */
interface Recipient {

    fun getEmail(): String
    fun getId(): Int
    fun getName(): String
    fun getAvatarUrl(): String
    fun getDisplayName(): String
}
