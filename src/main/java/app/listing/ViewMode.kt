/*
 * Chooses between list and grid layout, as held in ListSettings.viewMode.
 */
package app.listing

enum class ViewMode {
    LIST, GRID
}
