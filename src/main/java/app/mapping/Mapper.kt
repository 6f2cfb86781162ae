package app.mapping

import app.profile.UserProfileDb
import content.Course

/** The signed-in user's profile to and from its stored row (UserProfileDb). */
object Mapper {

    /** A new row for [profile]; [seen] is the row's first-seen flag (null: not set). */
    fun map(profile: Course, seen: Boolean?): UserProfileDb = UserProfileDb().apply { this.seen = seen }

    /** A copy of [stored] detached from its Realm; a null [seen] keeps the stored flag. */
    fun map(stored: UserProfileDb, seen: Boolean?): UserProfileDb = UserProfileDb().apply { this.seen = seen ?: stored.seen }
}
