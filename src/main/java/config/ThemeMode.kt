package config

import android.content.res.Configuration
import app.listing.SortDirection

/**
 * The theme this configuration shows, as the night-mode value ListSettings stores:
 * [SortDirection.Descending] for night (MODE_NIGHT_YES), [SortDirection.Ascending] otherwise
 * (MODE_NIGHT_NO). [SortDirection.Unspecified] (follow the system) is never returned.
 */
fun Configuration.getThemeMode(): SortDirection {
    return if (uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
        SortDirection.Descending
    } else {
        SortDirection.Ascending
    }
}
