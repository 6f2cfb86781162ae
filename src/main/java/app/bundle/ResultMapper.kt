/*
 * Gathers several callbacks in one class keyed by a kind number, but every method except apply
 * ignores kind and behaves the same for all instances. apply unwraps Rx notifications, maps a
 * password-change reply to a PasswordStatus inside Nullable, converts TimeSlot lists to JSON and
 * recasts JSON search and terms objects to their domain types. The other methods dismiss a DRM
 * event, rank codecs, supply a single DecoderRoute and rebuild a SessionRestored from a Bundle.
 * The companion object shares the instances.
 */
package app.bundle

import android.net.Uri
import android.os.Bundle
import auth.ApiError
import app.api.ApiErrorCode
import app.codec.CodecInfo
import app.codec.CodecSelector
import app.decoder.DecoderRoute
import app.drm.DrmEvents
import app.extractor.Route
import app.extractor.UriRouter
import app.mapping.toTimeSlotJson
import app.primitives.IntArrays
import app.course2.PasswordStatus
import app.result.ErrorKind
import app.rx.Mapper
import app.storage.TimeSlot
import io.reactivex.rxjava3.core.Notification
import app.core.util.BuildInfo
import app.util.ValueConsumer
import nullable.Nullable
import com.ixnolor.android.core.domain.entities.message.recipients.MessageSearchRecipients
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.server.ApiErrorJson
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import java.util.Collections

/**
 * Groups several small callbacks; [kind] selects what each method does.
 */
class ResultMapper(@JvmField val kind: Int) : RestoredState.StateRestorer,
 ValueConsumer, CodecSelector.MediaCodecFilter, UriRouter, Mapper {


    /**
     * The value must be a DrmEvents.Dismissable; null or any other type throws on the cast before
     * dismiss runs.
     */
    override fun accept(value: Any?) {
        when (kind) {
            else -> {
                (value as DrmEvents.Dismissable).dismiss()
            }
        }
    }

    // Prefers the software decoders and rejects the raw MTK audio decoder before API 26.
    override fun rankCodec(codecInfo: Any?): Int {
        // For example, OMX.google.aac.decoder returns 1 before the SDK check runs.
        // OMX.MTK.AUDIO.DECODER.RAW returns -1 on SDK 25 and 0 on SDK 26 or later, and any other
        // name returns 0. Matching is case-sensitive.
        return when (kind) {
            else -> {
                codecInfo as CodecInfo
                val name = codecInfo.name
                if (name.startsWith("OMX.google") || name.startsWith("c2.android")) return 1
                if (BuildInfo.SDK_INT < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0
            }
        }
    }

    /**
     * Ignores the URI and headers, so every call gets the single route from createRoutes.
     */
    override fun routesFor(uri: Uri?, headers: Map<*, *>?): Array<Route> {
        return when (kind) {
            else -> createRoutes()
        }
    }

    override fun createRoutes(): Array<Route> {
        return arrayOf<Route>(DecoderRoute(0))
    }

    /**
     * The extras need a nested bundle under KEY_GROUP and an int array under KEY_TRACKS, or !!
     * throws. The nested bundle is restored through SessionState's CREATOR. An empty array such as
     * [] gives the shared empty list, while [2, 5] is wrapped as an IntList.
     */
    override fun restoreState(extras: Bundle?): RestoredState {
        when (kind) {
            else -> {
                val filterState = (SessionState.CREATOR as StateCreators)
                    .restoreState(extras!!.getBundle(SessionRestored.KEY_GROUP)!!)
                val intArray = extras.getIntArray(SessionRestored.KEY_TRACKS)
                return SessionRestored(
                    filterState as SessionState,
                    if (intArray!!.isEmpty()) Collections.emptyList<Int>() else IntArrays.IntList(intArray)
                )
            }
        }
    }

    override fun apply(item: Any?): Any? {
        return when (kind) {
            8 -> {
                item as TermsAcceptanceResponseJson? as TermsAcceptanceResponse
            }
            4 -> {
                item as Notification<*>
                // Kind 4 accepts only onNext notifications. A completion or error makes check
                // throw IllegalStateException, and the value is then unwrapped with !!.
                check(item.isOnNext()) { "This should never happen" }
                item.getValue()!!
            }
            6 -> {
                // Kind 6: an onNext with success true passes both checks and yields
                // Nullable(null), and so does a completion. Only failures produce a
                // PasswordStatus.
                val i = item as Notification<*>
                if (i.isOnNext()) {
                    val response = i.getValue() as SimpleSuccessResponseJson?
                    if (response == null || !response.success) {
                        val failedResponse = i.getValue() as SimpleSuccessResponseJson?
                        var errorCode: ApiErrorCode? = null
                        if (failedResponse != null) {
                            var serverError: ApiErrorJson? = failedResponse.error
                            if (serverError !is ApiError) {
                                serverError = null
                            }
                            if (serverError != null) {
                                errorCode = serverError.code
                            }
                        }
                        return if (errorCode == ApiErrorCode.invalid_password_error) {
                            Nullable(PasswordStatus.invalid_password_error)
                        } else Nullable(PasswordStatus.unknown)
                    }
                }
                if (i.isOnError) {
                    // Errors that are not ApiErrorException, or that carry no apiError, are
                    // rethrown unchanged. Otherwise the apiError text is matched against
                    // PasswordStatus constant names, and a name that matches none makes valueOf
                    // throw, which returns Nullable(null).
                    val error = i.getError() as? ErrorKind.ApiErrorException ?: throw i.getError()!!
                    val apiError = error.apiError ?: throw i.getError()!!
                    try {
                        Nullable(PasswordStatus.valueOf(apiError.toString()))
                    } catch (e: Throwable) {
                        Nullable(null)
                    }
                } else {
                    Nullable(null)
                }
            }
            7 -> item as MessageSearchRecipientsJson? as MessageSearchRecipients
            5 -> {
                // Kind 5 converts each TimeSlot with a null argument and keeps the list order; an
                // element that is not a TimeSlot throws.
                val updates = item as List<*>
                updates.map { (it as TimeSlot).toTimeSlotJson(null) }
            }
            else -> {
                // Kinds 0, 2, 3 and 9 return the item after a non-null cast to
                // MessageSearchRecipients.
                item as MessageSearchRecipients
            }
        }
    }

    /**
     * Kind changes only apply; for example, termsResponseFactory (6) maps password replies and
     * sessionStateFactory (7) recasts search recipients.
     */
    companion object {
        @JvmField val loadFactory = ResultMapper(0)
        @JvmField val decoderFactory = ResultMapper(2)
        @JvmField val updateFactory = ResultMapper(3)
        @JvmField val tokenFactory = ResultMapper(4)
        @JvmField val searchRecipientsFactory = ResultMapper(5)
        @JvmField val termsResponseFactory = ResultMapper(6)
        @JvmField val sessionStateFactory = ResultMapper(7)
        @JvmField val pendingFactory = ResultMapper(8)
        @JvmField val defaultResultFactory = ResultMapper(9)

    }
}
