// Stand-in for the Amplituda library (linc.com.amplituda, an FFmpeg wrapper served on no registry): only the
// members the app calls. The audio is decoded with Android's MediaExtractor and MediaCodec, and each value is the
// mean loudness (0..100) of one window of its 16-bit PCM samples, preferredSamplesPerSecond windows a second.
package linc.com.amplituda

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.File
import java.nio.ByteOrder
import kotlin.math.abs
import linc.com.amplituda.callback.AmplitudaErrorListener
import linc.com.amplituda.callback.AmplitudaSuccessListener
import linc.com.amplituda.exceptions.AmplitudaException

class Amplituda(private val context: Context) {
    fun processAudio(audio: String, compress: Compress) = AmplitudaProcessingOutput(audio, audio, compress)
    fun processAudio(audio: File, compress: Compress) = AmplitudaProcessingOutput(audio, audio.path, compress)
}

/** The type is kept as given; every type averages the window. */
class Compress private constructor(val type: Int, val preferredSamplesPerSecond: Int) {
    companion object {
        @JvmStatic fun withParams(type: Int, preferredSamplesPerSecond: Int) = Compress(type, preferredSamplesPerSecond)
    }
}

class AmplitudaResult<out T>(val inputAudio: T, private val amplitudes: MutableList<Int>) {
    fun amplitudesAsList(): MutableList<Int> = amplitudes
}

/** Decodes when get is called, on the caller's thread, and answers exactly one of the listeners. */
class AmplitudaProcessingOutput<T>(private val input: T, private val path: String, private val compress: Compress) {
    fun get(successListener: AmplitudaSuccessListener<T>, errorListener: AmplitudaErrorListener) {
        val amplitudes = try {
            decode()
        } catch (e: Exception) {
            errorListener.onError(AmplitudaException(e))
            return
        }
        successListener.onSuccess(AmplitudaResult(input, amplitudes))
    }

    private fun decode(): MutableList<Int> {
        val extractor = MediaExtractor()
        var codec: MediaCodec? = null
        try {
            extractor.setDataSource(path)
            val track = (0 until extractor.trackCount).first {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME).orEmpty().startsWith("audio/")
            }
            val format = extractor.getTrackFormat(track)
            extractor.selectTrack(track)
            val window = (format.getInteger(MediaFormat.KEY_SAMPLE_RATE) * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) /
                compress.preferredSamplesPerSecond.coerceAtLeast(1)).coerceAtLeast(1)
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
            codec.configure(format, null, null, 0)
            codec.start()
            val amplitudes = ArrayList<Int>()
            val info = MediaCodec.BufferInfo()
            var sum = 0L
            var count = 0
            var inputDone = false
            while (true) {
                if (!inputDone) {
                    val inIndex = codec.dequeueInputBuffer(10_000)
                    if (inIndex >= 0) {
                        val size = extractor.readSampleData(codec.getInputBuffer(inIndex)!!, 0)
                        inputDone = size < 0
                        codec.queueInputBuffer(inIndex, 0, size.coerceAtLeast(0), extractor.sampleTime.coerceAtLeast(0),
                            if (inputDone) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                        extractor.advance()
                    }
                }
                val outIndex = codec.dequeueOutputBuffer(info, 10_000)
                if (outIndex < 0) continue
                val pcm = codec.getOutputBuffer(outIndex)!!
                pcm.position(info.offset).limit(info.offset + info.size)
                val samples = pcm.order(ByteOrder.nativeOrder()).asShortBuffer()
                while (samples.hasRemaining()) {
                    sum += abs(samples.get().toInt())
                    if (++count == window) {
                        amplitudes.add((sum * 100 / (window * 32768L)).toInt())
                        sum = 0
                        count = 0
                    }
                }
                codec.releaseOutputBuffer(outIndex, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
            if (count > 0) amplitudes.add((sum * 100 / (count * 32768L)).toInt())
            return amplitudes
        } finally {
            codec?.run { runCatching { stop() }; release() }
            extractor.release()
        }
    }
}
