/*
 * Swipe callback for the sheet's account list. Each swiped row gets a themed, direction-aware
 * background and a single red delete button, which removes the row's account through
 * UserAccountRemoveAction. Which rows can be swiped depends on the sheet's disableActiveState
 * flag.
 */
package app.profile2

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.badges.UserAccountAdapter
import app.player.ui.SwipeButtonsCallback
import app.player.ui.SwipeButtonsCallback.SwipeButton
import androidx.core.graphics.drawable.toBitmap
import util.isRtlLocale
import com.ixnolor.android.application.R

class UserAccountsSwipeCallback(private val presenter: SwitchAccountSheet, context: Context, view: RecyclerView) : SwipeButtonsCallback(context, view) {

    override fun createButtons(viewHolder: RecyclerView.ViewHolder, buttons: MutableList<SwipeButton>) {
        // Picks one of four backgrounds from the RTL locale and the light theme, e.g. LTR with the
        // light theme uses light_bg_user_account_swiped_ltr.
        val layoutBackground = if (isRtlLocale()) {
            if (presenter.lightTheme) {
                R.drawable.light_bg_user_account_swiped_rtl
            } else {
                R.drawable.bg_user_account_swiped_rtl
            }
        } else {
            if (presenter.lightTheme) {
                R.drawable.light_bg_user_account_swiped_ltr
            } else {
                R.drawable.bg_user_account_swiped_ltr
            }
        }

        // Rows that are not a UserAccountViewHolder keep their background but still get the delete
        // button.
        val binding = (viewHolder as? UserAccountAdapter.UserAccountViewHolder)?.binding

        binding?.container
            ?.setBackground(ContextCompat.getDrawable(presenter.context, layoutBackground))

        buttons.add(SwipeButton(presenter.context.getString(R.string.dialog_action_delete),
            ContextCompat.getColor(presenter.context, R.color.red),
            ResourcesCompat.getDrawable(presenter.context.resources, R.drawable.ic_delete, null)
                ?.toBitmap(),
            presenter.context.resources.getDimension(R.dimen.radius_button_default),
            UserAccountRemoveAction(presenter)))
    }

    override fun isSwipeable(viewHolder: RecyclerView.ViewHolder): Boolean {
        // With disableActiveState every row can be swiped; otherwise only rows whose account is
        // not selected can, and a missing position returns false.
        if (presenter.disableActiveState) {
            return true
        } else {
            return presenter.getAccountAdapter().accounts
                .getOrNull(viewHolder.adapterPosition)
                ?.isSelected == false
        }
    }
}
