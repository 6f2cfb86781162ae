/*
 * Accepts an account-removal event and does nothing with it.
 */
package app.login

import content.BaseItem

object IgnoreRemovalEvent : Function1<BaseItem, Unit> {
    override fun invoke(it: BaseItem) {}
}
