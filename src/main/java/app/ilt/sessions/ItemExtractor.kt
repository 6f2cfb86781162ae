package app.ilt.sessions

import kotlin.Pair


object ItemExtractor : (Pair<*, *>) -> SessionItemModel {
    override fun invoke(gapOption: Pair<*, *>): SessionItemModel {
        // Unchecked cast: throws ClassCastException when l is not a SessionItemModel.
        return gapOption.l as SessionItemModel
    }
}
