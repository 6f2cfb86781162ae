/*
 * Shows accounts as cards, with the first selected account moved to the top at construction, and
 * lets the user tap a non-active card to start a switch. A tap stores the account in
 * selectedAccount, whose setter asks RecyclerView to rebind the affected row, and then hands the
 * account to onAccountClick. Inside this class only taps set selectedAccount, so clearing it back
 * to null must come from outside. Each bind works out the background, text colors, checkmark,
 * click handling and switching indicator from isSelected, disableActiveState, lightTheme and
 * selectedAccount.
 */
package app.badges

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.binding.UserAccountItemBinding
import com.ixnolor.android.application.R
import content.BaseItem
import android.graphics.drawable.Animatable

/**
 * accounts is the caller's own list and is reordered in place by init. When disableActiveState is
 * true, no row gets active styling and every row is tappable.
 */
class UserAccountAdapter(
    var accounts: MutableList<BaseItem>,
    private val onAccountClick: (BaseItem) -> Unit,
    val disableActiveState: Boolean,
    val lightTheme: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Is the domain currently being switched
     */
    var selectedAccount: BaseItem? = null
        set(value) {
            val oldVal = field
            field = value
            // Clearing refreshes the row that was switching, so its indicator is hidden. For
            // example, clearing while accounts[2] was selected notifies row 2.
            if (value == null) {
                val idx = accounts.indexOf(oldVal)
                if (idx > -1) notifyItemChanged(idx)
            }
            // A non-null value refreshes its own row, so onBindViewHolder shows the indicator and
            // starts its animation. After clearing, indexOf(null) is -1 in this list of non-null
            // items, and nothing more is notified.
            val index = accounts.indexOf(value)
            if (index > -1) notifyItemChanged(index)
        }
    init {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // The active account is shown first
        val activeAccount = accounts.firstOrNull { it.isSelected }
        if (activeAccount != null) {
            val idx = accounts.indexOf(activeAccount)
            if (idx != 0) {
                accounts.remove(activeAccount)
                accounts.add(0, activeAccount)
            }
        }
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cardViewHolder = holder as UserAccountViewHolder
        val userAccount = accounts[position]
        cardViewHolder.binding.apply {
            // isActiveDomain && !disableActiveState is the one test behind the checkmark,
            // background, colors and click handling below.
            val isActiveDomain = userAccount.isSelected
            displayUsername.text = userAccount.status
            displayDomain.text = userAccount.kind
            imageViewActive.visibility =
                if (isActiveDomain && !disableActiveState) View.VISIBLE else View.GONE
            val bg = if (isActiveDomain && !disableActiveState) {
                R.drawable.bg_user_account_active
            } else {
                // lightTheme only changes inactive styling. The active background and active
                // colors are the same in both themes, and the inactive username color ignores the
                // theme.
                if (lightTheme) R.drawable.light_bg_user_account_states else R.drawable.bg_user_account_states
            }
            val textColor = if (isActiveDomain && !disableActiveState) {
                R.color.user_account_active_domain_text
            } else {
                if (lightTheme) R.color.light_user_account_domain_text else R.color.user_account_domain_text
            }
            val textUsernameColor = if (isActiveDomain && !disableActiveState) {
                R.color.user_account_active_username_text
            } else {
                R.color.user_account_username_text
            }
            // Background and colors are set on every bind because a recycled holder may last have
            // shown a row in the other state.
            container.background = ContextCompat.getDrawable(container.context, bg)
            displayDomain.setTextColor(
                ContextCompat.getColor(
                    container.context,
                    textColor
                )
            )
            displayUsername.setTextColor(
                ContextCompat.getColor(
                    container.context,
                    textUsernameColor
                )
            )
            // The tint is applied only for lightTheme. That flag is fixed per adapter, so every
            // holder is treated the same way.
            if (lightTheme) {
                isSwitchingIndicatorView.setColorFilter(ContextCompat.getColor(
                    isSwitchingIndicatorView.context, R.color.light_sheet_text_color
                ))
            }
            if (isActiveDomain && !disableActiveState) {
                // Setting this listener replaces any tap handler left on a recycled holder from an
                // earlier inactive row.
                root.setOnClickListener(ClickIgnorer.INSTANCE)
            } else {
                cardViewHolder.binding.root.setOnClickListener {
                    // While a switch runs (an account is selected), another tap is ignored.
                    if (selectedAccount != null) return@setOnClickListener
                    // selectedAccount is set before the callback runs. By then its setter has
                    // already scheduled the rebind that shows the indicator, and any further tap
                    // on any row returns early.
                    selectedAccount = userAccount
                    onAccountClick.invoke(userAccount)
                }
            }
            // Both branches run on every bind, so a recycled holder never keeps a running
            // indicator from another account.
            if (selectedAccount == userAccount) {
                isSwitchingIndicatorView.visibility = View.VISIBLE
                (isSwitchingIndicatorView.drawable as? Animatable)?.start()

            } else {
                isSwitchingIndicatorView.visibility = View.GONE
                (isSwitchingIndicatorView.drawable as? Animatable)?.stop()

            }
        }
    }

    inner class UserAccountViewHolder(
        val binding: UserAccountItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_account, parent, false)

        // Look up the item's views; the id of the first missing one is reported
        var id = R.id.container
        /**
         * Each lookup must succeed before the next one is tried. iconsBarrier is found only so it
         * can be passed into the binding.
         */
        val container = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (container != null) {
            id = R.id.display_domain
            val displayDomain = ViewBindings.findChildViewById<TextView>(view, id)
            if (displayDomain != null) {
                id = R.id.icons_barrier
                val iconsBarrier = ViewBindings.findChildViewById<Barrier>(view, id)
                if (iconsBarrier != null) {
                    id = R.id.image_view_active
                    val imageViewActive = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (imageViewActive != null) {
                        id = R.id.is_switching_indicator_view
                        val isSwitchingIndicatorView = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
                        if (isSwitchingIndicatorView != null) {
                            id = R.id.username
                            val displayUsername = ViewBindings.findChildViewById<TextView>(view, id)
                            if (displayUsername != null) {
                                // The layout's root must be a CardView; any other root throws
                                // ClassCastException here.
                                val binding = UserAccountItemBinding(
                                    view as CardView,
                                    container,
                                    displayDomain,
                                    iconsBarrier,
                                    imageViewActive,
                                    isSwitchingIndicatorView,
                                    displayUsername
                                )
                                return UserAccountViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
