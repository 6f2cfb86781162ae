/*
 * Builds a MessageGateway from the reachability manager, users repository and messages repository,
 * each resolved from the scope by parameter type.
 */
package app.di3

import app.course.MessageGateway
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BadgeDefinition : Function2<Scope, ParametersHolder, Any> by { scope, _ ->
    MessageGateway(
        reachabilityManager = scope.get(),
        usersRepository = scope.get(),
        messagesRepository = scope.get()
    )
}
