/*
 * Shows an HTML message as styled text inside a unit fragment. newInstance registers an
 * onStateReady callback that puts the message into the view model's State. onViewCreated then
 * writes the parsed Spanned into textBottom. If the callback has not run by that point, the
 * default State with an empty message is shown.
 */
package app.unitinfo

import android.os.Bundle
import android.view.View
import app.unit2.SimpleUnitFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentUnitInfoMessageBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel

class UnitInfoMessageFragment : SimpleUnitFragment(R.layout.fragment_unit_info_message) {

    private val binding by FragmentViewBindingDelegate(this, FragmentUnitInfoMessageBinding::bind)
    private val viewModel: UnitInfoMessageViewModel by viewModel()
    /**
     * Supplies the Koin-provided view model as this unit's state.
     */
    override fun getState() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textBottom.text = viewModel.state.spanned
    }

    override fun onDismiss() {}

    companion object {
        fun newInstance(htmlMessage: String) = UnitInfoMessageFragment().apply {
            // Casts the state it receives to UnitInfoMessageViewModel and throws if it is any
            // other type.
            onStateReady = {
                (it as UnitInfoMessageViewModel).state = UnitInfoMessageViewModel.State(htmlMessage)
            }
        }
    }
}
