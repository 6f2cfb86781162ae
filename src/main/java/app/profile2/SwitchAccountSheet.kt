package app.profile2

import android.content.Context
import android.view.View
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

    init {
        // A swipe shows the delete button; a tap on it offers to remove the row's account.
        UserAccountsSwipeCallback(this, context, recyclerView)
    }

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
