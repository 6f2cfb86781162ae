package profile

import content.BaseItem

/**
 * Holds the account state LoginViewModel's accountsFlow emits once the chosen account is active.
 */
class AccountViewModel {

    class AccountState(val account: BaseItem)
}
