package app.mapping2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import android.widget.LinearLayout
import app.factory.AppRoute
import app.factory.DraftEditorScreenFactory
import app.messages.model.MessageDraft
import app.messages2.MessageReplyViewModel
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop
import org.koin.android.ext.android.inject
import screen.BaseScreen
import screen.ScreenNavigator

/**
 * The MESSAGES tab: the inbox and the sent folder side by side in a pager (inbox first).
 * sentMessage carries the id of a message just sent (-1 when none); the sent folder flashes it
 * once and resets it. The toolbar's right button writes a new message (MESSAGE_SEND).
 */
class ReportFragment : Fragment() {

    class SentMessage(var id: Int = -1)

    val sentMessage = SentMessage()

    private val router: ScreenNavigator by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The id of a message just sent (the composer's or a reply's) comes back under SENT_MESSAGE_ID.
        router.createScreen(MessageReplyViewModel.SENT_MESSAGE_ID) { sentMessage.id = it as Int }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ToolbarTop(context, null).apply {
                title = getString(R.string.nav_messages)
                rightButton.setOnClickListener {
                    router.show(BaseScreen(AppRoute.MESSAGE_SEND, DraftEditorScreenFactory(MessageDraft("", "", null, ArrayList()))))
                }
            })
            addView(ViewPager2(inflater.context).apply {
                id = View.generateViewId()
                adapter = object : FragmentStateAdapter(this@ReportFragment) {
                    override fun getItemCount(): Int = 2
                    override fun createFragment(position: Int): Fragment =
                        if (position == 0) InboxMessagesFragment() else SentMessagesFragment()
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }
}
