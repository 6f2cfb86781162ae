/*
 * Reuses MessagesViewModel unchanged, giving the sent folder fragment its own view model type to
 * inject.
 */
package app.mapping2

import app.account.GradesApi
import scheduling.SchedulerProvider
import screen.ScreenNavigator

class SentMessagesViewModel(
    router: ScreenNavigator,
    schedulers: SchedulerProvider,
    useCase: GradesApi
) : MessagesViewModel(router, schedulers, useCase)
