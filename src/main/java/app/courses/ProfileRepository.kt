/*
 * Stores and reads UserProfileDb records in Realm. saveProfile and markFirstSeen check the thread,
 * then run their block in a write transaction via RealmTransactionRunner inside
 * RealmUtils.useRealm. observeProfile emits one snapshot from loadProfiles on subscription and
 * then completes.
 */
package app.courses

import content.Course
import io.reactivex.rxjava3.core.Observable
import app.mapping.Mapper
import app.util4.AppUtils as AppUtils4
import database.RealmUtils
import io.realm.Realm
import app.profile.UserProfileDb

class ProfileRepository : ProfileStore {

    override fun observeProfile(): Observable<List<UserProfileDb>> =
        Observable.create { it.onNext(loadProfiles()); it.onComplete() }

    override fun saveProfile(profile: Course) {
        val block: (Realm) -> Unit = { realm ->
            // Drops the stored profiles before the new one is written
            RealmUtils.useRealm(ProfileFlowQuery(this))
            realm.insertOrUpdate(Mapper.map(profile, null))
        }
        AppUtils4.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner(block))
    }

    /**
     * Each stored row is passed through Mapper.map inside the useRealm block.
     */
    override fun loadProfiles(): List<UserProfileDb> =
        RealmUtils.useRealm { realm ->
            realm.where(UserProfileDb::class.java)
                .findAll()
                .map { Mapper.map(it, null) }
        }

    override fun markFirstSeen() {
        // Only the first stored profile is marked; when there are no profiles, nothing is written.
        val block: (Realm) -> Unit = { realm ->
            realm.where(UserProfileDb::class.java)
                .findAll()
                .firstOrNull()
                ?.setFirstSeen(true)
        }
        AppUtils4.checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        RealmUtils.useRealm(RealmTransactionRunner(block))
    }
}
