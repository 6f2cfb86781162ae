/*
 * Shows an error dialog for the wrapped throwable; an empty wrapper returns early and shows
 * nothing.
 */
package app.messages2

import nullable.Nullable

class ShowErrorLambda(
    private val owner: MessageSingleFragment
) : Function1<@ParameterName("error") Nullable<Throwable>, Unit> {
    override operator fun invoke(error: Nullable<Throwable>) {
        owner.dialogManager.buildError((error.value as Throwable?) ?: return)
    }

}
