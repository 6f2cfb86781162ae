/*
 * Maps any input to the accounts source's bookmark stream, with an empty item list as its default.
 */
package app.profile2

import app.rx.observableWithDefault
import content.BaseItem

class AccountsFlowProvider(private val outer: ProfileViewModel) : (Any) -> Any? {
    override fun invoke(it: Any): Any {
        return outer.accountsSource.getBookmarks().observableWithDefault(emptyList<BaseItem>())
    }
}
