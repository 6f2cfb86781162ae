/*
 * A single Rx mapper with two behaviours, chosen by the constructor. Kind 0 resolves a lesson's
 * access state and stores the built CourseUnit in the holder. Kind 1 stores a fetched message in
 * the holder, saves it and continues through UnitCallbacks. The owner and holder fields are cast
 * by kind, so they must match the constructor that set them.
 */
package app.content3;

import com.ixnolor.android.core.platform.data.entities.generated.message.MessageJson;

import app.callbacks2.UnitCallbacks;
import app.content2.ContentClassifier;
import app.course2.AccessState;
import app.course2.CourseUnit;
import app.factory.ListFactory;
import app.repository.MessageRepository;
import app.storage.Lesson2;
import app.util5.TypeContextImpl;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import nullable.Nullable;

public final class UnitLoadMapper implements Function {
    /**
     * Set to 1 by the MessageRepository constructor and 0 by the CourseUnitStatusProvider
     * constructor. Any value other than 0 takes the message path.
     */
    public final int kind;
    public final Object owner;
    public final Ref.ObjectRef holder;
    public final int id;

    public UnitLoadMapper(Ref.ObjectRef valueHolder, MessageRepository messageRepository, int i) {
        this.kind = 1;
        this.holder = valueHolder;
        this.owner = messageRepository;
        this.id = i;
    }

    public UnitLoadMapper(CourseUnitStatusProvider courseUnitStatusProvider, int i, Ref.ObjectRef valueHolder) {
        this.kind = 0;
        this.owner = courseUnitStatusProvider;
        this.id = i;
        this.holder = valueHolder;
    }

    @Override
    public final Object apply(Object obj) {
        Observable observable;
        switch (this.kind) {
            case 0:
                CourseUnitStatusProvider courseUnitStatusProvider = (CourseUnitStatusProvider) this.owner;
                int i = this.id;
                Ref.ObjectRef valueHolder = this.holder;
                Nullable nullable = (Nullable) obj;
                TypeContextImpl.requireParameter(courseUnitStatusProvider, "this$0");
                TypeContextImpl.requireParameter(valueHolder, "$unit");
                // Takes the first lesson with this id, which is null when none exists.
                Lesson2 lesson2 = (Lesson2) CollectionsKt.firstOrNull(courseUnitStatusProvider.lessons.findById(i));
                if (lesson2 != null) {
                    // The checks run in order. A lesson not yet available reports delayed
                    // availability with its availability value. An accessible lesson goes on to
                    // checkAccess. Any other lesson reports outside-window when connected and
                    // suspended when offline.
                    if (!ContentClassifier.isNotYetAvailable(lesson2)) {
                        if (ContentClassifier.isAccessible(lesson2)) {
                            CourseUnit d = ContentClassifier.toCourseUnit(lesson2);
                            valueHolder.element = d;
                            observable = courseUnitStatusProvider.checkAccess(d);
                            break;
                        }
                        observable = courseUnitStatusProvider.reachabilityManager.isConnected() ? new ObservableJust<>(AccessState.AccessOutsideWindow.INSTANCE) : new ObservableJust<>(AccessState.AccessSuspended.INSTANCE);
                        break;
                    } else {
                        observable = new ObservableJust<>(new AccessState.AccessDeniedDelayedAvailability(lesson2.getAvailability()));
                        break;
                    }
                } else if (!courseUnitStatusProvider.reachabilityManager.isConnected()) {
                    observable = new ObservableJust<>(AccessState.AccessSuspended.INSTANCE);
                    break;
                } else {
                    observable = new ObservableJust<>(AccessState.AccessOutsideWindow.INSTANCE);
                    break;
                }
            default:
                Ref.ObjectRef valueHolder2 = this.holder;
                MessageRepository messageRepository = (MessageRepository) this.owner;
                int i2 = this.id;
                MessageJson messageJson = (MessageJson) obj;
                TypeContextImpl.requireParameter(valueHolder2, "$message");
                TypeContextImpl.requireParameter(messageRepository, "this$0");
                // A null message emits an empty Nullable and saves nothing.
                if (messageJson != null) {
                    valueHolder2.element = messageJson;
                    // HTML is stripped before the save, so the stored message and the holder
                    // object have both been through stripHtml.
                    messageRepository.stripHtml(ListFactory.listOf(messageJson));
                    observable = messageRepository.dbMessages.save(messageJson).flatMap(new UnitCallbacks(messageRepository, i2), false, Integer.MAX_VALUE);
                } else {
                    observable = new ObservableJust<>(new Nullable<>(null));
                }
                return observable;
        }
        return observable;
    }
}
