/*
 * Bundles two captured objects with a kind number so one class can serve as a player listener
 * event, an Rx function, consumer, subscribe body and action. Only apply and invoke branch on
 * kind: apply either post-processes a network response for a domain repository or resolves a
 * course access state, and invoke forwards playback analytics events. subscribe, accept and run
 * ignore kind and each expect their own pairing of captured objects, so what first and second hold
 * depends on which method the caller will use.
 */
package app.callbacks2;

import app.domain.DomainFailure;
import app.domain.DomainResponse;
import app.bundle.FrameSize;
import app.bundle.PlaybackParams;
import app.content3.CourseUnitStatusProvider;
import app.core.util.TextUtils2;
import app.course.AuthGateway;
import app.course.progress.UnitData;
import app.course.progress.UnitProgressUtils;
import app.course2.AccessState;
import app.courses.DiscussionListEmitter;
import app.courses.DiscussionRepository;
import app.download.UnitDownloadTask;
import app.download.status.DownloadFailure;
import app.download.status.FailureReason;
import androidx.media3.common.util.ListenerSet;
import app.media.text.CaptionGroup;
import app.network.DomainRepository;
import app.util5.TypeContextImpl;
import app.utils.AppUtils;
import auth.ApiError;
import auth.ErrorProvider;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableEmpty;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.Request;

public final class CallbackAdapter implements ListenerSet.Event, Function, Consumer, ObservableOnSubscribe, Action {
    /**
     * first and second are cast inside each branch, so a kind, method and captured types that
     * don't match fail with ClassCastException. kind is read only by apply (3 versus anything
     * else) and invoke (0, 1, anything else); every other value takes the default branch of each.
     */
    public final Object first;
    public final Object second;
    public final int kind;
    public CallbackAdapter(Object first, Object second, int flag) {
        this.kind = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object o1) {
        AccessState courseAccessNotLaunched;
        switch (kind) {
            default:
                DomainRepository repository = (DomainRepository) first;
                Function1 function1 = (Function1) this.second;
                Pair pair = (Pair) o1;
                TypeContextImpl.checkParameterNotNull(repository, "this$0");
                TypeContextImpl.checkParameterNotNull(function1, "$endpoint");
                TypeContextImpl.checkNotNullMessage(pair, "it");
                Request request = (Request) pair.getFirst();
                DomainResponse response = (DomainResponse) pair.getSecond();
                DomainFailure failure = response.error;
                // Authorization failures may retry the request, sign out or be passed on unchanged
                if (failure instanceof DomainFailure.Http) {
                    DomainFailure.Http httpFailure = (DomainFailure.Http) failure;
                    int code = httpFailure.code;
                    // username stays null unless an Authorization header is parsed below, and a
                    // null username leads to sign-out in the invalid_request_error path.
                    Object username = null;
                    if (code == 401) {
                        ErrorProvider apiError = httpFailure.apiError;
                        if (apiError != null && apiError.getType() != null) {
                            ApiError type = apiError.getType();
                            switch (type) {
                                // An expired token hands the call back to requestWithSession with
                                // the same endpoint function instead of passing the failed
                                // response on.
                                case token_expired_error:
                                    return repository.requestWithSession(function1);
                                case invalid_request_error: {
                                    HttpUrl url;
                                    // Login calls are matched case-insensitively on the encoded
                                    // path, so a path like /api/Login counts; for them this case
                                    // breaks out and the 401 response is returned as-is.
                                    boolean isLoginRequest = request != null && (url = request.url()) != null && StringsKt.contains(url.encodedPath(), "login", true);
                                    if (!isLoginRequest) {
                                        // A request sent with this one fixed Basic header value is
                                        // retried with a session rather than signing out.
                                        if (TypeContextImpl.safeEquals(request != null ? request.headers().get("Authorization") : null, "Basic bGVnYWN5Og==")) {
                                            return repository.requestWithSession(function1);
                                        }
                                        if (request != null) {
                                            String header = request.headers().get("Authorization");
                                            if (header != null) {
                                                // Takes the text after "Basic " (or the whole header
                                                // when that prefix is absent), decodes it from
                                                // Base64 and keeps what precedes the first colon,
                                                // e.g. a decoded "u1:pw" yields "u1"; with no colon
                                                // the whole decoded text is kept.
                                                String decoded = TextUtils2.decodeBase64(StringsKt.substringAfter(header, "Basic ", header));
                                                username = StringsKt.substringBefore(decoded, ":", decoded);
                                            }
                                        }
                                        // If the header's user and the stored user are both known
                                        // and differ, the request was made as a user other than
                                        // the one now stored, so an empty observable completes
                                        // without emitting; otherwise, including when no user
                                        // could be read, the repository signs out with
                                        // Unauthorized.
                                        return username != null && repository.userCredentials.getUsername() != null && !TypeContextImpl.safeEquals(username, repository.userCredentials.getUsername())
                                                ? ObservableEmpty.INSTANCE : repository.signOut(DomainFailure.Unauthorized.INSTANCE);
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else if (code == 403) {
                        ErrorProvider apiError = httpFailure.apiError;
                        if ((apiError != null ? apiError.getType() : null) != null) {
                            // client_too_old only broadcasts an event and then still returns the
                            // original response below; 403 types other than security_error pass
                            // through untouched.
                            if (((DomainFailure.Http) response.error).apiError.getType() == ApiError.client_too_old) {
                                repository.eventBus.broadcast("com.epignosishq.action.CLIENT_TOO_OLD", null);
                            } else if (((DomainFailure.Http) response.error).apiError.getType() == ApiError.security_error) {
                                DomainFailure.Http securityFailure = (DomainFailure.Http) response.error;
                                // A security error signs out with a new Http failure that keeps
                                // the code and API error and carries the request URL converted to
                                // text.
                                return repository.signOut(new DomainFailure.Http(securityFailure.code, securityFailure.apiError, String.valueOf(request != null ? request.url() : username)));
                            }
                        }
                    }
                }
                // Every path that does not return above, such as a 500 or a non-Http failure,
                // re-emits the response unchanged as a single item.
                return new ObservableJust<>(response);
            case 3:
                // The unit is read from the ObjectRef when apply runs, so whatever was last stored
                // there is used; the status provider only goes through the parameter check.
                Ref.ObjectRef courseHolder = (Ref.ObjectRef) first;
                CourseUnitStatusProvider statusProvider = (CourseUnitStatusProvider) this.second;
                AccessState status = (AccessState) o1;
                TypeContextImpl.checkParameterNotNull(courseHolder, "$course");
                TypeContextImpl.checkParameterNotNull(statusProvider, "this$0");
                TypeContextImpl.checkNotNullMessage(status, "status");
                // Only a default-valued status or AccessOutsideWindow is re-derived from the unit;
                // any other status, or any status when no unit is held, is returned unchanged.
                boolean isDefaultValue = app.courses.util.AppUtils.isDefaultValue(status) || TypeContextImpl.safeEquals(status, AccessState.AccessOutsideWindow.INSTANCE);
                UnitData unitData = (UnitData) courseHolder.element;
                if (unitData == null || !isDefaultValue) {
                    courseAccessNotLaunched = status;
                } else if (!UnitProgressUtils.isAccessible(unitData)) {
                    if (UnitProgressUtils.isPastEnd(unitData)) {
                        courseAccessNotLaunched = new AccessState.CourseAccessExpired(unitData.getAccessWindow());
                    } else if (!UnitProgressUtils.isOpen(unitData)) {
                        courseAccessNotLaunched = new AccessState.CourseAccessPendingStart(unitData.getAccessWindow());
                    } else {
                        courseAccessNotLaunched = AccessState.AccessEnded.INSTANCE;
                    }
                } else {
                    courseAccessNotLaunched = AccessState.AccessGranted.INSTANCE;
                }
                return new ObservableJust<>(courseAccessNotLaunched);
        }
    }

    @Override
    public void invoke(Object obj) {
        PlaybackAnalyticsListener.EventTime eventTime;
        switch (kind) {
        case 0:
            PlaybackAnalyticsListener.EventTime propertyEventTime = (PlaybackAnalyticsListener.EventTime) first;
            PlaybackParams params = (PlaybackParams) this.second;
            ((PlaybackAnalyticsListener) obj).onMediaProperty(propertyEventTime, params);
            return;
        case 1:
            PlaybackAnalyticsListener.EventTime cueEventTime = (PlaybackAnalyticsListener.EventTime) first;
            CaptionGroup captions = (CaptionGroup) this.second;
            ((PlaybackAnalyticsListener) obj).onCueEvent(cueEventTime, captions);
            return;
        default:
            eventTime = (PlaybackAnalyticsListener.EventTime) first;
            FrameSize trackInfo = (FrameSize) this.second;
            PlaybackAnalyticsListener listener = (PlaybackAnalyticsListener) obj;
            // onFormatEvent fires first, then the deprecated size callback gets the same FrameSize
            // split into width, height, rotation and pixel ratio, so listeners on either method
            // see the change.
            listener.onFormatEvent(eventTime, trackInfo);
            listener.onVideoSizeDeprecated(eventTime, trackInfo.width, trackInfo.height, trackInfo.rotationDegrees, trackInfo.pixelRatio);
            return;
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        DiscussionRepository discussionRepository = (DiscussionRepository) first;
        Integer num = (Integer) this.second;
        TypeContextImpl.checkParameterNotNull(discussionRepository, "this$0");
        // The emitter goes to a DiscussionListEmitter that runs through AppUtils.useRealm;
        // emission happens there, not here.
        AppUtils.useRealm(new DiscussionListEmitter(discussionRepository, num, emitter));
    }

    @Override
    public void accept(Object obj) {
        UnitDownloadTask task = (UnitDownloadTask) first;
        FlowableEmitter subscriber = (FlowableEmitter) this.second;
        // The throwable's details are dropped: every error sets state 9 and then fails the task
        // with a general DownloadFailure, in that order.
        Throwable th = (Throwable) obj;
        TypeContextImpl.checkParameterNotNull(task, "this$0");
        TypeContextImpl.checkParameterNotNull(subscriber, "$emitter");
        task.status.setState(9);
        FailureReason.General reason = FailureReason.General.INSTANCE;
        task.fail(subscriber, new DownloadFailure(reason));
    }

    @Override
    public void run() {
        AuthGateway.DomainCredentialsSnapshot backup = (AuthGateway.DomainCredentialsSnapshot) first;
        AuthGateway gateway = (AuthGateway) this.second;
        TypeContextImpl.checkParameterNotNull(backup, "$backup");
        TypeContextImpl.checkParameterNotNull(gateway, "this$0");
        // Writes the snapshot back into the gateway's domain manager and user credentials.
        backup.restore(gateway.domainManager, gateway.userCredentials);
    }
}
