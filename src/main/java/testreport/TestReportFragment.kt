/*
 * Shows a unit's test report. When the view is created, the title and score are copied once from
 * the view model. A PublishSubject then drives the view model's report task, and each HTML result
 * is loaded into the WebView on the main thread with no base URL. The subscription is kept in the
 * fragment's disposables.
 */
package testreport

import android.os.Bundle
import android.view.View
import app.rx.addToDisposables
import app.rx.asSafeFlow
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentTestReportBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The TEST_REPORT screen: the test's name and score, then its report page: each question with its result.
 */
class TestReportFragment : BaseFragment(R.layout.fragment_test_report) {

    internal val viewModel: TestReportViewModel by viewModel()

    private val binding by viewBinding(FragmentTestReportBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textTitle.text = viewModel.unit?.name
        val score = viewModel.scoreText()
        binding.textScore.text = score
        // A unit with no score hides the score line instead of leaving an empty gap.
        binding.textScore.visibility = if (score == null) View.GONE else View.VISIBLE

        // Subscribed before the first request, which the subject would otherwise drop.
        val refresh = PublishSubject.create<Unit>()
        viewModel.report.run(refresh.asSafeFlow())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.webReport.loadDataWithBaseURL(null, it, "text/html", "utf-8", null) }
            .addToDisposables(disposables)
        refresh.onNext(Unit)
    }
}
