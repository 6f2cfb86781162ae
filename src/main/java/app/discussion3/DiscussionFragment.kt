/*
 * Shows one discussion's posts and drives their loading and deletion through the view model's
 * refresh and delete transformers. The refresh input merges three sources: an initial request,
 * reload signals from reloadSubject, and params mapped from each delete result. Each refresh
 * output replaces the adapter's rows. Delete taps flow through deleteEvents into the delete
 * transformer. Errors from either transformer open an error dialog, and the refresh transformer's
 * loading flag toggles the spinner.
 */
package app.discussion3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.AppRoute
import app.factory.CategoryScreenFactory
import app.factory.ReplyScreenFactory
import app.factory.ThreadScreenFactory
import app.fileviewer.FileSource
import app.media.DialogBuilder
import app.rx.asSafeFlow
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentDiscussionBinding
import com.ixnolor.android.application.databinding.ItemDiscussionPostBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import forum.model.DiscussionSummary as DiscussionItem
import forum.model.ForumPost
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import screen.BaseScreen

/**
 * DISCUSSION_SINGLE: the topic of a discussion and its replies and comments. Own posts can be
 * edited (tap) and deleted; any post can be answered. The set-up action ([SetRecipientAction])
 * puts the discussion into the view model.
 */
class DiscussionFragment : BaseFragment(R.layout.fragment_discussion) {
    val dialogManager: DialogBuilder by inject()

    /**
     * The delegate binds the fragment's view, so binding is usable only while the view exists,
     * from onViewCreated on.
     */
    val binding by FragmentViewBindingDelegate(this, FragmentDiscussionBinding::bind)
    /**
     * Koin's viewModel delegate keeps one instance per fragment, so its state survives the view
     * being recreated.
     */
    val viewModel by viewModel<DiscussionListViewModel>()

    /**
     * Built with the fragment rather than its view, so rows last across view recreation until a
     * refresh replaces them.
     */
    val adapter = PostsAdapter()

    /** Posts whose delete button was tapped. */
    val deleteEvents = PublishSubject.create<ForumPost>()

    /** Opens the editor: a new topic for null, else the given post of this discussion. */
    fun openEditor(post: ForumPost?) {
        // With no discussion in state the id falls back to 0.
        val discussionId = viewModel.state.discussion?.discussionId?.toInt() ?: 0
        val factory = if (post == null) ThreadScreenFactory else ReplyScreenFactory(post, discussionId)
        // Opens through the view model's router, unlike the attachment tap, which uses
        // navigationContainer.
        viewModel.router.show(BaseScreen(AppRoute.DISCUSSION_EDIT, factory))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.containerDiscussion, null)
        binding.toolbar.title = viewModel.state.discussion?.title
        binding.toolbar.leftButton.setOnClickListener { navigateBack() }
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter

        // The editor and the reply screen hand back the id of what they posted.
        viewModel.router.createScreen(DiscussionListViewModel.POST_REQUEST_KEY, ReloadSignalHandler(viewModel))
        // Both request keys get the same handler type, so a new post and a reply take one path.
        viewModel.router.createScreen(DiscussionListViewModel.REPLY_REQUEST_KEY, ReloadSignalHandler(viewModel))

        val deleteTask = viewModel.deletePostTransformer
        // Nothing subscribes to this until it is merged into the refresh input below; each delete
        // result then becomes refresh params.
        val afterDelete = deleteTask.output.map { ToggleResultMapper(viewModel, viewModel.state.refreshParams)(it) }
        deleteTask.run(deleteEvents.asSafeFlow())

        // Each signal becomes a forced reload with the sort current at that moment; the emitted
        // value itself is ignored.
        val reloads = viewModel.reloadSubject.map {
            DiscussionListViewModel.RefreshParams(reload = true, sort = viewModel.state.refreshParams.sort)
        }
        val refreshTask = viewModel.refreshTransformer
        // Each output replaces all rows and redraws the whole list.
        refreshTask.output.subscribe { rows ->
            adapter.rows = rows
            adapter.notifyDataSetChanged()
        }.addTo(disposables)
        // A post or reply sent while this view was away (reloadRequested) is loaded on coming back.
        val first = viewModel.state.refreshParams.copy(reload = viewModel.reloadRequested).also { viewModel.reloadRequested = false }
        // Starts with the initial params, then interleaves reload and post-delete params as they
        // arrive. Example: on returning after a reply, first has reload=true and the kept sort,
        // and a later reload signal gives the same.
        refreshTask.run(Observable.merge(Observable.just(first), reloads, afterDelete).asSafeFlow())

        refreshTask.isLoading.subscribeOnNext { binding.progressSpinner.visibility = if (it) View.VISIBLE else View.GONE }.addTo(disposables)
        // A trigger with a non-null value counts as a failure; the cast assumes that value is a
        // Throwable.
        refreshTask.triggers.filter { it.value != null }.subscribeOnNext { dialogManager.buildError(it.value as Throwable) }.addTo(disposables)
        deleteTask.triggers.filter { it.value != null }.subscribeOnNext { dialogManager.buildError(it.value as Throwable) }.addTo(disposables)
    }

    /**
     * Inner so each row can reach the fragment's view model, deleteEvents, openEditor and
     * navigationContainer.
     */
    inner class PostsAdapter : RecyclerView.Adapter<PostsAdapter.ViewHolder>() {
        var rows: List<DiscussionItem> = emptyList()

        inner class ViewHolder(val binding: ItemDiscussionPostBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemDiscussionPostBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val post = rows[position].post
            holder.binding.textViewAuthor.text = post.authorLine
            holder.binding.textViewTitle.text = post.title
            // Legacy mode separates block-level HTML elements with blank lines.
            holder.binding.textViewBody.text = HtmlCompat.fromHtml(post.body, HtmlCompat.FROM_HTML_MODE_LEGACY)
            holder.binding.textViewAttachment.text = post.groupName
            // The attachment row shows only when groupId is set; its text is set from groupName
            // either way.
            holder.binding.textViewAttachment.visibility = if (post.groupId != null) View.VISIBLE else View.GONE
            // The attachment's address and name open in the unified file viewer.
            holder.binding.textViewAttachment.setOnClickListener {
                navigationContainer.show(BaseScreen(AppRoute.UNIFIED_FILE_VIEWER, CategoryScreenFactory(FileSource(post.groupDescription, post.groupName))))
            }
            // isCurrent gates both this delete button and the edit tap on the row.
            holder.binding.buttonDelete.visibility = if (post.isCurrent) View.VISIBLE else View.GONE
            holder.binding.buttonDelete.setOnClickListener {
                // State is written before the event, so anything reading postToEditOrDelete while
                // handling it sees this post.
                viewModel.state.postToEditOrDelete = post
                deleteEvents.onNext(post)
            }
            holder.binding.buttonReply.setOnClickListener { SendCommentNotification(viewModel)(post) }
            // Taps on others' posts do nothing.
            holder.itemView.setOnClickListener { if (post.isCurrent) openEditor(post) }
        }
    }
}
