/*
 * Runs one of several callbacks on two captured objects, chosen by a case id. apply handles a
 * player tick, maps a domain login result to a follow-up stream, maps and logs an API call
 * failure, records a recent search, and adds a question's weight to a running total when an answer
 * is correct. accept reports a failed update, sorts download errors into task states, and restores
 * a search backup. invoke forwards an analytics event to a listener, and subscribe, which ignores
 * the id, looks up a stored account and emits it once.
 */
package k1;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.account.storage.AccountRepository;
import accounts.Account;
import accounts.StoredAccount;
import app.network.DomainRepository;
import app.download.UnitDownloadTask;
import app.api.ApiException;
import app.api.ErrorCallAdapterFactory;
import errors.ErrorLoggerComponent;
import app2.NotificationRecord;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import logging.Logger;
import app.account.DomainLoginResult;
import app.account.LoginFailure;
import app.network2.ErrorMapper;
import app.course2.Question;
import app.course2.Assessment;
import network.NetworkErrors;
import nullable.Nullable;
import app.player.ui.PlayerRecorderViewModel;
import okhttp3.Request;
import response.ResponseError;
import response.ResultWrapper;
import app.course.CourseSearchRepository;
import retrofit2.Call;
import search.SearchController;
import state.ContextType;
import state.ProgressResult;
import state.ResultEvent;
import status.UpdateState;
import updates.UnitUpdateReporter;
import app.util4.AppUtils;

// Grouped lambda bodies: k selects the body, l and m hold the captured values.
public final class t_2 implements ListenerSet.Event, Consumer, Function, ObservableOnSubscribe {
    public final int k;
    public final Object l;
    public final Object m;

    public t_2(Object first, Object second, int caseId) {
        k = caseId;
        l = first;
        m = second;
    }

    @Override
    public Object apply(Object value) {
        switch (k) {
            case 3:
                {
                    PlayerRecorderViewModel viewModel = (PlayerRecorderViewModel) l;
                    Boolean isPlaying = (Boolean) this.m;
                    // The player state comes from m, not from the value passed to apply.
                    return PlayerRecorderViewModel.onTick(viewModel, isPlaying);
                }
            case 6:
                {
                    DomainRepository repository = (DomainRepository) l;
                    Function1 endpoint = (Function1) this.m;
                    DomainLoginResult result = (DomainLoginResult) value;
                    Observable single;
                    // Failures become streams of one item: a general failure wraps its throwable
                    // as a ThrowableError, and an unknown failure becomes Cancelled. The value
                    // half of each ResultWrapper is null, so subscribers see the error as data
                    // rather than as onError.
                    if (result instanceof DomainLoginResult.FailureResult) {
                        LoginFailure failure = ((DomainLoginResult.FailureResult) result).failure;
                        if (failure instanceof LoginFailure.GeneralFailure) {
                            Throwable throwable = ((LoginFailure.GeneralFailure) failure).throwable;
                            ResponseError.ThrowableError error = new ResponseError.ThrowableError(throwable);
                            ResultWrapper wrapped = new ResultWrapper<>(null, error);
                            single = Observable.just(wrapped);
                        } else if (failure instanceof LoginFailure.UnknownFailure) {
                            ResultWrapper wrapped = new ResultWrapper<>(null, ResponseError.Cancelled.INSTANCE);
                            single = Observable.just(wrapped);
                        } else {
                            // The four listed failure types sign out with Unknown. Any other
                            // failure subtype throws NoWhenBranchMatchedException instead of producing a single.
                            if (!(failure instanceof LoginFailure.NoConnectionFailure
                                    || failure instanceof LoginFailure.SsoFailure
                                    || failure instanceof LoginFailure.InvalidFailure
                                    || failure instanceof LoginFailure.ServerFailure)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            single = repository.signOut(ResponseError.Unknown.INSTANCE);
                        }
                    } else {
                        if (!(result instanceof DomainLoginResult.DomainSetResult
                                || Intrinsics.areEqual(result, DomainLoginResult.DoneResult.INSTANCE)
                                || result instanceof DomainLoginResult.BranchSetResult)) {
                            Intrinsics.areEqual(result, DomainLoginResult.IdleResult.INSTANCE);
                        }
                        // Every result that is not a failure, whatever its subtype, requests the
                        // endpoint from m with true.
                        single = repository.requestEndpoint(endpoint, true);
                    }
                    return single;
                }
            case 7:
                {
                    ErrorCallAdapterFactory.Adapter adapter = (ErrorCallAdapterFactory.Adapter) l;
                    Call call = (Call) this.m;
                    Throwable error = (Throwable) value;
                    ErrorMapper mapper = adapter.okHttpProvider;
                    // The failed call's request is passed to the mapper along with the throwable.
                    Request request = call.request();
                    ApiException exception = mapper.mapError(error, request);
                    // The mapped exception is reported to the logger and then re-emitted with
                    // Observable.error, so the stream fails with the ApiException rather than the
                    // raw throwable.
                    Logger.DefaultImpls.reportError((Logger) new ErrorLoggerComponent().logger.getValue(), exception, null, null, 6, null);
                    return Observable.error(exception);
                }
            case 9:
                {
                    String query = (String) l;
                    CourseSearchRepository repository = (CourseSearchRepository) this.m;
                    // The record holds the query as its body, the UNIFIED context name, and the
                    // current time in seconds.
                    NotificationRecord search = new NotificationRecord();
                    search.body = query;
                    ContextType context = ContextType.UNIFIED;
                    search.contextName = context.toString();
                    search.timestamp = (long) AppUtils.currentTimeSeconds();
                    // The list is copied, the new search is inserted at index 0, and the copy
                    // replaces the field, so the newest search comes first. A repeated query is
                    // added again rather than moved.
                    List searches = CollectionsKt.toMutableList(repository.recentSearches);
                    ((ArrayList) searches).add(0, search);
                    repository.recentSearches = searches;
                    // The in-memory list is updated before the returned save stream is subscribed.
                    return repository.recentSearchesRepository.save(search);
                }
            default:
                {
                    // answersWeight is captured once, so the total accumulates across every answer
                    // this instance is applied to.
                    Ref.IntRef answersWeight = (Ref.IntRef) l;
                    Question question = (Question) this.m;
                    Boolean correct = (Boolean) value;
                    // A correct answer adds the question's weight, with a null weight adding 0: a
                    // total of 3 with weight 2 becomes 5, while a wrong answer leaves 3. Returning
                    // Unit lets the map continue.
                    if (correct) {
                        int total = answersWeight.element;
                        Integer weight = question.getWeight();
                        answersWeight.element = total + (weight != null ? weight.intValue() : 0);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    @Override
    public void accept(Object value) {
        switch (k) {
            case 2:
                {
                    UnitUpdateReporter reporter = (UnitUpdateReporter) l;
                    Assessment update = (Assessment) this.m;
                    Throwable error = (Throwable) value;
                    Function2<Assessment, UpdateState.Result, Unit> onResult = reporter.onResult;
                    // The update from m and the throwable, wrapped in a Failure result, go to the
                    // reporter's onResult callback.
                    onResult.invoke(update, new UpdateState.Result.Failure(error));
                    return;
                }
            case 4:
                {
                    UnitDownloadTask task = (UnitDownloadTask) l;
                    FlowableEmitter emitter = (FlowableEmitter) this.m;
                    Throwable error = (Throwable) value;
                    // Expired maps to state 10 and Expired, NoNetwork or Offline to state 9 and
                    // Unavailable, and anything else to state 10 and Failed. areEqual compares by
                    // equals and accepts null.
                    if (Intrinsics.areEqual(error, NetworkErrors.Expired.INSTANCE)) {
                        task.status.setState(10);
                        ProgressResult.Expired expired = ProgressResult.Expired.INSTANCE;
                        task.fail(emitter, new ResultEvent(expired));
                    } else if (Intrinsics.areEqual(error, NetworkErrors.NoNetwork.INSTANCE) ? true : Intrinsics.areEqual(error, NetworkErrors.Offline.INSTANCE)) {
                        task.status.setState(9);
                        ProgressResult.Unavailable unavailable = ProgressResult.Unavailable.INSTANCE;
                        task.fail(emitter, new ResultEvent(unavailable));
                    } else {
                        task.status.setState(10);
                        ProgressResult.Failed failed = ProgressResult.Failed.INSTANCE;
                        task.fail(emitter, new ResultEvent(failed));
                    }
                    return;
                }
            default:
                {
                    SearchController.Backup backup = (SearchController.Backup) l;
                    SearchController controller = (SearchController) this.m;
                    // The backup is restored with the controller's current results and query, then
                    // pendingRequest is cleared.
                    backup.restore(controller.results, controller.query);
                    controller.pendingRequest = null;
                    return;
                }
        }
    }

    @Override
    public void invoke(Object listener) {
        switch (k) {
            // Id 0 uses a listener method with its own event type; every other id must capture
            // Player.Commands in m.
            case 0:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) l;
                    c1.p0_2 event = (c1.p0_2) this.m;
                    ((AnalyticsListener) listener).u(eventTime, event);
                    return;
                }
            default:
                {
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) l;
                    Player.Commands event = (Player.Commands) this.m;
                    ((AnalyticsListener) listener).onAvailableCommandsChanged(eventTime, event);
                    return;
                }
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        AccountRepository repository = (AccountRepository) l;
        Account account = (Account) this.m;
        Iterator<? extends StoredAccount> iterator = repository.accounts.iterator();
        Object match;
        // The loop stops at the first stored account for which vb.a_2.X0 returns true; when none
        // does, match ends as null.
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!vb.a_2.X0(account, (StoredAccount) match));
        StoredAccount found = (StoredAccount) match;
        // Found or not, the result is wrapped in Nullable and emitted once before onComplete, so
        // subscribers always receive exactly one item.
        Nullable wrapped = new Nullable<>(found);
        ObservableEmitter singleEmitter = emitter;
        singleEmitter.onNext(wrapped);
        singleEmitter.onComplete();
    }
}
