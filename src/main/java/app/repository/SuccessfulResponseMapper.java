/*
 * Applies a subscription change locally only after the server reports success. A failed response
 * emits FALSE; otherwise it calls dbDiscussions.setSubscribed with the stored unitId and flag and
 * passes the result on together with JsonMapper built from the response.
 */
package app.repository;

import app.callbacks.JsonMapper;
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class SuccessfulResponseMapper implements Function {
    public final DiscussionRepository owner;
    public final int unitId;
    public final boolean flag;

    public SuccessfulResponseMapper(DiscussionRepository discussionRepository, int i, boolean z) {
        this.owner = discussionRepository;
        this.unitId = i;
        this.flag = z;
    }

    @Override
    public final Object apply(Object obj) {
        DiscussionRepository discussionRepository = this.owner;
        int i = this.unitId;
        boolean z = this.flag;
        SimpleSuccessResponseJson simpleSuccessResponseJson = (SimpleSuccessResponseJson) obj;
        // Only the success field is checked, and no local state changes when it is false.
        if (!simpleSuccessResponseJson.success) {
            return Observable.just(Boolean.FALSE);
        }
        return discussionRepository.dbDiscussions.setSubscribed(i, z).p(new JsonMapper(simpleSuccessResponseJson, 18));
    }
}
