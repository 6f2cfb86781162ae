package app.search.results

import search.SearchViewModel.Action

/**
 * Maps each query event to itself.
 */
object PassThroughMapper : (Action) -> Action {

    /**
     * Returns the same event unchanged, so a mapped stream mirrors its source.
     */
    override fun invoke(event: Action): Action {
        return event
    }
}
