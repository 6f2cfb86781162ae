package app.callbacks;

import androidx.activity.result.ActivityResultCallback;

import app.assignment.UnitAssignmentFragment;
import app.bundle.BundleEvents;
import app.callbacks2.KindedFunction;
import app.callbacks2.PlaybackAnalyticsListener;
import app.course.item.UnitNavigationResult;
import app.course.messages.MessageItem;
import app.course2.AccessState;
import app.course3.Course;
import app.courses.UnitEmitTask;
import app.courses.UnitRepository;
import app.discussion.list.DiscussionListFragment;
import app.factory.ListFactory;
import app.feedback.FeedbackPresenter;
import app.feedback.RefreshController;
import app.ilt.sessions.SessionItemModel;
import app.ilt.sessions.UnitIltFragment;
import app.listing.RankingMode;
import app.login.LoginFragment;
import app.mapping2.MessagesViewModel;
import app.messages.Message2;
import app.progress.ItemState;
import app.repository.MessageRepository;
import app.sharedfiles.SharedFilesFragment;
import app.sharedfiles.SharedFilesViewModel;
import app.task.BaseFragment;
import app.util5.TypeContextImpl;
import app.utils.TimeUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageJson;
import com.ixnolor.android.core.platform.data.entities.generated.message.SingleMessageResponseJson;
import com.ixnolor.android.core.platform.util.EventBus;
import app.content3.CookieSearchRepository;
import courses.adapter.CourseListFragment;
import courses.adapter.CourseListViewModel;
import courses.unitlist.UnitListPresenter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.operators.observable.ObservableEmpty;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import listeners.Callbacks;
import kotlin.collections.MapsKt;
import model.Item;
import nullable.Nullable;
import kotlin.reflect.KProperty;
import screen.ScreenNavigator;
import kotlin.text.StringsKt;
import threading.BackgroundTasks;
import unit.UnitContainerFragment;
import unit.UnitContainerViewModel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

// Shared callback class: kind selects which body runs, target holds the captured object.
public final class KindedMapper implements Transforms.Transformer, Callbacks.OnSuccess, Consumer, Function, Predicate, ActivityResultCallback, ObservableOnSubscribe {
    /**
     * Kind numbers are independent of KindedCallback: the same number selects a different body
     * here.
     */
    public final int kind;
    public final Object target;

    public KindedMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // ActivityResultCallback
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            // Any result re-emits viewWillAppear, so the fragment refreshes as if shown again.
            case 12:
                UnitAssignmentFragment assignmentFragment = (UnitAssignmentFragment) this.target;
                Boolean showActions = (Boolean) obj;
                UnitAssignmentFragment.Companion companion = UnitAssignmentFragment.Companion;
                TypeContextImpl.checkParameterNotNull(assignmentFragment, "this$0");
                assignmentFragment.viewWillAppearSubject.onNext(Unit.INSTANCE);
                return;
            default:
                FeedbackPresenter presenter = (FeedbackPresenter) this.target;
                Boolean granted = (Boolean) obj;
                TypeContextImpl.checkParameterNotNull(presenter, "this$0");
                EventBus eventBus = presenter.eventBus;
                String str = presenter.grantedEvent;
                // Sent as text; a null result becomes "null".
                String grantedValue = String.valueOf(granted);
                eventBus.broadcast(str, MapsKt.mapOf(new Pair<>("granted", grantedValue)));
                return;
        }
    }

    @Override // Function
    public Object apply(Object obj) {
        // The catch lets checked throwables, such as the rethrow in case 17, leave apply unchanged
        // through sneakyThrow.
        try {
            switch (this.kind) {
                case 4:
                    UnitListPresenter presenter = (UnitListPresenter) this.target;
                    UnitListPresenter.UnitListItem unitListItem = (UnitListPresenter.UnitListItem) obj;
                    TypeContextImpl.checkParameterNotNull(presenter, "this$0");
                    UnitListPresenter.UnitListState unitListState = presenter.listState;
                    boolean enableProgress = unitListState != null && unitListState.enabled;
                    // Items are marked active only when the list is enabled and the progress
                    // repository already holds items.
                    boolean markActive = enableProgress && presenter.progressRepository.hasItems();
                    // A null item emits Unit without touching progress.
                    if (unitListItem == null) {
                        Unit unit = Unit.INSTANCE;
                        return new ObservableJust<>(unit);
                    }
                    Course course = unitListItem.course;
                    List<ItemState> list = unitListItem.items;
                    int courseId = course.id;
                    ArrayList<Integer> itemIds = new ArrayList<>();
                    // Starred items are neither marked nor listed. For ids 1 (starred), 2 and 3,
                    // itemIds is [2, 3].
                    for (ItemState itemState : list) {
                        if (itemState.starred) {
                            continue;
                        }
                        if (markActive) {
                            itemState.setActive(true);
                        }
                        itemIds.add(Integer.valueOf(itemState.itemId));
                    }
                    // The repository is updated only together with the in-memory flags above.
                    if (markActive) {
                        presenter.progressRepository.markItemsActive(courseId, itemIds);
                    }
                    Unit unit2 = Unit.INSTANCE;
                    return new ObservableJust<>(unit2);
                case 5:
                    CourseListFragment courseListFragment = (CourseListFragment) this.target;
                    Unit reloadEvent = (Unit) obj;
                    KProperty<Object>[] courseListDelegates = CourseListFragment.delegates;
                    TypeContextImpl.checkParameterNotNull(courseListFragment, "this$0");
                    CourseListViewModel viewModel = courseListFragment.getViewModel();
                    Objects.requireNonNull(viewModel);
                    int currentTimeSeconds = TimeUtils.currentTimeSeconds();
                    // A forced reload needs strictly more than 30 s since the last one. With
                    // lastLoadTime 100, now 131 forces a reload and 130 does not. The timestamp
                    // moves only when forced.
                    boolean reached = currentTimeSeconds - viewModel.lastLoadTime > 30;
                    if (reached) {
                        viewModel.lastLoadTime = currentTimeSeconds;
                    }
                    return CourseListFragment.loadCourses$default(courseListFragment, reached, false, null, 4);
                case 6:
                    Course targetCourse = (Course) this.target;
                    UnitNavigationResult unitNavigationResult = (UnitNavigationResult) obj;
                    TypeContextImpl.checkParameterNotNull(targetCourse, "$course");
                    // Navigation runs only on AccessGranted; the status is passed on in every
                    // case.
                    if (TypeContextImpl.safeEquals(unitNavigationResult.accessStatus, AccessState.AccessGranted.INSTANCE)) {
                        unitNavigationResult.navigate.run();
                    }
                    return new CourseListViewModel.AccessStatusAndCourse(unitNavigationResult.accessStatus, targetCourse);
                case 7:
                    DiscussionListFragment discussionListFragment = (DiscussionListFragment) this.target;
                    RankingMode rankingMode = (RankingMode) obj;
                    KProperty<Object>[] discussionDelegates = DiscussionListFragment.delegates;
                    TypeContextImpl.checkParameterNotNull(discussionListFragment, "this$0");
                    // Order: close the sort menu, stop the spinner, then reload with the chosen
                    // ranking. A missing viewsHandler throws before any reload.
                    discussionListFragment.toggleSortMenu();
                    RefreshController refreshController = discussionListFragment.viewsHandler;
                    if (refreshController == null) {
                        TypeContextImpl.throwUninitialized("viewsHandler");
                        throw null;
                    }
                    refreshController.stopRefreshing();
                    TypeContextImpl.checkNotNullExpressionValue(rankingMode, "it");
                    return DiscussionListFragment.loadDiscussions$default(discussionListFragment, false, false, rankingMode, null, 8);
                case 10:
                    MessagesViewModel messagesViewModel = (MessagesViewModel) this.target;
                    Iterable messages = (List) obj;
                    TypeContextImpl.checkParameterNotNull(messagesViewModel, "this$0");
                    TypeContextImpl.checkNotNullExpressionValue(messages, "it");
                    ArrayList messageItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(messages, 10));
                    for (Message2 message : (Iterable<Message2>) messages) {
                        messageItems.add(new MessageItem(message));
                    }
                    // The wrapped list is both stored on the view model and returned downstream.
                    return messagesViewModel.messages = CollectionsKt.toList(messageItems);
                case 13:
                    UnitIltFragment iltFragment = (UnitIltFragment) this.target;
                    Unit selectionEvent = (Unit) obj;
                    UnitIltFragment.Companion iltCompanion = UnitIltFragment.Companion;
                    TypeContextImpl.checkParameterNotNull(iltFragment, "this$0");
                    SessionItemModel sessionItemModel = iltFragment.getSelectedSession();
                    // With no selected session, the empty observable emits nothing for this event.
                    if (sessionItemModel == null) {
                        return ObservableEmpty.INSTANCE;
                    }
                    return new ObservableJust<>(sessionItemModel);
                case 15:
                    CookieSearchRepository cookieRepository = (CookieSearchRepository) this.target;
                    Nullable nullable = (Nullable) obj;
                    TypeContextImpl.checkParameterNotNull(cookieRepository, "this$0");
                    String url = (String) nullable.value;
                    String lowerCase = null;
                    if (url != null) {
                        // Locale.ROOT keeps the scheme check independent of device locale. In a
                        // Turkish locale, "HTTP" would otherwise lowercase to a dotless i.
                        lowerCase = url.toLowerCase(Locale.ROOT);
                        TypeContextImpl.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                    }
                    if (lowerCase == null || StringsKt.startsWith(lowerCase, "http://", false) || StringsKt.startsWith(lowerCase, "https://", false)) {
                        Nullable<String> unchanged = new Nullable<>(url);
                        return new ObservableJust<>(unchanged);
                    }
                    Observable cookieSource;
                    // A non-empty cursor is reused; otherwise users are fetched on the io
                    // scheduler to obtain it.
                    if (cookieRepository.cursor.length() > 0) {
                        Nullable<String> cached = new Nullable<>(cookieRepository.cursor);
                        cookieSource = new ObservableJust<>(cached);
                    } else {
                        Observable users = cookieRepository.usersRepository.fetchUsers(true).subscribeOn(cookieRepository.schedulers.getIo());
                        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(cookieRepository, 12);
                        cookieSource = new ObservableMap<>(users, callbackDispatcher);
                    }
                    // flatMap is given Integer.MAX_VALUE, so inner sources are not capped. The
                    // original url, not the lowercased one, goes along.
                    return cookieSource.observeOn(cookieRepository.schedulers.getIo()).subscribeOn(cookieRepository.schedulers.getIo()).flatMap(new KindedFunction(cookieRepository, url, 5), false, Integer.MAX_VALUE);
                case 17:
                    Item fallback = (Item) this.target;
                    Throwable error = (Throwable) obj;
                    // Without a fallback, the error propagates; with one, it is replaced by the
                    // fallback item.
                    if (fallback == null) {
                        TypeContextImpl.checkNotNullExpressionValue(error, "error");
                        throw error;
                    }
                    Nullable<Item> of = new Nullable<>(fallback);
                    return new ObservableJust<>(of);
                default:
                    MessageRepository messageRepository = (MessageRepository) this.target;
                    SingleMessageResponseJson response = (SingleMessageResponseJson) obj;
                    TypeContextImpl.checkParameterNotNull(messageRepository, "this$0");
                    MessageJson message = response.message;
                    // A message that is not a Message2 is treated as absent.
                    if (!(message instanceof Message2)) {
                        message = null;
                    }
                    boolean success = response.success;
                    Observable result;
                    // Only a successful response with a message is cached and inserted. Every
                    // other response maps to (success, null) without touching storage.
                    if (success && message != null) {
                        int messageId = message.id;
                        messageRepository.cacheMessages(ListFactory.of(message));
                        Observable inserted = messageRepository.dbMessages.insert(message);
                        MessageResultMapper mapper = new MessageResultMapper(messageId);
                        Objects.requireNonNull(inserted);
                        result = new ObservableMap<>(inserted, mapper);
                    } else {
                        Pair pair = new Pair<>(success, null);
                        result = new ObservableJust<>(pair);
                    }
                    return result;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // Consumer
    public void accept(Object obj) {
        switch (this.kind) {
            case 3:
                SharedFilesFragment sharedFilesFragment = (SharedFilesFragment) this.target;
                SharedFilesViewModel.RefreshParams refreshParams = (SharedFilesViewModel.RefreshParams) obj;
                KProperty<Object>[] bindingProperties = SharedFilesFragment.bindingProperties;
                TypeContextImpl.checkParameterNotNull(sharedFilesFragment, "this$0");
                // Clears the loading flag that case 4 of KindedCallback copies into RefreshParams.
                sharedFilesFragment.getViewModel().state.loading = false;
                return;
            case 8:
                BaseFragment loginFragment = (LoginFragment) this.target;
                Unit closeEvent = (Unit) obj;
                LoginFragment.ProfileFragmentCompanion profileFragmentCompanion = LoginFragment.companion;
                TypeContextImpl.checkParameterNotNull(loginFragment, "this$0");
                loginFragment.close();
                return;
            default:
                ScreenNavigator router = (ScreenNavigator) this.target;
                Unit navigationEvent = (Unit) obj;
                TypeContextImpl.checkParameterNotNull(router, "$router");
                // Any event sends the router to the start screen.
                router.navigate(ScreenNavigator.Screen.Start.INSTANCE);
                return;
        }
    }

    @Override // Callbacks.OnSuccess
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 1:
                BundleRequest request = (BundleRequest) this.target;
                BundleEvents.Listener listener = (BundleEvents.Listener) obj;
                // The listener sees register and then unregister for the same key, in that order.
                listener.register(request.key);
                listener.unregister(request.key);
                return;
            default:
                PlaybackAnalyticsListener.EventTime eventTime = (PlaybackAnalyticsListener.EventTime) this.target;
                ((PlaybackAnalyticsListener) obj).onPlayerError(eventTime);
                return;
        }
    }

    @Override // ContentSource
    public void subscribe(ObservableEmitter emitter) {
        // Ignores kind. The background task receives the emitter and is left to emit on it.
        UnitRepository repository = (UnitRepository) this.target;
        TypeContextImpl.checkParameterNotNull(repository, "this$0");
        BackgroundTasks.run(new UnitEmitTask(repository, emitter));
    }

    @Override // Predicate
    public boolean test(Object obj) {
        UnitContainerFragment containerFragment = (UnitContainerFragment) this.target;
        UnitContainerViewModel.RefreshParams params = (UnitContainerViewModel.RefreshParams) obj;
        UnitContainerFragment.Companion companion = UnitContainerFragment.Companion;
        TypeContextImpl.checkParameterNotNull(containerFragment, "this$0");
        // A user-triggered refresh always passes; any other passes only once the view state is
        // loaded.
        return params.triggeredByUser ? true : containerFragment.getViewModel().viewState.loaded;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable is thrown as is. The
        // RuntimeException return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
