/*
 * Describes mutable list preferences: sort field and direction, ranking mode, an optional item
 * limit, view mode and exit-button positions.
 */
package app.listing

interface ListSettings {
    var direction: SortDirection
    val isEnabled: Boolean
    var limit: Int?
    var rankingMode: RankingMode

    fun setExpanded(expanded: Boolean)

    var sortField: SortField
    var lastPosition: UnitExitFullScreenButtonPosition
    var viewMode: ViewMode
    var fullScreenPosition: UnitExitFullScreenButtonPosition?
}
