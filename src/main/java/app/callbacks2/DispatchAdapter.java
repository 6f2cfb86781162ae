/*
 * Packs one captured target and one captured argument into a single callback object that can serve
 * as an Rx function, an Rx consumer, an observable source or a listener event. Inside apply, kind
 * 3 builds discussion summaries for a course, kind 4 finishes a login, kind 5 checks a file
 * against upload limits, and kind 6 decides unit access from prerequisite groups; any other value
 * handles a domain lookup result. accept, onFinished and subscribe ignore kind, and each reads
 * target and argument as one fixed pair of types. Every branch casts target and argument to the
 * types it expects, so a kind paired with the wrong objects fails with a ClassCastException.
 */
package app.callbacks2;

import android.net.Uri;
import android.os.Build;
import android.view.autofill.AutofillManager;

import app.account.DomainLoginResult;
import app.attachments.upload.AttachmentUploader;
import app.bundle.BundleRecord;
import app.bundle.DataHolder;
import app.bundle.Entry;
import app.callbacks.Request;
import app.collections.CollectionUtils;
import app.collections.Distinct;
import app.content.Metadata;
import app.content3.CourseUnitStatusProvider;
import app.context.ContextHelper;
import app.course.progress.UnitData;
import app.course.progress.UnitStatus;
import app.course2.AccessState;
import app.course2.CompletionSettings;
import app.course2.Slot;
import app.courses.DownloadRepository;
import app.courses.DownloadRepository.UnitDownloadsQuery;
import app.discussion3.DiscussionListViewModel;
import app.domain.DomainResult;
import app.download.PageDownloader;
import app.download.UnitDownloadTask;
import app.download.items.DownloadFailure;
import app.download.items.FailureReason;
import app.factory.ListFactory;
import app.lambda.CleanedDomain;
import app.login.LoginFragment;
import app.network.DomainRepository;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;
import app.resources.ColorResources;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import app.units.Unit;
import app.upload.UploadFailure;
import app.upload.UploadState;
import app.util.Handlers;
import app.util5.TypeContextImpl;
import app.utils.AppUtils;
import content.Course;
import app.discussion.DiscussionSummary;
import forum.model.ForumPost;
import model.Item;
import model.ItemNode;
import nullable.Nullable;
import support.IntValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// The kind selects which captured callback this adapter stands for.
public final class DispatchAdapter implements Handlers.Handler, Handlers.Mapping, Function, Consumer, ObservableOnSubscribe {
    /**
     * Read only by apply and invoke; their switch statements show which values each recognises.
     */
    public final int kind;
    /**
     * Cast to a different type on each path, so the object passed here must match both the kind
     * and the interface method that will be called.
     */
    public final Object target;
    public final Object argument;

    public DispatchAdapter(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object apply(Object arg) {
        int i = this.kind;
        boolean hasDomain = false;

        switch (i) {
            // Kind 3 turns the optional item into a flat list: one header summary (group -1, type
            // 1), then one summary (type 2) for each node, tagged with its group's index. For
            // example, an item with two groups of 3 and 1 nodes yields 1 + 3 + 1 = 5 entries.
            case 3:
                DiscussionListViewModel viewModel = (DiscussionListViewModel) target;
                Nullable nullable = (Nullable) argument;
                Course course = (Course) arg;
                TypeContextImpl.checkParameterNotNull(viewModel, "this$0");
                Item item = (Item) nullable.value;
                int id = course.getId();
                // Stays the shared empty list when the item is absent.
                List list = Distinct.EMPTY;
                DiscussionListViewModel.Companion companion = DiscussionListViewModel.Companion;
                if (item != null) {
                    List<DiscussionSummary> summaries = new ArrayList<>();
                    List<List<ItemNode>> discussionGroups = item.getGroupedItems();
                    ForumPost forumPost = new ForumPost(item, id, Integer.valueOf(discussionGroups.size()));
                    // The list points at summaries while it is being built, so the object that is
                    // stored and returned is the one being filled.
                    list = summaries;
                    summaries.add(new DiscussionSummary(-1, forumPost, 1, forumPost.timestamp, forumPost.expandLevel));
                    int groupIndex = 0;
                    for (List<ItemNode> group : discussionGroups) {
                        ItemNode anchor = CollectionUtils.first(group);
                        // A group with no first node discards everything built so far: the result
                        // falls back to the empty list and later groups are not read.
                        if (anchor == null) {
                            list = Distinct.EMPTY;
                            break;
                        }
                        int position = 0;
                        for (ItemNode node : group) {
                            int nextPosition = position + 1;
                            // position counts from 0 within the group and is passed along with the
                            // group's size.
                            ForumPost forumPost2 = new ForumPost(node, position, group.size(), id);
                            Integer nodeSortOrder = anchor.getSortOrder();
                            int sortOrder = nodeSortOrder != null ? nodeSortOrder.intValue() : 0;
                            Long nodeTimestamp = anchor.getTimestamp();
                            summaries.add(new DiscussionSummary(groupIndex, forumPost2, 2, nodeTimestamp != null ? nodeTimestamp.longValue() : 0L, sortOrder));
                            position = nextPosition;
                        }
                        ++groupIndex;
                    }
                }

                // The result is stored on the view model as well as returned, so both hold the
                // same list.
                viewModel.discussions = list;
                return list;
            // Kind 4: on API 26 and above, commits the pending autofill session first. It then
            // applies the login result to the fragment, passes it to the fragment's view model,
            // and returns it unchanged.
            case 4:
                LoginFragment loginFragment = (LoginFragment) target;
                DomainLoginResult result = (DomainLoginResult) argument;
                Unit user = (Unit) arg;
                TypeContextImpl.checkParameterNotNull(loginFragment, "this$0");
                TypeContextImpl.checkParameterNotNull(result, "$res");
                if (Build.VERSION.SDK_INT >= 26) {
                    LoginFragment.ProfileFragmentCompanion fragmentCompanion = LoginFragment.COMPANION;
                    AutofillManager autofillManager = ColorResources.getSystemService(loginFragment.getBinding().root.getContext(), AutofillManager.class);
                    if (autofillManager != null) {
                        autofillManager.commit();
                    }
                }
                LoginFragment.applyResult(loginFragment, result);
                loginFragment.getViewModel().onLoginResult(result);
                return result;
            // Kind 5 returns TRUE when the file may be uploaded; otherwise it emits an error state
            // on the uploader and returns FALSE.
            case 5:
                AttachmentUploader uploader = (AttachmentUploader) target;
                Uri fileUri = (Uri) argument;
                Metadata configuration = (Metadata) arg;
                TypeContextImpl.checkParameterNotNull(uploader, "this$0");
                TypeContextImpl.checkParameterNotNull(fileUri, "$fileUri");
                TypeContextImpl.checkNotNullMessage(configuration, "configuration");
                long fileSize = ListFactory.getFileSize(fileUri, uploader.contentResolver);
                boolean withinLimit;
                // A negative size passes the check. The limit is compared in bytes and reported in
                // megabytes: a limit of 10485760 is reported as 10485760 / 1024 / 1024 = 10.0.
                if (fileSize < 0L || fileSize <= configuration.getTimestamp()) {
                    withinLimit = true;
                } else {
                    uploader.stateSubject.emit(new UploadState.Error(new UploadFailure.FileSizeExceeded(configuration.getTimestamp() / 1024.0 / 1024.0)));
                    withinLimit = false;
                }
                if (!withinLimit) {
                    return Boolean.FALSE;
                }
                Map<String, String> extras = configuration.getExtras();
                String mimeType = ListFactory.getMimeType(fileUri, uploader.contentResolver);
                // An empty MIME type skips the type check. Allowed types are looked up among the
                // map's values, not its keys.
                boolean hasType = mimeType.length() > 0;
                // A known type must be one of the allowed values
                boolean rejected = hasType && !extras.containsValue(mimeType);
                if (rejected) {
                    uploader.stateSubject.emit(new UploadState.Error(UploadFailure.OtherFailure.INSTANCE));
                }

                return rejected ? Boolean.FALSE : Boolean.TRUE;
            // Kind 6 grants access when there are no requirement groups, or when every referenced
            // unit in at least one group is completed; otherwise it denies access and carries the
            // full group list. For example, groups [[A,B],[C]] with only C completed are granted
            // through the second group.
            case 6:
                CourseUnitStatusProvider provider = (CourseUnitStatusProvider) target;
                UnitData course1 = (UnitData) argument;
                List<UnitData> statuses = (List<UnitData>) arg;
                TypeContextImpl.checkParameterNotNull(provider, "this$0");
                TypeContextImpl.checkParameterNotNull(course1, "$course");
                CompletionSettings completionSettings = course1.getCompletionSettings();
                TypeContextImpl.throwNpeIfNull(completionSettings);
                TypeContextImpl.checkNotNullMessage(statuses, "it");
                List condition = ContextHelper.getRequirementGroups(completionSettings);
                if (!condition.isEmpty()) {
                    Iterator groups = condition.iterator();
                    while (groups.hasNext()) {
                        List prerequisites = (List) groups.next();
                        Iterator slots = prerequisites.iterator();
                        boolean all = true;
                        // A group is met when every referenced unit is completed
                        while (slots.hasNext()) {
                            Object nextUnit;
                            // A slot with no index is skipped and does not block its group, so a
                            // group with no indexed slots counts as met.
                            Integer nextIndex = ((Slot) slots.next()).getIndex();
                            if (nextIndex != null) {
                                Iterator units = statuses.iterator();
                                while (true) {
                                    // Linear search of the status list for the unit with this id.
                                    // When nothing matches, nextUnit stays null and the unit
                                    // counts as not completed.
                                    if (!units.hasNext()) {
                                        nextUnit = null;
                                        break;
                                    }
                                    nextUnit = units.next();
                                    if (((UnitData) nextUnit).getId() == nextIndex) {
                                        break;
                                    }
                                }
                                UnitData nextUnitData = (UnitData) nextUnit;
                                UnitStatus nextStatus = nextUnitData == null ? null : nextUnitData.getStatus();
                                if (nextUnitData != null && (nextStatus != null && nextStatus == UnitStatus.completed)) {
                                    continue;
                                }
                                all = false;
                                break;
                            }
                        }
                        if (all) {
                            return AccessState.AccessGranted.INSTANCE;
                        }
                    }

                    // Reached only when no group was fully met.
                    return new AccessState.AccessDeniedPrerequisitesRule(condition);
                } else {
                    return AccessState.AccessGranted.INSTANCE;
                }
            // Any other kind handles a domain check result. Only a valid result of kind Mismatch
            // that carries a non-empty domain switches domains through the repository, using the
            // cleaned domain string. Every other result is passed on unchanged as a one-item
            // observable.
            default:
                DomainRepository repository = (DomainRepository) target;
                CleanedDomain cleanedDomain = (CleanedDomain) argument;
                DomainResult result1 = (DomainResult) arg;
                TypeContextImpl.checkParameterNotNull(repository, "this$0");
                TypeContextImpl.checkParameterNotNull(cleanedDomain, "$cleanedUpDomain");
                // A null domain is read as empty, so the length check below turns it away.
                String domain = result1.domain != null ? result1.domain : "";
                boolean equal = result1.valid && TypeContextImpl.safeEquals(result1.kind, DomainResult.Kind.Mismatch.INSTANCE);
                if (equal && domain.length() != 0) {
                    hasDomain = true;
                }

                if (hasDomain) {
                    return repository.switchDomainWithDisplay((String) cleanedDomain.value, domain);
                }

                return new ObservableJust<>(result1);
        }
    }

    /**
     * Maps a page download error to a download failure. An error equal to DownloadError(1) sets
     * status 9 and fails with Cancelled; any other error sets status 10 and fails with Failed.
     * Both paths hand the captured emitter to task.fail.
     */
    @Override
    public void accept(Object value) {
        UnitDownloadTask task = (UnitDownloadTask) target;
        FlowableEmitter emitter = (FlowableEmitter) argument;
        Throwable error = (Throwable) value;
        TypeContextImpl.checkParameterNotNull(task, "this$0");
        TypeContextImpl.checkParameterNotNull(emitter, "$emitter");
        IntValues.of(1);
        int errorCode = 1;
        if (TypeContextImpl.safeEquals(error, new PageDownloader.DownloadError(errorCode))) {
            task.status.update(9);
            task.fail(emitter, new DownloadFailure(FailureReason.Cancelled.INSTANCE));
        } else {
            task.status.update(10);
            task.fail(emitter, new DownloadFailure(FailureReason.Failed.INSTANCE));
        }
    }

    /**
     * Kind 0 reports a request event and every other kind reports a bundle record. Both pass the
     * target as event time and the argument as payload to the listener given as value.
     */
    @Override
    public void invoke(Object value) {
        switch (kind) {
            case 0:
                PlaybackAnalyticsListener.EventTime eventTime = (PlaybackAnalyticsListener.EventTime) target;
                Request request = (Request) argument;
                PlaybackAnalyticsListener listener = (PlaybackAnalyticsListener) value;
                listener.onRequest(eventTime, request);
                break;
            default:
                PlaybackAnalyticsListener.EventTime eventTime1 = (PlaybackAnalyticsListener.EventTime) target;
                BundleRecord bundleRecord = (BundleRecord) argument;
                PlaybackAnalyticsListener listener1 = (PlaybackAnalyticsListener) value;
                listener1.onBundleRecord(eventTime1, bundleRecord);
                break;
        }
    }

    /**
     * Combines the passed flags with the hub's eventData, as it stands at the time of the call,
     * into EventFlags, then delivers them together with the captured data holder.
     */
    @Override
    public void onFinished(Object value, Entry flags) {
        AnalyticsHub hub = (AnalyticsHub) target;
        DataHolder dataHolder = (DataHolder) argument;
        PlaybackAnalyticsListener listener = (PlaybackAnalyticsListener) value;
        listener.onDataEvents(dataHolder, new PlaybackAnalyticsListener.EventFlags(flags, hub.eventData));
    }

    /**
     * Runs the unit downloads query for the captured ids through AppUtils.useRealm, emits the
     * resulting list as a single item and then completes.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        DownloadRepository repository = (DownloadRepository) target;
        List units = (List) argument;
        TypeContextImpl.checkParameterNotNull(repository, "this$0");
        TypeContextImpl.checkParameterNotNull(units, "$ids");
        List result = (List) AppUtils.useRealm(new UnitDownloadsQuery(repository, units));
        emitter.onNext(result);
        emitter.onComplete();
    }
}
