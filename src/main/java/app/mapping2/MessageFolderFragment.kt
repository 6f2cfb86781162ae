/*
 * Shows one message folder as a swipeable list and connects its load, reload, delete and click
 * streams. In onViewCreated, the initial params from createMessagesObservable, retries from the
 * RefreshController and reloadMessages calls are merged into refresh params. A switchMap turns
 * each params value into either a server fetch or the list cached in the view model, and the
 * result replaces the adapter's list. A swiped delete dims its row, calls useCase.isPassed, drops
 * the message from the cache on success and asks for a throttled reload of the last folder.
 * Subclasses supply folder and viewModel, and may extend createMessagesObservable, which runs
 * inside onViewCreated.
 */
package app.mapping2

import app.sharing.CreateOnceFirstSubscriber

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.coursetabs.BaseListFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentMessageFolderBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.rx.withErrorTracking
import app.media.DialogBuilder
import app.mapping2.MessagesViewModel.DeleteMessageResult
import app.mapping2.MessagesViewModel.MessagesRefreshParams
import app.course.messages.MessageAdapter
import app.course.messages.MessageItem
import app.messages.MessageFolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.feedback.RefreshController
import app.rx.NonZeroCounterFlow
import app.rx.ErrorRelay
import app.rx.SharedStream
import app.rx.asSafeFlow
import app.rx.observableWithDefault
import app.rx.withTransformer
import app.player.ui.EmptyOrErrorView
import java.util.concurrent.TimeUnit
import androidx.recyclerview.widget.DividerItemDecoration

abstract class MessageFolderFragment : BaseListFragment(R.layout.fragment_message_folder) {

    val binding by viewBinding(FragmentMessageFolderBinding::bind)

    val snackbar: DialogBuilder by inject()

    abstract val folder: MessageFolder

    abstract val viewModel: MessagesViewModel

    /**
     * Kept for the fragment's whole life, so its messages and highlight survive being detached in
     * onPause and reattached in onResume.
     */
    val adapter = MessageAdapter(this)

    /**
     * Receives adapter positions from the delete button in MessageSwipeCallback.
     */
    val deleteRequests = PublishSubject.create<Int>()

    private val reloadRequests = PublishSubject.create<Unit>()

    /**
     * Reloads the shown folder from the server, as a refresh the user did not trigger.
     */
    fun reloadMessages() {
        reloadRequests.onNext(Unit)
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewsHandler: RefreshController

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout

    override val recyclerView: RecyclerView get() = binding.recyclerView

    /**
     * Null when the parent is not a ReportFragment, and then no sent message is highlighted.
     */
    fun getHostFragment(): ReportFragment? = parentFragment as? ReportFragment

    /**
     * The folder defaults to this fragment's own; refreshes after deletes and outside updates pass
     * lastFolder instead.
     */
    protected fun createRefreshParams(
        reload: Boolean,
        triggeredByUser: Boolean,
        folder: MessageFolder = this.folder,
        messageIdToFlash: Int? = null
    ) = MessagesRefreshParams(reload, triggeredByUser, folder, messageIdToFlash)

    open fun createMessagesObservable(): SharedStream<CreateOnceFirstSubscriber, MessagesRefreshParams> {
        // Neither a reload nor user-triggered, so this first pass fetches only when the view
        // model's cache is empty.
        val refreshParams = createRefreshParams(false, false)
        return SharedStream(Observable.just(refreshParams), CreateOnceFirstSubscriber)
    }

    override fun onPause() {
        super.onPause()
        binding.recyclerView.adapter = null
    }

    override fun onResume() {
        super.onResume()
        binding.recyclerView.adapter = adapter
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MessageFolderFragment.adapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        // The instance is not stored here; it gets recyclerView through its constructor.
        MessageSwipeCallback(this, requireContext(), recyclerView)

        val emptyView = EmptyOrErrorView.create(
            binding.containerMessagesFolder,
            R.drawable.ic_info_no_content,
            labelText = getString(R.string.message_list_no_messages)
        )

        val errorView = EmptyOrErrorView.create(
            binding.containerMessagesFolder,
            R.drawable.ic_error_general,
            labelText = getString(R.string.message_list_network_error)
        )

        viewsHandler = RefreshController(
            emptyView,
            errorView,
            binding.swipeRefreshLayout,
            getString(R.string.tap_to_retry),
            disposables
        )

        val bindObservable = createMessagesObservable()
        // Every value from getRefreshState becomes a reload marked as triggered by the user.
        val retryBind = viewsHandler.getRefreshState().map {
            createRefreshParams(true, true)
        }
        val reloads = reloadRequests.asSafeFlow().map { createRefreshParams(true, false) }
        // Every params value sets the highlight before loading, so params without a flash id clear
        // it.
        val bind = SharedStream.merge(bindObservable, retryBind, reloads).doOnNext {
            adapter.highlightedId = it.messageIdToFlash
        }
        val listItemClicks = adapter.events.hide().asSafeFlow()

        // A swiped position is resolved to its message, which stays dimmed while it is being deleted
        val deletePositions = deleteRequests.map { position: Int ->
            position to adapter.messages.getOrNull(position)
        }
        // A position past the end of the list gives null and is dropped here, so no delete runs
        // for it.
        val existingDeletes = deletePositions.filter { it.second != null }
        val deleteMessage = existingDeletes.map { (position, message) ->
            message!!.also {
                it.dimmed = true
                adapter.notifyItemChanged(position)
            }
        }.asSafeFlow()

        val messagesViewModel = viewModel
        val activityIndicator = NonZeroCounterFlow()
        val errorTracker = ErrorRelay()
        val loading = activityIndicator.asSafeFlow()
        val errors = errorTracker.errorStates()
        // Starts at inbox, so the first load of any other folder counts as a folder change.
        var lastFolder = MessageFolder.inbox
        // switchMap follows the latest swiped delete; the default passed here is a
        // failed result for the same message.
        val deleteResults = deleteMessage.switchMap { message: MessageItem ->
            messagesViewModel.useCase.isPassed(message.id)
                .map { success: Boolean ->
                    if (success) {
                        // On success the message also leaves the view model cache, so a later
                        // non-reload pass does not bring it back.
                        messagesViewModel.messages.remove(message)
                    }
                    DeleteMessageResult(success, message)
                }
                .observableWithDefault(DeleteMessageResult(false, message))
        }
        // Each result, success or failure, asks for a reload of the folder shown last.
        val refreshAfterDelete = deleteResults.map {
            MessagesRefreshParams(true, false, lastFolder)
        }
        val messageUpdates = messagesViewModel.useCase.getGradeCount().map {
            MessagesRefreshParams(true, false, lastFolder)
        }
        // Refreshes caused by deletions and outside updates are collapsed within one second
        val refreshDelayed = SharedStream.merge(
            bind,
            SharedStream.merge(messageUpdates.skip(1L).asSafeFlow(), refreshAfterDelete)
                .sample(1000L, TimeUnit.MILLISECONDS)
        )
        var isFirstLoad = true
        // switchMap drops a fetch still in flight when newer params arrive, so only the latest
        // request's list is shown.
        val messages = refreshDelayed.switchMap { params: MessagesRefreshParams ->
            val empty = messagesViewModel.messages.isEmpty()
            // Non-reload params reuse the cache unless it is empty; a recreated view with 5 cached
            // messages shows them without a fetch.
            var request = if (params.reload || empty) {
                // The first load is not reported to the activity indicator
                messagesViewModel.useCase.getGrades(params.folder, params.reload).map { grades -> grades.map(::MessageItem) }
                    .withTransformer(if (isFirstLoad) null else activityIndicator)
                    .withErrorTracking(errorTracker)
                    .map { loaded: List<MessageItem> ->
                        messagesViewModel.messages = loaded.toMutableList()
                        loaded
                    }
            } else {
                Observable.just<List<MessageItem>>(messagesViewModel.messages)
            }
            // Cleared after the first params whichever branch ran, so every later fetch is
            // reported even if the first used the cache.
            isFirstLoad = false
            // The sent fragment's first params have folder sent while lastFolder is inbox, so its
            // list first gets an empty list and then the fetched one.
            val folderChanged = lastFolder != params.folder
            lastFolder = params.folder
            // Switching folders clears the list before the new messages arrive
            if (folderChanged) {
                request = Observable.concat(Observable.just(emptyList<MessageItem>()), request)
            }
            request.observableWithDefault(emptyList())
        }
        // Opening the message happens inside this map; the plain subscribe below ignores the
        // mapped value.
        val messageClicks = listItemClicks.map { messagesViewModel.router.openMessage(it) }

        disposables.add(messages.subscribeOnNext { loadedMessages ->
            val messageIdToFlash = getHostFragment()?.sentMessage?.id
            adapter.messages = loadedMessages.toMutableList()
            adapter.notifyDataSetChanged()
            if ((messageIdToFlash ?: -1) > 0) {
                adapter.highlightedId = messageIdToFlash
                adapter.notifyDataSetChanged()
            }
        })
        disposables.add(messageClicks.subscribe())
        disposables.add(deleteResults.subscribeOnNext { result ->
            if (!result.success) {
                // A failed delete undims the message so it can be swiped again, and its row is
                // redrawn if it is still listed.
                result.message.dimmed = false
                snackbar.createDialog(getString(R.string.message_delete_error))
                val index = adapter.messages.indexOf(result.message)
                if (index > -1) {
                    adapter.notifyItemChanged(index)
                }
            } else {
                // indexOf gives -1 when a reload has already replaced the list without this
                // message, and then nothing is removed.
                val index = adapter.messages.indexOf(result.message)
                if (index > -1) {
                    adapter.messages.removeAt(index)
                    adapter.notifyItemRemoved(index)
                }
            }
        })
        // The controller gets the refresh triggers, the size of each loaded list, and the loading
        // and error states.
        viewsHandler.subscribe(
            bind.map { it },
            messages.map { it.size },
            loading,
            errors
        )
    }

}
