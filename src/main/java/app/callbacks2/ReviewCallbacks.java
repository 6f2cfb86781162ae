/*
 * Multi-purpose callback whose kind code, fixed at construction, selects a branch in most methods,
 * with two captured objects cast to what that branch needs. Its branches launch the in-app review
 * flow, renew a session with a direct HTTP call, turn a call failure into a reported
 * NetworkException, work out a score percentage, reorder or record queued requests, forward
 * analytics events, start a background unit search and restore saved credentials. Checked
 * exceptions raised inside apply escape unwrapped through sneakyThrow.
 */
package app.callbacks2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.util.ListenerSet;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import background.Background;
import com.google.android.play.core.review.ReviewManager;
import connectivity.ConnectivityStatus;
import app.course.AuthGateway;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import app.core.util.ErrorReporter;
import app.api.ErrorCallAdapterFactory;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import network.NetworkException;
import network.NetworkLogging;
import networkerrors.NetworkErrorMapper;
import app.feedback.AppRatingPresenter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import refresh.SyncScheduler;
import remote.SessionRenewer;
import retrofit2.Call;
import session.PendingRequestTracker;
import tasks.EmitterTask;
import app.courses.UnitRepository;
import unitsync.UnitSearchTask;

import java.util.Objects;

public final class ReviewCallbacks
        implements ListenerSet.Event, Consumer, OnCompleteListener, Function, Action, ObservableOnSubscribe {
    public final int kind;
    public final Object first;
    public final Object second;

    public ReviewCallbacks(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Ignores kind: first must be the ReviewManager and second the activity. A failed task does
     * nothing, so no review flow starts and no error is raised.
     */
    @Override
    public void onComplete(Task task) {
        ReviewManager reviewManager = (ReviewManager) this.first;
        AppCompatActivity activity = (AppCompatActivity) this.second;
        AppRatingPresenter.Companion companion = AppRatingPresenter.Companion;
        if (task.isSuccessful()) {
            Object reviewInfo = task.getResult();
            reviewManager.launchReviewFlow(activity, (ReviewInfo) reviewInfo);
        }
    }

    @Override
    public Object apply(Object obj) {
        try {
            switch (this.kind) {
                case 5: {
                    SessionRenewer this$0 = (SessionRenewer) this.first;
                    String path = (String) this.second;
                    // The counter goes up before the check and is not reset here. With maxAttempts
                    // 3, the fourth call throws before any request is built.
                    if (++this$0.attempts > this$0.maxAttempts) {
                        throw new SessionRenewer.TooManyAttemptsException();
                    }
                    // A missing leading slash is added, so "status" and "/status" both become
                    // "/status" after the base URL.
                    String normalizedPath = !StringsKt.startsWith(path, "/", false) ? "/" + path : path;
                    String url = this$0.serverConfig.getBaseUrl() + normalizedPath;
                    Request.Builder requestBuilder = new Request.Builder();
                    // Tags the request with a marker string under the Object.class key, and the
                    // session cookie header below is set by hand.
                    requestBuilder.tag(Object.class, "SKIP_REQUEST_AUTH");
                    requestBuilder.url(url);
                    requestBuilder.header("Cookie", this$0.cookie);
                    Request request = requestBuilder.build();
                    // execute runs synchronously on the calling thread, so this branch cannot run
                    // on Android's main thread. An IOException it throws propagates through
                    // sneakyThrow.
                    ResponseBody body = ((OkHttpClient) this$0.httpClient.getValue()).newCall(request).execute().body();
                    if (body == null) {
                        Observable.just(null);
                        throw null;
                    }
                    // The whole body is read into one string, and the value of parseResponse
                    // becomes the result of this mapping.
                    return this$0.parseResponse(body.string());
                }
                // obj is the call's failure. The mapper combines it with the call's request into a
                // NetworkException, which is reported and then returned as an error Completable
                // instead of being thrown.
                case 9: {
                    ErrorCallAdapterFactory.ErrorCallAdapter this$0 = (ErrorCallAdapterFactory.ErrorCallAdapter) this.first;
                    Call call = (Call) this.second;
                    Throwable error = (Throwable) obj;
                    NetworkErrorMapper errorMapper = this$0.errorMapper;
                    Request request = call.request();
                    NetworkException exception = errorMapper.map(error, request);
                    ErrorReporter.Companion.reportError(
                            (ErrorReporter) new NetworkLogging().loggerLazy.getValue(), exception, null, null, 6, null);
                    Objects.requireNonNull(exception, "throwable is null");
                    return Completable.error(exception);

                }
                // Returns the answered weight as a percentage of the total, e.g. 3 of 4 gives
                // 75.0. A total of zero or less yields 0 rather than a division.
                default: {
                    Ref.IntRef totalWeight = (Ref.IntRef) this.first;
                    Ref.IntRef answersWeight = (Ref.IntRef) this.second;
                    int total = totalWeight.element;
                    return total > 0 ? answersWeight.element * 100.0F / total : 0.0F;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            // The shared flag allows at most one move to the front per flag instance; later items
            // return without touching the queue.
            case 3: {
                Ref.BooleanRef hasMovedStatusesToTopOfQueue = (Ref.BooleanRef) this.first;
                SyncScheduler this$0 = (SyncScheduler) this.second;
                if (!hasMovedStatusesToTopOfQueue.element) {
                    hasMovedStatusesToTopOfQueue.element = true;
                    this$0.requestQueue.moveToFront(this$0.statusRequests.ids);
                }
                return;
            }
            // Only a disconnected status stores the request id; a connected status changes
            // nothing.
            default: {
                PendingRequestTracker this$0 = (PendingRequestTracker) this.first;
                String requestId = (String) this.second;
                ConnectivityStatus status = (ConnectivityStatus) obj;
                if (!status.isConnected) {
                    this$0.requestStore.add(requestId);
                }
                return;
            }
        }
    }

    /**
     * Kind 0 calls O with j1.f_2 data, kind 1 calls Y with a string and any other kind calls D
     * with an exception, each with the captured event time.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                j1.f_2 data = (j1.f_2) this.second;
                ((AnalyticsListener) obj).O(eventTime, data);
                return;
            }
            case 1: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                String value = (String) this.second;
                ((AnalyticsListener) obj).Y(eventTime, value);
                return;
            }
            default: {
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                Exception exception = (Exception) this.second;
                ((AnalyticsListener) obj).D(eventTime, exception);
                return;
            }
        }
    }

    /**
     * Ignores kind. The search runs through Background with the emitter, so emissions come from
     * that task and not from the subscribing thread.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        UnitRepository this$0 = (UnitRepository) this.first;
        String query = (String) this.second;
        Background.execute(new UnitSearchTask(this$0, query, emitter));
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Kind 6 calls finish on the task, whereas kind 5 of MessageCallbacks calls emit on
            // the same task type.
            case 6: {
                EmitterTask this$0 = (EmitterTask) this.first;
                FlowableEmitter emitter = (FlowableEmitter) this.second;
                this$0.finish(emitter);
                return;
            }
            // Any other kind writes the snapshot back into the gateway's domain manager and user
            // credentials, as the default accept of WebUnitCallbacks does.
            default: {
                AuthGateway.DomainCredentialsSnapshot backup = (AuthGateway.DomainCredentialsSnapshot) this.first;
                AuthGateway this$0 = (AuthGateway) this.second;
                backup.restore(this$0.domainManager, this$0.userCredentials);
                return;
            }
        }
    }

    // Rethrows checked exceptions from the HTTP call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves unchanged, and the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
