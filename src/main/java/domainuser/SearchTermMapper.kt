package domainuser

import app.feedback.RefreshController
import kotlin.jvm.internal.Lambda

internal object SearchTermMapper :
    Lambda<RefreshController.DefaultRefreshParams>(1), (String) -> RefreshController.DefaultRefreshParams {
    /**
     * The term is ignored; every search yields the same params (true, true).
     */
    override fun invoke(st: String): RefreshController.DefaultRefreshParams =
        RefreshController.DefaultRefreshParams(true, true)
}
