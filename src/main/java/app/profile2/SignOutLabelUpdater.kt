/*
 * Sets the sign-out button text from the list size: above one it uses the sign-out-of-all string
 * with the count, otherwise plain sign out.
 */
package app.profile2

import com.ixnolor.android.application.R

class SignOutLabelUpdater(private val outer: ProfileFragment) : (List<*>?) -> Unit {
    override fun invoke(count: List<*>?) {
        val it = count!!.size
        val message = if (it > 1) {
            outer.getString(R.string.profile_settings_sign_out_of_all_x_accounts, it)
        } else {
            outer.getString(R.string.profile_settings_sign_out)
        }
        outer.binding.signOutButton.text = message
    }
}
