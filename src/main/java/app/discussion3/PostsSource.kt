/*
 * Returns a copy of the view model's cached discussion rows wrapped in Nullable, ignoring its
 * input.
 */
package app.discussion3

import nullable.Nullable
import forum.model.DiscussionSummary as DiscussionItem

class PostsSource(private val viewModel: DiscussionListViewModel) : (Unit) -> Nullable<List<DiscussionItem>> {
    override fun invoke(value: Unit): Nullable<List<DiscussionItem>> {
        return Nullable(viewModel.discussions.toList())
    }
}
