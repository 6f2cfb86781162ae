/*
 * Boots the app's Koin graph from ServiceModules, with no server running, and asks
 * UnitContentRepository for the content of units whose data is an HTML snippet. The checks cover
 * which URL the player would open. A document's iframe src is returned only when it ends in .pdf;
 * any other file gets a null URL and the not-viewable flag in extraInfo. A legacy audio unit with
 * no media URL gets the src of its audio tag.
 */
package app.content3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.course2.ContentKind
import app.injection.ServiceRegistry
import app.unit.UnitContentRepository
import app.unit.UnitType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import services.ServiceModules

/**
 * A unit's content (the URL the player opens) as services.ServiceModules joins UnitContentRepository.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnitContentTest {

    private lateinit var repository: UnitContentRepository

    @Before
    fun startApp() {
        ServiceRegistry.config = AppConfig()
        ServiceRegistry.koinInstance = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(ServiceModules.modules)
        }
        // The type to resolve is inferred from the repository field.
        repository = ServiceRegistry.koinInstance.koin.get()
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    private fun content(kind: ContentKind, unitData: String) =
        repository.fetchUnitContent(kind, unitData, null, null, null, null).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).values().single()

    @Test
    fun aPdfDocumentOpensItsSourceAndAnyOtherIsFlaggedAsNotViewable() {
        assertEquals("https://files.example/guide.pdf", content(ContentKind.document, "<iframe src=\"https://files.example/guide.pdf\"></iframe>").url)

        // The same iframe with a .docx source shows how the result changes when the file is not a
        // PDF.
        val other = content(ContentKind.document, "<iframe src=\"https://files.example/guide.docx\"></iframe>")
        assertNull(other.url)
        assertEquals(listOf(UnitType.DOCUMENT_UNIT_THAT_CANNOT_BE_VIEWED_ON_ANDROID), other.extraInfo)
    }

    @Test
    fun anAudioUnitWithoutAMediaUrlPlaysTheSourceOfItsAudioTag() {
        assertEquals("https://media.example/lesson.mp3", content(ContentKind.audio_legacy, "<p>Listen</p><audio controls src=\"https://media.example/lesson.mp3\"></audio>").url)
    }
}
