package app.ilt.sessions

object ItemExtractor : (Pair<*, *>) -> SessionItemModel {
    override fun invoke(gapOption: Pair<*, *>): SessionItemModel {
        // Unchecked cast: throws ClassCastException when second is not a SessionItemModel.
        return gapOption.second as SessionItemModel
    }
}
