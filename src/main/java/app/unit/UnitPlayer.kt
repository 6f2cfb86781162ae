/*
 * Declares a unit player contract made of display and option settings, a readiness check, and a
 * course state subject. It also covers loading, preloading and loading-state changes, each
 * returning a DomainLoginResult stream; preloadUnit, unlike loadUnit, accepts a null courseId.
 */
package app.unit

import app.account.DomainLoginResult
import session.SignOutReason
import io.reactivex.rxjava3.subjects.BehaviorSubject
import content.Course
import io.reactivex.rxjava3.core.Observable
import nullable.Nullable

interface UnitPlayer {

    /**
     * Defaults to not fullscreen and SignOutReason.None.
     */
    fun setDisplayMode(fullscreen: Boolean = false, displayMode: SignOutReason = SignOutReason.None)
    fun setOptions(includeGoalsDeadlines: Boolean, includeSessionInfo: Boolean)
    fun isReady() : Boolean

    /**
     * A BehaviorSubject hands each new subscriber the current value first.
     */
    fun stateStream(): BehaviorSubject<Nullable<Course>>

    fun loadUnit(
        unitId: String, courseId: String, useCache: Boolean): Observable<DomainLoginResult>
    fun preloadUnit(
        unitId: String, courseId: String?, useCache: Boolean): Observable<DomainLoginResult>
    fun setLoading(isLoading: Boolean): Observable<DomainLoginResult>
}
