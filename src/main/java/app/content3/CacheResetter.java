/*
 * Clears the session cache and can keep the user's profile and stored questions across the clear.
 * The kept data is read into memory first, the cache is cleared, the data is written back, and
 * then the reset listener is told and the emitter completes.
 */
package app.content3;

import java.util.List;

import app.profile.UserProfileDb;
import app.storage.Question2;
import app.util5.TypeContextImpl;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import kotlin.collections.CollectionsKt;

public final class CacheResetter implements ObservableOnSubscribe {
    public final boolean keepProfile;
    public final DefaultUserSession session;
    public final boolean keepQuestions;

    public CacheResetter(boolean z, DefaultUserSession defaultUserSession, boolean z2) {
        this.keepProfile = z;
        this.session = defaultUserSession;
        this.keepQuestions = z2;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        UserProfileDb userProfileDb;
        boolean z = this.keepProfile;
        DefaultUserSession defaultUserSession = this.session;
        boolean z2 = this.keepQuestions;
        TypeContextImpl.requireParameter(defaultUserSession, "this$0");
        // Only the first stored profile is kept, and it is kept only when keepProfile is set.
        if (z) {
            userProfileDb = (UserProfileDb) CollectionsKt.firstOrNull(defaultUserSession.profileDao.getAll());
        } else {
            userProfileDb = null;
        }
        List<Question2> p = z2 ? defaultUserSession.questionDao.getAll() : null;
        // The copies are taken before this clear so that they can be written back after it.
        defaultUserSession.cache.clear();
        if (userProfileDb != null) {
            defaultUserSession.profileDao.save(userProfileDb);
        }
        if (p != null) {
            defaultUserSession.questionDao.saveAll(p);
        }
        // The listener runs only after the kept data has been saved again.
        defaultUserSession.resetListener.onReset();
        emitter.onComplete();
    }
}
