package config

import android.content.res.Configuration
import app.listing.SortDirection

/**
 * The theme this configuration shows, in the values the appearance setting stores: Descending for
 * night mode, Ascending otherwise.
 */
fun Configuration.getThemeMode(): SortDirection =
    if (uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
        SortDirection.Descending
    } else {
        SortDirection.Ascending
    }
