/*
 * Searches the courses and groups a discussion can go to, running the presenter's searchTask each
 * time the search bar fires. Each result list replaces the adapter's items. Picking an item stores
 * it under PostScreen.RECIPIENT_KEY and navigates, so the editor finds the choice when it resumes.
 */
package app.recipients

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.quiz.submit.PostScreen
import app.rx.asSafeFlow
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentBriviLixBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import recipients.RecipientsViewModel

/**
 * DISCUSSION_RECIPIENTS: finds the course or group a new discussion goes to; the chosen one is
 * handed back to the discussion editor and the screen closes.
 */
class RecipientsFragment : BaseFragment(R.layout.fragment_select_recipients) {

    val binding by FragmentViewBindingDelegate(this, FragmentBriviLixBinding::bind)
    val viewModel by viewModel<RecipientsPresenter>()

    val adapter = RecipientsViewModel { item ->
        viewModel.router.putArgument(PostScreen.RECIPIENT_KEY, item)
        viewModel.router.navigate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyWindowInsets(binding.containerContent, null)
        binding.toolbar.leftButton.setOnClickListener { navigateBack() }
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.adapter = adapter

        val task = viewModel.searchTask
        // Each refresh trigger from the search bar runs the search again, and its results replace
        // the previous ones.
        task.run(binding.searchBar.refreshTrigger).asSafeFlow().subscribeOnNext { items ->
            adapter.recipients = items
            // The whole list is redrawn, since the list is replaced rather than diffed.
            adapter.notifyDataSetChanged()
        }.addTo(disposables)
        // The search bar's loading indicator follows the task's loading state.
        binding.searchBar.observeLoading(task.isLoading, disposables)
    }
}
