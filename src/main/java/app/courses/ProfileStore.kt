package app.courses

import app.profile.UserProfileDb
import content.Course
import io.reactivex.rxjava3.core.Observable

/** The stored profile of the signed-in user. */
interface ProfileStore {
    fun observeProfile(): Observable<List<UserProfileDb>>
    fun saveProfile(profile: Course)
    fun loadProfiles(): List<UserProfileDb>
    fun markFirstSeen()
}
