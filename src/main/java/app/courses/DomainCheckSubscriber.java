/*
 * Holds three untyped values whose meaning depends on which interface is used. As an RxJava
 * mapper, apply restores saved domain credentials on an AuthGateway, records the domain as pending
 * only for an authenticated login result, and passes that result through. As an
 * ObservableOnSubscribe, subscribe opens a Realm session that hands a FolderRepository, id, folder
 * and emitter to FetchStatusesAction. Each instance is built for one role, so calling the other
 * method fails on its casts.
 */
package app.courses;

import app.account.DomainLoginResult;
import app.course.AuthGateway;
import app.messages.MessageFolder;
import database.RealmUtils;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

public final class DomainCheckSubscriber implements ObservableOnSubscribe, Function {
    public final Object index;
    public final Object owner;
    public final Object target;

    public DomainCheckSubscriber(Object obj, Object obj2, Object obj3) {
        this.owner = obj;
        this.index = obj2;
        this.target = obj3;
    }

    @Override
    public Object apply(Object obj) {
        AuthGateway.DomainCredentialsSnapshot backup = (AuthGateway.DomainCredentialsSnapshot) this.owner;
        AuthGateway this$0 = (AuthGateway) this.index;
        String domain = (String) this.target;
        DomainLoginResult domainResult = (DomainLoginResult) obj;
        // Credentials are restored before the result is checked, whatever the outcome.
        backup.restore(this$0.getDomainManager(), this$0.getUserCredentials());
        // A failed login clears the pending domain instead of keeping an older one.
        if (!this$0.isAuthenticated(domainResult)) {
            this$0.setPendingDomain(null);
        } else {
            this$0.setPendingDomain(domain);
        }
        return domainResult;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        FolderRepository this$0 = (FolderRepository) this.owner;
        Integer dbId = (Integer) this.index;
        MessageFolder folder = (MessageFolder) this.target;
        RealmUtils.INSTANCE.useRealm(new FetchStatusesAction(this$0, dbId, folder, emitter));
    }
}
