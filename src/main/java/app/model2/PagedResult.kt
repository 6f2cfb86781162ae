/*
 * Read-only view of one page of Person results with paging totals; every value may be null.
 */
package app.model2

interface PagedResult {
    fun getItems(): List<Person>?
    fun getTotal(): Int?
    fun getPage(): Int?
    fun getPageSize(): Int?
    fun getTotalPages(): Int?
}
