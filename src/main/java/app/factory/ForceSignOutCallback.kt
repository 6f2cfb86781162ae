package app.factory

class ForceSignOutCallback(private val presenter: AppFlowPresenter) : Function1<Unit, Unit> {

    override fun invoke(param: Unit) {
        // Replay a sign-out that arrived while it could not be handled
        val state = presenter.state
        // The flag is cleared before replaying; handleSignedOutEvent sets it again unless the
        // client is too old.
        if (state.isPendingForceSignOutHandling) {
            state.isPendingForceSignOutHandling = false
            presenter.handleSignedOutEvent(presenter.forceSignOutParams)
        }
    }
}
