/*
 * Packs many unrelated small callbacks into one object. kind picks the branch that accept, apply
 * or invoke runs, and target supplies the object that branch needs, cast to its expected type. It
 * implements Rx Consumer, Function and Predicate, the ListenerSet event and the HTTP logging
 * Logger. Whoever creates it must pair a kind with a target of the matching type and use it
 * through the matching interface, since every branch casts its inputs. log and test ignore kind
 * entirely.
 */
package app.callbacks;

import android.net.Uri;
import android.text.TextUtils;

import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson;
import com.ixnolor.android.core.platform.data.entities.generated.discussion.SingleDiscussionResponseJson;

import app.account.UnitSyncApi;
import analytics.EventsListener;
import question.DragDropAnswerBridge;
import app.factory.AppRoute;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import app.factory.UrlScreenFactory;
import io.reactivex.rxjava3.core.Single;
import app.attachments.upload.AttachmentUploader;
import callbacks.CallbackAdapter;
import app.util5.TypeContextImpl;
import kotlin.comparisons.ComparisonsKt;
import content.Course;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import app.rx.EmptyKey;
import app.rx.NonZeroCounterFlow;
import app.discussion3.DiscussionListViewModel;
import discussions.PostViewModel;
import drm.SessionEvents;
import entities.DiscussionEntity;
import app.discussion.DiscussionSummary;
import forum.model.ForumPost;
import app.search.items.ListItem;
import json.JsonSerializer;
import okhttp3.logging.HttpLoggingInterceptor;
import media.DefaultRequestExecutor;
import media.PlayerApi;
import app.network2.ApiErrorMapper;
import nullable.Nullable;
import app.test2.QuizPresenter;
import app.profile.ProfileViewModel;
import questions.QuestionState;
import quiz.AnswerOption;
import quiz.DragDropQuestion;
import quiz.QuestionData;
import quiz.QuestionSplitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import app.player.ui.PlayerRecorderViewModel;
import app.player.ui.TickerViewModel;
import kotlin.reflect.KProperty;
import app.core.util.ErrorReporter;
import app.repository.CourseRepository;
import app.courses.DiscussionRepository;
import app.search.results.SearchResultsFragment;
import ui.helpers.AppUtils;
import screen.BaseScreen;
import screen.ScreenNavigator;
import search.SearchFragment;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import sorting.PostSelectors;
import source.SourceEvents;
import storage.CourseStore;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import courses.unitlist.CourseUnitListFragment;
import unitlist.CourseUnitListViewModel;
import app.upload.UploadFailure;
import app.upload.UploadState;
import androidx.media3.common.util.ListenerSet;
import util.ValueConsumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Shared callback; kind selects which behaviour runs.
public final class MultiCallback implements ListenerSet.Event, ValueConsumer, SourceEvents.Callback, Function, Consumer, Predicate, HttpLoggingInterceptor.Logger {
    /**
     * Chooses the branch in accept, apply and invoke. A value without its own case falls into that
     * method's default branch, so target is then cast to the default's type.
     */
    public final int kind;
    /**
     * The object the chosen branch works on; each branch casts it to its own type.
     */
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Consumes one emitted value o: kind 3 dispatches an error, 11 opens a search result, 12
     * publishes an upload error, 13 decrements a counter, and any other kind handles a recording
     * flag.
     */
    @Override
    public void accept(Object o) {
        switch (kind) {
            // Here the roles are reversed: the emitted value is the dispatcher, and target is the
            // exception passed to it.
            case 3: {
                ((SessionEvents.Dispatcher) o).dispatchError(((Exception) target));
                break;
            }
            case 11: {
                // Opens the emitted list item through the parent search fragment.
                SearchFragment parent = (SearchFragment) target;
                ListItem item = (ListItem) o;
                KProperty<Object>[] properties = SearchResultsFragment.$$delegatedProperties;
                TypeContextImpl.checkParameterNotNull(parent, "$parent");
                parent.openResult(item);
                break;
            }
            case 12: {
                AttachmentUploader uploader = (AttachmentUploader) target;
                Throwable error = (Throwable) o;
                TypeContextImpl.checkParameterNotNull(uploader, "this$0");
                // Wraps the throwable as an API upload failure, so subscribers of stateSubject see
                // an error state.
                uploader.stateSubject.onNext(new UploadState.Error(new UploadFailure.ApiError(error)));
                return;
            }
            case 13: {
                NonZeroCounterFlow flow = (NonZeroCounterFlow) target;
                EmptyKey key = (EmptyKey) o;
                TypeContextImpl.checkParameterNotNull(flow, "this$0");
                BehaviorSubject<Integer> countSubject = flow.countSubject;
                // Reads the subject's current value and emits one less, so 3 becomes 2. The
                // emitted EmptyKey itself is not used.
                countSubject.onNext(((Number) countSubject.getValue()).intValue() - 1);
                return;
            }
            default: {
                // The recording flag is published before any file work.
                PlayerRecorderViewModel viewModel = (PlayerRecorderViewModel) target;
                Boolean recording = (Boolean) o;
                TypeContextImpl.checkParameterNotNull(viewModel, "this$0");
                viewModel.recordingSubject.onNext(recording);
                // A new output file is requested only when recording turns on. If createFile
                // returns null, the previous outputFile is kept.
                if (recording) {
                    PlayerRecorderViewModel.RecorderState state = viewModel.state;
                    File file = viewModel.fileProvider.createFile();
                    state.outputFile = file == null ? viewModel.state.outputFile : file;
                }
                return;
            }
        }
    }

    /**
     * Maps one input to a result chosen by kind. Several branches return Rx Singles for the caller
     * to chain; the others return plain values.
     */
    @Override
    public Object apply(Object object) {
        Integer integer = null;
        switch (kind) {
            case 5: {
                CourseUnitListFragment fragment = (CourseUnitListFragment) target;
                Unit done = (Unit) object;
                KProperty<Object>[] properties = CourseUnitListFragment.$$delegatedProperties;
                TypeContextImpl.checkParameterNotNull(fragment, "this$0");
                CourseUnitListViewModel viewModel = fragment.viewModel;
                // A missing viewModel is reported through throwUninitialized with the property
                // name.
                if (viewModel == null) {
                    TypeContextImpl.throwUninitialized("viewModel");
                    throw null;
                }
                // Sets invalidate and forceRefresh and clears silent and append on the loader's
                // existing request object in place. It then returns that same object, not a copy.
                CourseUnitListViewModel.Request request = viewModel.loader.request;
                request.invalidate = true;
                request.forceRefresh = true;
                request.silent = false;
                request.append = false;
                return request;
            }
            case 6: {
                PostViewModel viewModel = (PostViewModel) target;
                Boolean flag = (Boolean) object;
                TypeContextImpl.checkParameterNotNull(viewModel, "this$0");
                ForumPost post;
                // Pairs the flag with the current post's id, or with null when state.post is null.
                return new Pair<>(flag, (post = viewModel.state.post) != null ? Integer.valueOf(post.id) : integer);
            }
            case 7: {
                DiscussionListViewModel.RefreshParams params = (DiscussionListViewModel.RefreshParams) target;
                List posts = (List) object;
                TypeContextImpl.checkParameterNotNull(params, "$params");
                TypeContextImpl.checkNotNullMessage(posts, "discussionPosts");
                DiscussionListViewModel.PostSort sortType = params.sort;
                TypeContextImpl.checkParameterNotNull(sortType, "sortType");
                // The first post stays on top; only the replies are sorted.
                if (posts.size() >= 2) {
                    DiscussionSummary firstPost = (DiscussionSummary) CollectionsKt.first(posts);
                    // For example, posts [A, B, C] sort only [B, C], and A is put back at index 0.
                    // sortedWith returns a new list, so the input order is untouched.
                    List replies = posts.subList(1, posts.size());
                    List sorted;
                    switch (sortType) {
                        case Recent:
                            // Both sort orders use TIE_BREAK as the second key when the first key
                            // compares equal.
                            sorted = CollectionsKt.sortedWith(replies, ComparisonsKt.compareBy(PostSelectors.RECENT, PostSelectors.TIE_BREAK));
                            break;
                        case MostLikes:
                            sorted = CollectionsKt.sortedWith(replies, ComparisonsKt.compareBy(PostSelectors.LIKES, PostSelectors.TIE_BREAK));
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    posts = CollectionsKt.toMutableList(sorted);
                    ((ArrayList) posts).add(0, firstPost);
                }
                // With fewer than two posts, the input list is returned unchanged.
                return posts;
            }
            case 8: {
                ProfileViewModel viewModel = (ProfileViewModel) target;
                Nullable optional = (Nullable) object;
                TypeContextImpl.checkParameterNotNull(viewModel, "this$0");
                Course course = (Course) optional.value;
                Unit result;
                // Returns Unit whether or not it navigates. No course, no icon URL or a URL that
                // fails to parse all end without navigation.
                if (course == null) {
                    result = Unit.INSTANCE;
                } else {
                    String iconUrl = course.getIconUrl();
                    if (iconUrl == null) {
                        result = Unit.INSTANCE;
                    } else {
                        Uri uri = null;
                        try {
                            uri = Uri.parse(iconUrl);
                        } catch (Throwable e) {
                            // an unparsable address leaves uri null
                        }
                        if (uri == null) {
                            result = Unit.INSTANCE;
                        } else {
                            // Opens the course icon URL in a SELF_CONTAINED_WEBVIEW screen through
                            // the view model's navigator.
                            ScreenNavigator.DefaultImpls.navigate$default(viewModel.navigator,
                                    new BaseScreen(AppRoute.SELF_CONTAINED_WEBVIEW, new UrlScreenFactory(uri, false)),
                                    null, 2, null);
                            result = Unit.INSTANCE;
                        }
                    }
                }
                return result;
            }
            case 9: {
                DragDropAnswerBridge bridge = (DragDropAnswerBridge) target;
                Unit done = (Unit) object;
                TypeContextImpl.checkParameterNotNull(bridge, "this$0");
                // Builds the markup once and caches it in questionText.
                if (bridge.questionText.length() == 0) {
                    // A missing or empty order is replaced by a shuffled list of option indices
                    // and stored on the question, so later builds reuse it. For example, three
                    // options give some ordering of [0, 1, 2].
                    List order = bridge.question.getOrder();
                    if (order == null || order.isEmpty()) {
                        QuestionState state = bridge.getState();
                        QuestionData data;
                        DragDropQuestion question;
                        List<AnswerOption> options;
                        int size;
                        if (state != null && (data = state.getData()) != null && (question = data.getQuestion()) != null
                                && (options = question.getOptions()) != null) {
                            size = options.size();
                        } else {
                            // With no loaded options, size is 0 and the stored order is empty, so
                            // no answer markup is produced.
                            size = 0;
                        }
                        order = CollectionsKt.shuffled(CollectionsKt.toList(RangesKt.until(0, size)));
                        bridge.question.setOrder(order);
                    }
                    QuestionState state = bridge.getState();
                    QuestionData data;
                    DragDropQuestion question;
                    List options;
                    if (state == null || (data = state.getData()) == null || (question = data.getQuestion()) == null
                            || (options = question.getOptions()) == null) {
                        // The options are read again here, so a previously stored order is applied
                        // to the current options. Each order entry must be a valid index into
                        // them.
                        options = CollectionsKt.emptyList();
                    }
                    String html = "";
                    for (Number number : (List<Number>) order) {
                        int index = number.intValue();
                        AnswerOption option = (AnswerOption) options.get(index);
                        // Parity comes from the option's index, not its position in the order:
                        // order [2, 0, 1] marks the entries even, even, odd.
                        String parity = index % 2 == 0 ? "data-even" : "data-odd";
                        // The key is HTML-escaped, but the option value is appended as given.
                        html = new StringBuilder(html).append("<div class=\"answer\" data-id=\"").append(TextUtils.htmlEncode(String.valueOf(option.getKey()))).append("\" ")
                                .append(parity).append("> ").append(option.getValue()).append("</div>").toString();
                    }
                    // Storing the markup makes questionText non-empty, so later calls skip the
                    // build and return the cached text. If the built markup was empty, the next
                    // call builds again.
                    bridge.questionText = html;
                    DragDropQuestion currentQuestion = bridge.question;
                    JsonSerializer serializer = bridge.serializer;
                    Object pairs;
                    if (currentQuestion != null) {
                        Pair split = QuestionSplitter.split(currentQuestion);
                        List firstColumn = (List) split.getFirst();
                        List secondColumn = (List) split.getSecond();
                        ArrayList pairList = new ArrayList<>();
                        pairs = pairList;
                        Iterator iterator = firstColumn.iterator();
                        int i = 0;
                        // Pairs the i-th key of the first column with the i-th key of the second.
                        // Extra first-column keys get one-element rows, so three and two keys give
                        // [[a1,b1],[a2,b2],[a3]]. Extra second-column keys are not used.
                        while (iterator.hasNext()) {
                            List row = CollectionsKt.mutableListOf(new String[]{((AnswerOption) iterator.next()).getKey()});
                            if (i < secondColumn.size()) {
                                row.add(((AnswerOption) secondColumn.get(i)).getKey());
                            }
                            pairList.add(row);
                            i++;
                        }
                    } else {
                        pairs = CollectionsKt.emptyList();
                    }
                    // The answer JSON is rebuilt only together with questionText, inside the same
                    // empty check.
                    bridge.answerJson = serializer.toJson(pairs);
                }
                return bridge.questionText;
            }
            case 10: {
                QuizPresenter presenter = (QuizPresenter) target;
                Boolean fromServer = (Boolean) object;
                TypeContextImpl.checkParameterNotNull(presenter, "this$0");
                UnitSyncApi syncApi = presenter.syncApi;
                QuizPresenter.Args args = presenter.args;
                int unitId = args.unitId;
                int courseId = args.courseId;
                TypeContextImpl.checkNotNullMessage(fromServer, "fromServer");
                // Fetches units for the args' unit and course ids and resubscribes once on error.
                // The result is flat-mapped through ChainedCallback kind 8, mapped through
                // MappedCallback kind 10, then passed through withTransformer with the presenter's
                // schedulers.
                Single result = syncApi.fetchUnits(unitId, courseId, fromServer).retry(1);
                ChainedCallback chainedCallback = new ChainedCallback(presenter, 8);
                SingleFlatMap chained = new SingleFlatMap<>(result, chainedCallback);
                MappedCallback mappedCallback = new MappedCallback(presenter, 10);
                return AppUtils.withTransformer(new SingleMap<>(chained, mappedCallback), presenter.schedulers);
            }
            case 17: {
                // Saves the updated-units map, then maps the save result through a CallbackAdapter
                // of kind 14 that holds the same map.
                CourseRepository repository = (CourseRepository) target;
                Map map = (Map) object;
                TypeContextImpl.checkParameterNotNull(repository, "this$0");
                CourseStore courseStore = repository.courseStore;
                TypeContextImpl.checkNotNullMessage(map, "unitsUpdatedResponse");
                Single result = courseStore.saveUnits(map);
                CallbackAdapter adapter = new CallbackAdapter(map, 14);
                return new SingleMap<>(result, adapter);
            }
            case 18: {
                // Ignores the emitted Unit and returns the captured list, or an empty list when it
                // is null.
                List list = (List) target;
                Unit done = (Unit) object;
                return list == null ? CollectionsKt.emptyList() : list;
            }
            default: {
                // Turns a single-discussion response into a pair of success flag and discussion
                // id. When the discussion is usable, it is saved to the store first.
                DiscussionRepository repository = (DiscussionRepository) target;
                SingleDiscussionResponseJson json = (SingleDiscussionResponseJson) object;
                TypeContextImpl.checkParameterNotNull(repository, "this$0");
                DiscussionJson discussion = json.discussion;
                // A discussion that is not a DiscussionEntity is treated as absent.
                if (!(discussion instanceof DiscussionEntity)) {
                    discussion = null;
                }
                boolean success = json.success;
                Pair pair;
                if (success && discussion != null) {
                    int id = discussion.id;
                    repository.store.save(discussion);
                    pair = new Pair<>(Boolean.TRUE, id);
                } else {
                    // A failed response or a missing discussion gives the response's own success
                    // flag with a null id, so success can be true with no id.
                    pair = new Pair<>(success, null);
                }
                return pair;
            }
        }
    }

    /**
     * Delivers one event to a listener: kind 0 sends the snapshot's error, kind 1 the request
     * executor, and any other kind an EventsListener.EventInfo.
     */
    @Override
    public void invoke(Object listener) {
        switch (kind) {
            case 0: {
                PlaybackSnapshot snapshot = (PlaybackSnapshot) target;
                ((PlayerApi.Listener) listener).onPlayerError(snapshot.error);
                return;
            }
            case 1: {
                DefaultRequestExecutor executor = (DefaultRequestExecutor) target;
                ((PlayerApi.Listener) listener).onExecutorChanged(executor);
                return;
            }
            default: {
                EventsListener.EventInfo eventInfo = (EventsListener.EventInfo) target;
                ((EventsListener) listener).onEvent(eventInfo);
                return;
            }
        }
    }

    /**
     * Ignores kind and forwards each logged line as an exception report with that message to the
     * mapper's log reporter.
     */
    public void log(String message) {
        ApiErrorMapper mapper = (ApiErrorMapper) target;
        TypeContextImpl.checkParameterNotNull(mapper, "this$0");
        TypeContextImpl.checkParameterNotNull(message, "message");
        ErrorReporter.DefaultImpls.reportException$default(mapper.log, message, null, 2, null);
    }

    /**
     * Ignores kind and the tick value; a tick passes only while the view model is not running.
     */
    @Override
    public boolean test(Object object) {
        TickerViewModel viewModel = (TickerViewModel) target;
        Integer tick = (Integer) object;
        TypeContextImpl.checkParameterNotNull(viewModel, "this$0");
        return !viewModel.running;
    }
}
