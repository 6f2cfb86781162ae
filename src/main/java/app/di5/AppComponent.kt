package app.di5

import app.account.ContentApi
import app.account.GradesApi
import app.account.SessionApi
import app.account.TestApi
import app.account.UnitApi
import app.account.UnitSyncApi
import app.account.UserApi
import app.injection.ServiceRegistry
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The use cases the service modules build, handed to the view-model definitions. Each is resolved
 * from the registry's Koin on first read.
 */
class AppComponent : KoinComponent {
    val userApi: UserApi by inject()
    val sessionApi: SessionApi by inject()
    val messagesApi: GradesApi by inject()
    val unitApi: UnitApi by inject()
    val unitSyncApi: UnitSyncApi by inject()
    val testApi: TestApi by inject()
    val discussionUtils: ContentApi by inject()

    override fun getKoin(): Koin = ServiceRegistry.koinInstance.koin
}
