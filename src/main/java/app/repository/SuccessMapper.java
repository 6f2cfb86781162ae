/*
 * Runs a follow-up step chosen by kind. Kind 0 takes a server success response and, only when it
 * reports success, calls markRead on the local messages database with courseId; a refusal emits
 * FALSE. Other kinds ignore their Unit input and load the unit pair for courseId.
 */
package app.repository;

import app.bundle.ProfileMapper;
import app.course.CourseUnitRepository;
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;

public final class SuccessMapper implements Function {
    public final int kind;
    /**
     * Cast to MessageRepository for kind 0 and to CourseUnitRepository otherwise, so it must match
     * the kind given.
     */
    public final Object owner;
    public final int courseId;

    public SuccessMapper(Object obj, int i, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.courseId = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                MessageRepository messageRepository = (MessageRepository) this.owner;
                int i = this.courseId;
                SimpleSuccessResponseJson simpleSuccessResponseJson = (SimpleSuccessResponseJson) obj;
                // A refused response skips the database write entirely.
                if (!simpleSuccessResponseJson.success) {
                    return Observable.just(Boolean.FALSE);
                }
                return messageRepository.dbMessages.markRead(i).map(ProfileMapper.VARIANT_12);
            default:
                CourseUnitRepository courseUnitRepository = (CourseUnitRepository) this.owner;
                int i2 = this.courseId;
                Unit unit = (Unit) obj;
                return courseUnitRepository.getUnitPair(i2);
        }
    }
}
