package app.task

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import screen.ScreenNavigator

/**
 * Base of the app's screens: a fragment inflated from [layoutId] that navigates through the
 * [ScreenNavigator], holds its view's subscriptions in [disposables] and takes back presses from the
 * activity.
 */
abstract class BaseFragment(layoutId: Int) : Fragment(layoutId) {

    /**
     * Subscriptions made for the current view; cleared when the view is destroyed.
     */
    val disposables = CompositeDisposable()

    val navigationContainer: ScreenNavigator by inject()

    /**
     * Height the screen's header keeps when collapsed; null when it does not collapse.
     */
    open var collapsedHeight: Int? = null

    private var toolbarVisible = true

    /**
     * Set-up a screen factory leaves for the new screen; it runs once, when the screen is created.
     */
    var o: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        o?.invoke()
        o = null
    }

    /**
     * Whether the activity shows its toolbar above this screen.
     */
    open fun showsToolbar(): Boolean = toolbarVisible

    fun updateToolbarVisibility(visible: Boolean) {
        toolbarVisible = visible
    }

    /**
     * False for screens without a way back (no back button in their toolbar).
     */
    open fun hasBackNavigation(): Boolean = true

    /**
     * Handles a back press: the default leaves the screen. Returns whether the press was consumed.
     */
    open fun onBackPressed(): Boolean {
        navigateBack()
        return true
    }

    fun navigateBack() {
        dismissKeyboard()
        navigationContainer.navigate()
    }

    fun dismissKeyboard() {
        val view = view ?: return
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Shows text in the view; a null text empties it.
     */
    fun bindText(view: TextView, text: String?) {
        view.text = text.orEmpty()
    }

    /**
     * Pads the bottom of a scrolling view by the system bars' inset, so its last items are not drawn
     * under the navigation bar; onInsets, if given, gets every new set of insets too.
     */
    fun applyWindowInsets(view: View, onInsets: ((WindowInsetsCompat) -> Unit)?) {
        val initialBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { target, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            target.updatePadding(bottom = initialBottom + bars.bottom)
            onInsets?.invoke(insets)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
