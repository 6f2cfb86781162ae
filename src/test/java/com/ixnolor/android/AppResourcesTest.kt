package com.ixnolor.android

import android.app.Application
import android.view.ContextThemeWrapper
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import com.ixnolor.android.application.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The resources that aapt links (the app's and the libraries') and the manifest load under Robolectric. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppResourcesTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun appThemeInflatesMaterialViews() {
        val button = MaterialButton(ContextThemeWrapper(context, R.style.AppTheme))
        button.text = context.getString(R.string.app_name)
        assertEquals("Learning", button.text.toString())
    }

    @Test
    fun manifestFileProviderServesFilesDirectory() {
        val file = File(context.filesDir, "units/a.zip")
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        assertEquals("content://com.ixnolor.android.application.fileprovider/files/units/a.zip", uri.toString())
    }
}
