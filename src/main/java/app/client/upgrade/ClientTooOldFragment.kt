/*
 * Shows a full-screen message, without toolbar, telling the user the app version is too old, plus
 * an update button. The message names the installed application by its label when that label can
 * be read, and otherwise falls back to a generic text.
 */
package app.client.upgrade

import android.os.Bundle
import android.view.View
import app.listeners.FragmentClickListener
import app.task.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentClientTooOldBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

public class ClientTooOldFragment : BaseFragment(R.layout.fragment_client_too_old) {
    private val binding by viewBinding(FragmentClientTooOldBinding::bind)

    public override fun showsToolbar(): Boolean {
        return false
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val packageName = this.getActivity()?.getPackageName()
        var appName: String? = null
        if (packageName != null) {
            val pm = this.getActivity()?.getPackageManager()
            if (pm != null) {
                try {
                    // Any exception from the lookup is swallowed, leaving the name null.
                    val label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0))
                    // A label that is some other CharSequence, such as styled text, is ignored, so
                    // the generic message appears.
                    if (label is String) {
                        appName = label
                    }
                } catch (t: Throwable) {
                    // Without a label the generic message is shown
                }
            }
        }
        val message = if (appName != null) {
            val format = this.getString(R.string.client_too_old_known_appname)
            String.format(format, *arrayOf<Any?>(appName))
        } else {
            this.getString(R.string.client_too_old_unknown_appname)
        }
        binding.textMessage.setText(message)
        // Clicks go through FragmentClickListener with this fragment and code 1.
        binding.buttonUpdate.setOnClickListener(FragmentClickListener(this, 1))
    }
}
