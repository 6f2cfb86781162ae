package app.profile

import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber
import com.ixnolor.android.core.domain.entities.user.responses.UserEvent
import content.Course
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Loads the events of the loaded profile's user; a failed load gives an empty list.
 */
class ProfileEventsMapper(private val viewModel: ProfileViewModel) :
    (Course) -> SharedStream<CreateOnceFirstSubscriber, List<UserEvent>> {
    override fun invoke(user: Course): SharedStream<CreateOnceFirstSubscriber, List<UserEvent>> =
        SharedStream(viewModel.useCase.getUserEvents(user.id).onErrorReturnItem(emptyList()).observeOn(AndroidSchedulers.mainThread()), CreateOnceFirstSubscriber)
}
