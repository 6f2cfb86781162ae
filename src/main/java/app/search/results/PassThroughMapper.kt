package app.search.results

import search.SearchViewModel.QueryEvent

/**
 * Maps each query event to itself.
 */
object PassThroughMapper : (QueryEvent) -> QueryEvent {

    /**
     * Returns the same event unchanged, so a mapped stream mirrors its source.
     */
    override fun invoke(event: QueryEvent): QueryEvent {
        return event
    }
}
