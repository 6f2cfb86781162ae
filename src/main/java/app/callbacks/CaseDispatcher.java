/*
 * Serves as an RxJava Function, Consumer and Predicate and as a listener-group event, choosing its
 * behaviour by a caseId fixed at construction and applying it to a captured object. apply
 * transforms stream values, for example turning a sort choice into a fresh course load,
 * compose-form input into a draft, or a server response into stored discussions. accept reacts to
 * values with side effects such as reachability-driven syncing. invoke and test ignore caseId.
 * Each branch casts the captured object and the argument to the types its helper needs, so a
 * mismatched caseId fails with ClassCastException.
 */
package app.callbacks;

import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson;
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionsResponseJson;
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.assignment.UnitAssignmentFragment;
import app.bundle.Player;
import app.collections.CollectionUtils;
import app.collections.Iterables;
import app.collections.NoItems;
import app.common.ListenerGroup;
import app.status.ReachabilityStatus;
import app.course2.CourseUnit;
import app.courses.CourseListFragment;
import app.discussion.DiscussionSummary;
import app.discussion.list.DiscussionSorter;
import app.discussion.state.DiscussionListViewModel;
import app.discussion3.DiscussionRecipient;
import item.ItemDetails;
import item.RangeBounds;
import app.factory.ListFactory;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import app.util4.AppUtils;
import app.html.HtmlText;
import app.util5.TypeContextImpl;
import app.listing.SortField;
import app.media.DialogBuilder;
import app.messages.model.MessageBody;
import app.api.ApiException;
import app.quiz.submit.ComposeFragment;
import recipients.RecipientItem;
import app.feedback.RefreshController;
import app.reflect.PropertyRef;
import app.courses.DiscussionRepository;
import app.repository.MessageRepository;
import app.sort.Distinct;
import io.reactivex.rxjava3.core.ObservableEmitter;
import app.content3.ContentSynchronizer;
import app.content3.VimeoVideoSource;
import app.task.TaskViewModel;
import app.unit.UnitContent;
import nullable.Nullable;
import app.values.Unit;
import app.data.realm.Discussion;
import model.Visibility;

public final class CaseDispatcher implements ListenerGroup.Event, Predicate, Function, Consumer {

    /**
     * Selector for the apply and accept switches. A value not listed in a switch takes that
     * switch's default branch: deletion-error mapping in apply, and content emission in accept.
     */
    public final int caseId;

    public final Object captured;

    public CaseDispatcher(Object captured, int caseId) {
        this.caseId = caseId;
        this.captured = captured;
    }

    @Override
    public Object apply(Object o) {

        switch (caseId) {

            case 3:
                return refreshCourses((CourseListFragment) captured, (SortField) o);

            case 4:
                return buildDraft((ComposeFragment) captured, (Unit) o);

            case 5:
                return sortDiscussions((DiscussionSorter.Params) captured, (List) o);

            case 6:
                return nextRefreshParams((DiscussionListViewModel.RefreshParams) captured, (Unit) o);

            case 7:
                return retryAssignment((UnitAssignmentFragment) captured, (Unit) o);

            case 10:
                return passResults((Map) captured, (Unit) o);

            case 11:
                return passValue((Nullable) captured, (CourseUnit) o);

            case 12:
                return storeDiscussions((DiscussionRepository) captured, (DiscussionsResponseJson) o);

            default:
                return toDeletionResult((MessageRepository) captured, (Throwable) o);
        }

    }

    @Override
    public void accept(Object o) {

        switch (caseId) {

            case 8:
                onReachability((ContentSynchronizer) captured, (ReachabilityStatus) o);
                return;

            default:
                emitContent((ObservableEmitter) captured, (UnitContent) o);
                return;
        }

    }

    @Override
    public void invoke(Object o) {
        ((Player.Listener) o).onSeek(((PositionState) captured).position);
    }

    @Override
    public boolean test(Object o) {
        // Ignores caseId; every throwable passes this predicate after loading is switched off.
        return stopLoading((TaskViewModel.Task) captured, (Throwable) o);
    }

    /**
     * Refreshes the list, stops the refresh indicator, then reloads items for the chosen sort with
     * both flags false; the returned load is what the stream continues with.
     */
    private Object refreshCourses(CourseListFragment courseListFragment, SortField sortField) {

        PropertyRef<Object>[] properties = CourseListFragment.propertyDelegates;

        TypeContextImpl.checkParameterNotNull(courseListFragment, "this$0");

        courseListFragment.refreshList();

        RefreshController refreshController = courseListFragment.refreshController;

        // A missing refresh controller is reported through throwUninitialized rather than being
        // skipped.
        if (refreshController == null) {
            TypeContextImpl.throwUninitialized("viewsHandler");
            throw null;
        } else {
            refreshController.stopRefreshing();
            TypeContextImpl.checkNotNullMessage(sortField, "it");
            return courseListFragment.loadItems(false, false, sortField);
        }
    }

    /**
     * Builds a discussion draft from the compose form and returns a Nullable that is empty when
     * validation stops it. The checks run only when a reply is pending, in this order: a null
     * visibility submits null; a blank trimmed subject shows an error dialog; an audience
     * visibility without an audience submits null.
     */
    private Object buildDraft(ComposeFragment composeFragment, Unit unit) {

        ComposeFragment.Companion companion = ComposeFragment.Companion;
        TypeContextImpl.checkParameterNotNull(composeFragment, "this$0");
        DiscussionRecipient recipient = composeFragment.getViewModel().state.recipient;
        Visibility visibility = recipient.visibility;
        RecipientItem audience = recipient.audience;
        boolean isReplyPending = composeFragment.isPending();
        RangeBounds bounds;
        if (audience != null) {

            // A course audience puts its id in the first slot with 2 as the third argument, and a
            // group audience puts it in the second slot with 1. Any other type, or no audience at
            // all, gives null bounds.
            switch (audience.type) {

                case course:
                    bounds = new RangeBounds(audience.id, null, 2);
                    break;

                case group:
                    bounds = new RangeBounds(null, audience.id, 1);
                    break;

                default:
                    bounds = null;
                    break;
            }
        } else {
            bounds = null;
        }
        String body = composeFragment.getBinding().bodyInput.getEditableText().toString();
        List attachments = composeFragment.getBinding().attachmentsView.getAttachments();
        MessageBody topic = new MessageBody(body, attachments);
        String subject = composeFragment.getBinding().subjectInput.getEditableText().toString();
        ItemDetails details = null;
        // Each break check leaves details null, so the method returns an empty Nullable.
        check:
        {
            if (isReplyPending) {
                if (visibility == null) {
                    composeFragment.submit(null);
                    break check;
                }

                if (AppUtils.trimString(subject).length() == 0) {
                    DialogBuilder dialogBuilder = composeFragment.getDialogBuilder();
                    String subjectRequired = composeFragment.getString(com.ixnolor.android.application.R.string.message_error_subject_required_title);
                    String errorTitle = composeFragment.getString(com.ixnolor.android.application.R.string.message_title_error_message);
                    DialogBuilder.DialogBuilderDefaults.showMessage(dialogBuilder, errorTitle, subjectRequired, false, null, null, false,
                            null, null, null, 508, null);
                    // Focus is requested only while the fragment is resumed.
                    if (composeFragment.isResumed()) {
                        composeFragment.getBinding().subjectInput.requestFocus();
                    }
                    break check;
                }

                if (visibility == Visibility.audience && audience == null) {
                    composeFragment.submit(null);
                    break check;
                }
            }

            Visibility resolvedVisibility;
            // Outside the pending-reply checks a null visibility is allowed and becomes audience
            // here.
            if (visibility == null) {
                resolvedVisibility = Visibility.audience;
            } else {
                resolvedVisibility = visibility;
            }
            details = new ItemDetails(resolvedVisibility, bounds, subject, topic);
        }
        return new Nullable<>(details);
    }

    /**
     * Recent sorts every discussion. Both activity orders first drop discussions with no replies,
     * and MostRecentlyActive also requires isRecent; for example, reply counts 0, 3 and 1 keep
     * only the latter two. The tie key is always the second key given to the comparator, and any
     * other sort value throws.
     */
    private Object sortDiscussions(DiscussionSorter.Params params, List list) {

        TypeContextImpl.checkParameterNotNull(params, "$params");
        TypeContextImpl.checkNotNullMessage(list, "discussionItemViewModels");
        switch (params.sort) {

            case Recent:
                return CollectionUtils.sortedWith(list, Distinct.comparator(ListFactory.recentKey, ListFactory.tieKey));

            case MostActiveEver: {
                ArrayList activeDiscussions = new ArrayList<>();

                for (Object item : list) {
                    if (((DiscussionSummary) item).replyCount > 0) {
                        activeDiscussions.add(item);
                    }
                }
                return CollectionUtils.sortedWith(activeDiscussions, Distinct.comparator(ListFactory.activityKey, ListFactory.tieKey));
            }

            case MostRecentlyActive: {
                ArrayList recentDiscussions = new ArrayList<>();

                for (Object item : list) {
                    DiscussionSummary summary = (DiscussionSummary) item;
                    if (summary.replyCount > 0 && summary.isRecent) {
                        recentDiscussions.add(item);
                    }
                }
                return CollectionUtils.sortedWith(recentDiscussions, Distinct.comparator(ListFactory.activityKey, ListFactory.tieKey));
            }

            default:
                throw new UnmatchedBranchException();
        }
    }

    private Object nextRefreshParams(DiscussionListViewModel.RefreshParams latestParams, Unit unit) {

        DiscussionListViewModel.Companion companion = DiscussionListViewModel.Companion;

        TypeContextImpl.checkParameterNotNull(latestParams, "$latestParams");
        // Keeps only the sort from the latest params, sets both flags to true and the two nullable
        // fields to null, and passes 24 to the constructor as given; the emitted Unit is ignored.
        return new DiscussionListViewModel.RefreshParams(true, true, latestParams.sort, null, null, 24);
    }

    private Object retryAssignment(UnitAssignmentFragment unitAssignmentFragment, Unit unit) {
        UnitAssignmentFragment.Companion companion = UnitAssignmentFragment.Companion;

        TypeContextImpl.checkParameterNotNull(unitAssignmentFragment, "this$0");
        unitAssignmentFragment.showCameraMenu(null);
        // Opens the camera menu with no argument, then continues the stream with the fragment's
        // retry subject.
        return unitAssignmentFragment.retrySubject;
    }

    private Object passResults(Map results, Unit unit) {
        TypeContextImpl.checkParameterNotNull(results, "$results");
        // Emits the captured map whatever value triggered it.
        return results;
    }

    private Object passValue(Nullable nullable, CourseUnit it) {
        // Emits the captured Nullable unchanged for every unit that arrives.
        return nullable;
    }

    /**
     * Copies the response's discussions into a list, using an empty list when the field is null,
     * so the loop and the API call never see null.
     */
    private Object storeDiscussions(DiscussionRepository discussionRepository, DiscussionsResponseJson response) {

        TypeContextImpl.checkParameterNotNull(discussionRepository, "this$0");

        List discussions = null;
        Iterable items = response.discussions;
        if (items != null) {

            ArrayList copied = new ArrayList<>(Iterables.sizeOrDefault(items, 10));

            for (DiscussionJson item : (Iterable<DiscussionJson>) items) {
                copied.add(item);
            }

            discussions = CollectionUtils.toList(copied);
        }

        if (discussions == null) {
            discussions = NoItems.INSTANCE;
        }

        for (DiscussionJson discussion : (List<DiscussionJson>) discussions) {
            // The return value is unused, so the HTML stripping has its effect on each discussion
            // object itself before the upload.
            HtmlText.stripHtmlTags(discussion);
        }

        // Sends the cleaned discussions to getTopics and flat-maps the result with a RefreshMapper
        // of case 14. The arguments set delayErrors to false and maxConcurrency to unlimited.
        return discussionRepository.serverApi.getTopics(discussions).flatMap(new RefreshMapper(discussionRepository, 14), false, Integer.MAX_VALUE);
    }

    /**
     * Turns a failed delete into a response object instead of an error.
     */
    private Object toDeletionResult(MessageRepository messageRepository, Throwable throwable) {

        ApiException apiThrowable;

        TypeContextImpl.checkParameterNotNull(messageRepository, "this$0");

        boolean flag = false;
        TypeContextImpl.checkNotNullMessage(throwable, "error");
        if (throwable instanceof ApiException) {
            apiThrowable = (ApiException) throwable;
        } else {
            apiThrowable = null;
        }

        if (apiThrowable != null) {

            ApiException.HttpError httpError = apiThrowable instanceof ApiException.HttpError ? (ApiException.HttpError) apiThrowable : null;
            // success is true only for an HTTP error with status 404, so a not-found reply counts
            // as a successful delete. Any other error, including a non-HTTP ApiException, gives
            // false.
            flag = httpError != null && httpError.statusCode == 404;
        }

        SimpleSuccessResponseJson value = new SimpleSuccessResponseJson();
        value.success = flag;
        return value;
    }

    /**
     * Does nothing while the client is marked too old. Otherwise it always forwards the status,
     * and it syncs messages and then courses only when the status is not Unknown and the
     * configured interval has passed.
     */
    private void onReachability(ContentSynchronizer contentSync, ReachabilityStatus status) {

        TypeContextImpl.checkParameterNotNull(contentSync, "this$0");
        if (!contentSync.clientTooOld) {

            int now = AppUtils.currentTimeSeconds();
            int elapsedSeconds = now - contentSync.lastSyncTime;
            long refreshInterval = contentSync.config.getRefreshIntervalSeconds();

            boolean isKnown = !TypeContextImpl.safeEquals(status, ReachabilityStatus.Unknown.INSTANCE);
            // Example: last sync at 1000 s, now 1400 s and an interval of 300 s gives 400 >= 300,
            // so a known status triggers a sync. At 1200 s the elapsed 200 would not. Both
            // conditions are computed before the status is forwarded.
            boolean isDue = (long) elapsedSeconds >= refreshInterval;
            TypeContextImpl.checkNotNullMessage(status, "status");
            contentSync.onReachabilityChanged(status);

            if (isKnown && isDue) {
                // The sync time is recorded before the sync calls start, not after they finish.
                contentSync.lastSyncTime = now;
                contentSync.syncMessages(false, null);
                contentSync.syncCourses(false, null);
            }
        }
    }

    private void emitContent(ObservableEmitter emitter, UnitContent it) {

        List<String> extensions = VimeoVideoSource.PDF_EXTENSIONS;
        // Forwards each unit content to the emitter unchanged.
        emitter.onNext(it);
    }

    private boolean stopLoading(TaskViewModel.Task task, Throwable throwable) {

        TypeContextImpl.checkParameterNotNull(task, "this$0");
        // Pushes false to the task's loading state before the error is let through.
        task.loadingState.accept(Boolean.FALSE);
        return true;
    }
}
