/*
 * Works out the source that a course unit should play or show, based on its content kind, and
 * emits it as one UnitContent. Most kinds pick the source on the spot from the media URL, the
 * period sources, the embed URL, the SCORM URL or a src attribute in the unit's markup, and then
 * complete at the shared onComplete. Audio with no media URL, and Vimeo with a found player URL,
 * pass the emitter to an asynchronous lookup and return, leaving emission and completion to it.
 */
package app.content3;

import java.util.List;
import java.util.regex.Pattern;

import app.core.util.RegexHelpers;
import app.core.util.TextUtils2;
import app.course2.Category;
import app.course2.ContentKind;
import app.course2.Period;
import app.courses.util.VimeoConfigClientKt;
import kotlin.collections.CollectionsKt;
import app.unit.UnitContent;
import app.unit.UnitType;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.RegexOption;

public final class ContentResolver2 implements ObservableOnSubscribe<UnitContent> {
    public final ContentKind unitType;
    public final String unitData;
    public final Period period;
    public final String mediaUrl;
    public final VimeoVideoSource owner;
    public final String embedUrl;
    public final String scormUrl;

    /**
     * Parameter order differs from field order: the third argument becomes mediaUrl and the fourth
     * becomes unitData.
     */
    public ContentResolver2(ContentKind contentKind, Period period, String str, String str2, VimeoVideoSource vimeoVideoSource, String str3, String str4) {
        this.unitType = contentKind;
        this.period = period;
        this.mediaUrl = str;
        this.unitData = str2;
        this.owner = vimeoVideoSource;
        this.embedUrl = str3;
        this.scormUrl = str4;
    }

    @Override
    public final void subscribe(ObservableEmitter<UnitContent> emitter) {
        ContentKind contentKind = this.unitType;
        Period period = this.period;
        String str2 = this.mediaUrl;
        String str3 = this.unitData;
        VimeoVideoSource vimeoVideoSource = this.owner;
        String str4 = this.embedUrl;
        String str5 = this.scormUrl;
        Intrinsics.checkNotNullParameter(contentKind, "$unitType");
        // Only the kind, the markup and the owner are checked. The period and all the URLs may be
        // null.
        Intrinsics.checkNotNullParameter(str3, "$unitData");
        Intrinsics.checkNotNullParameter(vimeoVideoSource, "this$0");
        String str6 = "";
        switch (contentKind) {
            case video: {
                String str7 = null;
                if (period != null) {
                    Category c7 = period.getStart();
                    if (c7 != null) {
                        str7 = c7.getSource();
                    }
                }
                String str8 = null;
                if (period != null) {
                    Category o4 = period.getEnd();
                    if (o4 != null) {
                        str8 = o4.getSource();
                    }
                }
                // With no period sources and no media URL, the src attribute is taken from the
                // unit markup.
                if (str7 == null && str8 == null && str2 == null) {
                    String quote = Pattern.quote("");
                    Intrinsics.checkNotNullExpressionValue(quote, "quote(literal)");
                    // The pattern takes the first src value in single or double quotes, where a
                    // quote may be backslash-escaped. It ignores case and lets dots span lines.
                    // Example: src='a.mp4' gives a.mp4.
                    UnitContent unitContent3 = new UnitContent(TextUtils2.matchFirstGroup(str3, "src\\s*=\\s*\\\\?[\"'](.+?)\\\\?[\"']", 1, SetsKt.setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)));
                    emitter.onNext(unitContent3);
                    break;
                } else {
                    // The end source wins, then the start source, then the media URL, so the
                    // content can still be null when all of them are null.
                    if (str8 == null) {
                        if (str7 != null) {
                            str2 = str7;
                        }
                    } else {
                        str2 = str8;
                    }
                    UnitContent unitContent4 = new UnitContent(str2);
                    emitter.onNext(unitContent4);
                    break;
                }
            }
            case youtube: {
                String str7 = null;
                // The embed URL is preferred. Without it, the src attribute of the markup is used.
                if (str4 == null) {
                    String quote = Pattern.quote("");
                    Intrinsics.checkNotNullExpressionValue(quote, "quote(literal)");
                    str4 = TextUtils2.matchFirstGroup(str3, "src\\s*=\\s*\\\\?[\"'](.+?)\\\\?[\"']", 1, SetsKt.setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL));
                }
                if (str4 != null) {
                    // When no URL is found, the content carries a null id.
                    str7 = RegexHelpers.Companion.extractYoutubeId(str4);
                }
                UnitContent unitContent = new UnitContent(str7);
                emitter.onNext(unitContent);
                break;
            }
            case audio:
            case audio_legacy: {
                // A non-empty media URL is used directly, and a null one is treated as empty.
                if ((str2 != null ? str2 : str6).length() > 0) {
                    UnitContent unitContent2 = new UnitContent(str2);
                    emitter.onNext(unitContent2);
                    // Breaks out so the shared onComplete below completes the emitter.
                    break;
                }
                // Otherwise the URL is fetched from the markup. Errors go to onError and
                // completion goes to onComplete through ErrorForwarder.
                vimeoVideoSource.getAudioUnitStreamUtil().fetchUrl(str3).subscribe(found -> emitter.onNext(new UnitContent(found.getValue())), new ErrorForwarder(emitter), new ErrorForwarder(emitter));
                // Returns so that the shared onComplete cannot end the emitter before the fetch
                // emits.
                return;
            }
            case vimeo: {
                // The src of an embedded Vimeo player. No match emits empty content and completes
                // rather than failing.
                String vimeoUrl = RegexHelpers.Companion.extractSource(str3, "vimeo.com");
                if (vimeoUrl == null) {
                    emitter.onNext(new UnitContent(null));
                    break;
                }
                // The player config is fetched with the tenant's origin as Referer. The emitter is
                // handed on and not completed here.
                String referer = vimeoVideoSource.getNetworkParameters().getOrigin();
                VimeoConfigClientKt.loadVimeoVideo(vimeoVideoSource.normalizeVimeoUrl(vimeoUrl), referer, new VimeoUrlHandler(str4, vimeoVideoSource, referer, emitter));
                return;
            }
            case document: {
                RegexHelpers.Companion companion = RegexHelpers.Companion;
                // A src found in the markup overrides the media URL.
                String extractedSource = companion.extractSource(str3, null);
                if (extractedSource != null) {
                    str2 = extractedSource;
                }
                String extractExtension = companion.extractExtension(str2 != null ? str2 : str6);
                // Only sources with a PDF extension are shown. Anything else emits a null source
                // flagged as not viewable on Android.
                if (str2 != null && extractExtension != null && VimeoVideoSource.PDF_EXTENSIONS.contains(extractExtension)) {
                    UnitContent unitContent5 = new UnitContent(str2);
                    emitter.onNext(unitContent5);
                    break;
                } else {
                    List M = CollectionsKt.listOf(UnitType.DOCUMENT_UNIT_THAT_CANNOT_BE_VIEWED_ON_ANDROID);
                    UnitContent unitContent6 = new UnitContent(null, M);
                    emitter.onNext(unitContent6);
                    break;
                }
            }
            case scorm: {
                // The SCORM URL is passed on as it is, even when it is null.
                UnitContent unitContent7 = new UnitContent(str5);
                emitter.onNext(unitContent7);
                break;
            }
            default: {
                UnitContent unitContent8 = new UnitContent(null);
                emitter.onNext(unitContent8);
                break;
            }
        }
        emitter.onComplete();
    }
}
