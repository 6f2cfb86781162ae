package app.content3

import content.Course
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the signed-in user in the local database.
 */
class UserDidSignInCoroutine(private val session: DefaultUserSession, private val user: Course) {

    /**
     * The user is handed to dbUsers.save as given; nothing here checks for an existing row.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        session.dbUsers.save(user)
    }
}
