package app.profile

import app.rx.ErrorRelay
import app.rx.NonZeroCounterFlow
import app.rx.SharedStream
import app.rx.withErrorTracking
import app.rx.withTransformer
import app.sharing.CreateOnceFirstSubscriber
import content.Course
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Loads the summary of the profile's user; a failed load is reported to errors and ends the
 * stream. With no user set, nothing is loaded.
 */
class UserProfileLoader(
    private val viewModel: ProfileViewModel,
    private val counter: NonZeroCounterFlow,
    private val errors: ErrorRelay,
) : (Unit) -> SharedStream<CreateOnceFirstSubscriber, Course> {
    override fun invoke(it: Unit): SharedStream<CreateOnceFirstSubscriber, Course> =
        SharedStream(
            (viewModel.userProfile?.let { user -> viewModel.useCase.getUserSummary(user.id) } ?: Observable.empty())
                .withTransformer(counter)
                .withErrorTracking(errors)
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread()),
            CreateOnceFirstSubscriber
        )
}
