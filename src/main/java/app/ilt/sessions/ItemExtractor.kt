package app.ilt.sessions

import qn.h_2

object ItemExtractor : (h_2<*, *>) -> SessionItemModel {
    override fun invoke(gapOption: h_2<*, *>): SessionItemModel {
        // Unchecked cast: throws ClassCastException when l is not a SessionItemModel.
        return gapOption.l as SessionItemModel
    }
}
