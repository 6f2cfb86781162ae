/*
 * Turns a search list item into a shared stream. Unit items load their unit from the course
 * repository and pass it through CourseUnitFetch and ItemResultMapper. Every other item gives an
 * empty stream.
 */
package search

import app.sharing.CreateOnceFirstSubscriber

import app.search.items.ListItem
import mappers.ItemResultMapper
import app.rx.SharedStream
import app.rx.asSafeFlow

class SearchItemMapper(val viewModel: SearchViewModel) :
    (ListItem) -> SharedStream<CreateOnceFirstSubscriber, Any> {

    override fun invoke(item: ListItem): SharedStream<CreateOnceFirstSubscriber, Any> {
        // Only unit items carry a course and unit to fetch.
        if (item !is ListItem.UnitItem) {
            return SharedStream.empty()
        }

        val courseId = item.result.course.id
        val unitIndex = item.result.unit.index

        val stream = viewModel.courseRepository.unitObservable(courseId, unitIndex)
            .map(CourseUnitFetch(viewModel, courseId, unitIndex))
            .map(ItemResultMapper(item, 7))

        return stream.asSafeFlow()
    }
}
