/*
 * Forces a user-triggered reload of the fragment's course list on each call.
 */
package courses.adapter

class RefreshOnSortChange(private val fragment: CourseListFragment) : (Unit) -> Unit {
    override fun invoke(u: Unit) {
        fragment.reload(forceReload = true, triggeredByUser = true)
    }
}
