package app.profile2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.badges.UserAccountAdapter
import app.media.Sheet
import content.BaseItem

/**
 * The saved accounts in a sheet: a tap on a row switches to that account, a removal (swipe or the
 * caller's dialog) takes it off the list. The login screen and the profile tab both show it.
 */
class SwitchAccountSheet(
    val context: Context,
    val accounts: List<BaseItem>,
    val disableActiveState: Boolean,
    val lightTheme: Boolean,
    private val onAccountClick: (BaseItem) -> Unit,
    private val onAccountRemove: (BaseItem) -> Unit
) : Sheet.SheetContent {

    private val adapter: UserAccountAdapter by lazy(UserAccountsAdapterFactory(this))

    private val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@SwitchAccountSheet.adapter
    }

    /**
     * A swipe offers to remove the row's account; the row comes back until the removal is done.
     * The selected account can't be swiped unless disableActiveState is set.
     */
    private val swipeToRemove = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {
        override fun onMove(view: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        override fun getSwipeDirs(view: RecyclerView, holder: RecyclerView.ViewHolder): Int {
            val account = adapter.accounts.getOrNull(holder.bindingAdapterPosition)
            return if (disableActiveState || account?.isSelected == false) super.getSwipeDirs(view, holder) else 0
        }

        override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
            val position = holder.bindingAdapterPosition
            adapter.notifyItemChanged(position)
            UserAccountRemoveAction(this@SwitchAccountSheet).invoke(position)
        }
    }).also { it.attachToRecyclerView(recyclerView) }

    fun getAccountAdapter(): UserAccountAdapter = adapter

    fun onAccountClicked(account: BaseItem) {
        onAccountClick(account)
    }

    fun onAccountRemoved(account: BaseItem) {
        onAccountRemove(account)
    }

    /** Takes the account off the list (compared by id). */
    fun removeAccount(account: BaseItem) {
        val index = adapter.accounts.indexOfFirst { it.id == account.id }
        if (index > -1) {
            adapter.accounts.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }

    /** Marks the account being switched to (null clears the mark). */
    fun setCurrentAccount(account: BaseItem?) {
        adapter.selectedAccount = account
    }

    override fun getView(): View = recyclerView

    override fun onAttach(sheet: Sheet) {}

    override fun onDetach(sheet: Sheet) {}
}
