/*
 * Pairs a tab's changeable title with the factory that builds its fragment.
 */
package app.tabs

data class TabConfig(
    var title: String,
    var factory: () -> TabFragment
) {
    val initialTitle: String = title  // Never changes

}
