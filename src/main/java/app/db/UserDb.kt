package app.db

/**
 * The users stored on this device. AccountRepository rebuilds the saved account of the signed-in
 * user (the first one) from it when the account list is empty but credentials are kept.
 */
interface UserDb {

    fun getUsers(): List<User>

    interface User {
        val id: Int
        val username: String?
    }
}
