package app.repository;

import app.bundle.ProfileMapper;
import app.course.CourseUnitRepository;
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson;

/**
 * Kind 0 marks an item read after a successful response. Any other kind reloads the unit pair for
 * courseId.
 */
public final class SuccessMapper implements lm.g_2 {
    public final int kind;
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
                if (!simpleSuccessResponseJson.success) {
                    // A failed response gives FALSE and the item is not marked read.
                    return hm.j_2.o(Boolean.FALSE);
                }
                // The local read mark is written only after the server confirmed success.
                return new sm.z_2<>(messageRepository.dbMessages.markRead(i), ProfileMapper.VARIANT_12);
            default:
                CourseUnitRepository courseUnitRepository = (CourseUnitRepository) this.owner;
                int i2 = this.courseId;
                qn.n_2 unit = (qn.n_2) obj;
                return courseUnitRepository.getUnitPair(i2);
        }
    }
}
