/*
 * Builds a WaveformRepository with real RxSchedulers and reads waveforms through fetchIdsByFile
 * against Robolectric's media extractor and codec shadows. The first test registers a raw PCM
 * track with a pass-through decoder, and the second asks for a file with no track registered.
 * tearDown clears both shadow registries after every test.
 */
package app.feedback

import android.app.Application
import android.media.MediaFormat
import androidx.test.core.app.ApplicationProvider
import app.media.MediaSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import scheduling.RxSchedulers
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The waveform of a recording, as the recorder's player asks for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WaveformRepositoryTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val waveforms: MediaSource = WaveformRepository(context, RxSchedulers())

    @After
    fun tearDown() {
        // Tracks and decoders are registered globally, so without these resets one test's media
        // would still be found by the next.
        ShadowMediaExtractor.reset()
        ShadowMediaCodec.clearCodecs()
    }

    @Test(timeout = 20_000)
    fun aRecordingGivesTwoHundredLoudnessValuesInOrder() {
        // One second of 8 kHz mono PCM: half at half of full scale, then silence. A pass-through
        // decoder stands for the device's.
        val file = File(context.filesDir, "reply.m4a")
        // 8000 samples of 16 bits take 16000 bytes.
        val pcm = ByteBuffer.allocate(16000).order(ByteOrder.nativeOrder())
        // Samples 0 to 3999 (the first half second) hold 16384, which is half of the 32768 full
        // scale.
        repeat(8000) { pcm.putShort(if (it < 4000) 16384 else 0) }
        val format = MediaFormat.createAudioFormat("audio/raw", 8000, 1)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), format, pcm.array())
        // The decoder copies each input buffer to its output unchanged, so the repository sees the
        // PCM exactly as written.
        ShadowMediaCodec.addDecoder("audio/raw", ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) })

        val amplitudes = waveforms.fetchIdsByFile(file, 1000L).blockingFirst()

        // 8000 samples over 200 values is 40 samples each: the first 4000 samples fill values 0 to
        // 99 at 50 (half scale), and the rest are 0.
        assertEquals(List(100) { 50 } + List(100) { 0 }, amplitudes)
    }

    @Test(timeout = 20_000)
    fun anUnreadableRecordingGivesThePlaceholder() {
        // No track is registered for this path, and the first emission is the placeholder list
        // rather than an error.
        val amplitudes = waveforms.fetchIdsByFile(File(context.filesDir, "missing.m4a"), 1000L).blockingFirst()

        assertEquals(MediaSource.placeholderIds, amplitudes)
    }
}
