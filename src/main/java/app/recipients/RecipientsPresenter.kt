package app.recipients

import app.account.ContentApi
import app.task.TaskMode
import app.task.TaskViewModel
import recipients.RecipientItem
import screen.ScreenNavigator

/**
 * The audience picker of a new discussion: searches the courses and groups a topic can go to.
 */
class RecipientsPresenter(
    val router: ScreenNavigator,
    val useCase: ContentApi
) : TaskViewModel() {

    val searchTask: TaskViewModel.Task<String, List<RecipientItem>> = createTask(TaskMode.SWITCH) { query: String ->
        useCase.getItemDetail(query)
    }
}
