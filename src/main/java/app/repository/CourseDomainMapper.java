/*
 * Maps RxJava stream values in one of two ways, chosen by kind. Kind 0 either emits a loaded list
 * or switches to a fallback Observable, and records in a shared BooleanRef whether the list had
 * items. Any other kind turns a DomainResult into a single DomainCheck. On a 404 with a body it
 * can first retry the lookup against the parent domain through the DomainRepository. The three
 * other fields are cast to different types per kind, so the constructor arguments must match the
 * kind chosen.
 */
package app.repository;

import app.domain.DomainCheck;
import app.domain.DomainFetchError;
import app.domain.DomainResult;
import app.network.DomainRepository;
import app.network.SubdomainMapper;
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainMapJson;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class CourseDomainMapper implements Function {
    public final int kind;
    /**
     * For kind 0 key is a Ref.BooleanRef and fallback an Observable; for other kinds key is the
     * custom URL String and fallback a DomainRepository, so a mismatch fails with
     * ClassCastException in apply.
     */
    public final Object key;
    /**
     * For kind 0 it forces the list to be emitted even when empty; for other kinds it allows the
     * parent-domain retry.
     */
    public final boolean flag;
    public final Object fallback;

    public CourseDomainMapper(Object obj, boolean z, Object obj2, int i) {
        this.kind = i;
        this.key = obj;
        this.flag = z;
        this.fallback = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Ref.BooleanRef booleanHolder = (Ref.BooleanRef) this.key;
                boolean z = this.flag;
                Observable observable = (Observable) this.fallback;
                List list = (List) obj;
                // The holder is written before the branch, so code sharing it learns whether this
                // list had items even when the fallback is returned.
                boolean notEmpty = booleanHolder.element = !list.isEmpty();
                if (z || notEmpty) {
                    return Observable.just(list);
                }
                return observable;
            default:
                String customUrl = (String) this.key;
                boolean z2 = this.flag;
                DomainRepository domainRepository = (DomainRepository) this.fallback;
                DomainResult domainResult = (DomainResult) obj;
                DomainFetchError domainFetchError = domainResult.error;
                // Success skips these checks and goes straight to reading the body, and so does
                // any error type not tested below.
                if (!(domainFetchError instanceof DomainFetchError.Success)) {
                    if (domainFetchError instanceof DomainFetchError.HttpError) {
                        DomainFetchError.HttpError httpError = (DomainFetchError.HttpError) domainFetchError;
                        // Only a 404 that carries a body counts as a missing domain; other HTTP
                        // statuses, or a 404 with a null body, become a Failure.
                        if (httpError.status == 404 && httpError.body != null) {
                            // Retry with the parent domain when the URL has a subdomain
                            List split = StringsKt.split(customUrl, new String[]{"."}, false, 0);
                            // Example: "a.b.c" splits into three parts, so with the flag set the
                            // lookup retries as "b.c". "b.c" has only two parts and yields
                            // Missing; the retry passes false as mapDomain's second argument.
                            if (split.size() >= 3 && z2) {
                                // A limit of -1 makes joinToString join every remaining part, so
                                // the "..." truncation marker is never used.
                                return domainRepository.mapDomain(CollectionsKt.joinToString(split.subList(1, split.size()), ".", "", "", -1, "...", null), false).map(new SubdomainMapper(split, 0));
                            }
                            return Observable.just(new DomainCheck(DomainCheck.Reason.Missing.INSTANCE));
                        }
                        return Observable.just(new DomainCheck(new DomainCheck.Reason.Failure(domainFetchError)));
                    }
                    if (domainFetchError instanceof DomainFetchError.Timeout || Intrinsics.areEqual(domainFetchError, DomainFetchError.NoNetwork.INSTANCE) || domainFetchError instanceof DomainFetchError.Cancelled || Intrinsics.areEqual(domainFetchError, DomainFetchError.Interrupted.INSTANCE) || Intrinsics.areEqual(domainFetchError, DomainFetchError.Unknown.INSTANCE) || domainFetchError instanceof DomainFetchError.Malformed) {
                        return Observable.just(new DomainCheck(new DomainCheck.Reason.Failure(domainResult.error)));
                    }
                }
                DomainMapJson domainMapJson = (DomainMapJson) domainResult.body;
                String domain;
                // A null body or a null domain becomes the empty string, which the length check
                // below turns into a Missing result.
                if (domainMapJson == null || (domain = domainMapJson.domain) == null) {
                    domain = "";
                }
                if (domain.length() > 0) {
                    return Observable.just(new DomainCheck(true, domain, null, null, 12));
                }
                return Observable.just(new DomainCheck(false, null, DomainCheck.Reason.Missing.INSTANCE, null, 10));
        }
    }
}
