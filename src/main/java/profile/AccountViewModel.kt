package profile

import app.account.DomainLoginResult
import content.BaseItem

/**
 * Holds the account state LoginViewModel's accountsFlow emits once the chosen account's switch ends:
 * the account and the switch's result (a failure when it did not go through).
 */
class AccountViewModel {

    class AccountState(val account: BaseItem, val result: DomainLoginResult)
}
