package app.profile

import app.rx.SharedStream
import app.sharing.CreateOnceFirstSubscriber
import com.ixnolor.android.core.domain.entities.user.responses.UserEvent
import content.Course
import stream.ObservableTimeout
import stream.RetryPolicy
import java.util.concurrent.TimeUnit

/**
 * Loads the events of the loaded profile's user through [EventLoader]: 30 s for an answer, sent
 * again twice, and a failed load gives no list.
 */
class ProfileEventsMapper(private val viewModel: ProfileViewModel) :
    (Course) -> SharedStream<CreateOnceFirstSubscriber, List<UserEvent>> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(user: Course): SharedStream<CreateOnceFirstSubscriber, List<UserEvent>> =
        EventLoader(viewModel, ObservableTimeout(30, TimeUnit.SECONDS), RetryPolicy(2))(Unit)
            as SharedStream<CreateOnceFirstSubscriber, List<UserEvent>>
}
