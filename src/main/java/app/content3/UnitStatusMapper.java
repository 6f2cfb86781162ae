/*
 * Serves two roles, chosen by the type of owner. apply, with a CourseUnitStatusProvider owner,
 * turns a lesson's completion into an access state. subscribe, with a DownloadRepository owner,
 * streams live Realm query results for one group id into a Flowable. It stores the results on the
 * repository and cleans up when the subscriber cancels.
 */
package app.content3;

import app.course2.AccessState;
import app.course2.CompletionStatus;
import app.courses.DownloadRepository;
import app.downloads.ResultsChangeListener;
import app.downloads.ResultsCleanup;
import app.storage.Lesson;
import app.storage.Lesson2;
import app.util5.TypeContextImpl;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.realm.RealmQuery;
import io.realm.c0_2;
import io.realm.o0_2;
import nullable.Nullable;
import kotlin.collections.CollectionsKt;
import threading.ThreadCapabilities;

public final class UnitStatusMapper implements FlowableOnSubscribe, Function {
    public final Object owner;
    public final int id;

    public UnitStatusMapper(Object obj, int i) {
        this.owner = obj;
        this.id = i;
    }

    @Override
    public Object apply(Object obj) {
        CourseUnitStatusProvider courseUnitStatusProvider = (CourseUnitStatusProvider) this.owner;
        int i = this.id;
        Nullable nullable = (Nullable) obj;
        TypeContextImpl.requireParameter(courseUnitStatusProvider, "this$0");
        Lesson2 lesson2 = (Lesson2) CollectionsKt.firstOrNull(courseUnitStatusProvider.lessons.findById(i));
        // A missing lesson gives outside-window. A lesson that is not completed gives revoked.
        // Only a completed lesson gives granted.
        if (lesson2 == null) {
            return AccessState.AccessOutsideWindow.INSTANCE;
        }
        if (lesson2.getCompletionStatus() != CompletionStatus.completed) {
            return AccessState.AccessRevoked.INSTANCE;
        }
        return AccessState.AccessGranted.INSTANCE;
    }

    @Override
    public void subscribe(FlowableEmitter subscriber) {
        DownloadRepository downloadRepository = (DownloadRepository) this.owner;
        int i = this.id;
        TypeContextImpl.requireParameter(downloadRepository, "this$0");
        o0_2<Lesson> results = downloadRepository.results;
        // Results kept from an earlier subscription are dealt with before they are replaced below.
        if (results != null) {
            results.a();
        }
        c0_2 realm = c0_2.M();
        TypeContextImpl.requireValue(realm, "realm");
        RealmQuery query = downloadRepository.createQuery(realm);
        Integer integer = i;
        query.a.b();
        // The query is filtered to rows whose groupId equals this id.
        query.c("groupId", integer);
        query.a.b();
        ((ThreadCapabilities) query.a.o.capabilities).checkCanDeliver("Async query cannot be created on current thread.");
        o0_2 asyncResults = query.b(query.b, query.g, false);
        // Stored on the repository so the next subscription finds these results.
        downloadRepository.results = asyncResults;
        // The listener is built around the subscriber, which ties result changes to this Flowable.
        ResultsChangeListener listener = new ResultsChangeListener(subscriber);
        asyncResults.k.b();
        ((ThreadCapabilities) asyncResults.k.o.capabilities).checkCanDeliver("Listeners cannot be used on current thread.");
        asyncResults.n.a(asyncResults, listener);
        ResultsCleanup cleanup = new ResultsCleanup(subscriber, downloadRepository, realm);
        // When the subscriber cancels, ResultsCleanup runs with the subscriber, the repository and
        // the Realm instance opened above.
        subscriber.setCancellable(cleanup);
    }
}
