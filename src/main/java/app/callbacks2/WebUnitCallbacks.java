/*
 * Multi-purpose callback whose kind code, fixed at construction, selects a branch in most methods,
 * with two captured objects cast per branch. Its largest part prepares a web unit's page. It takes
 * inline HTML or reads a local file, inserts extra head content, writes the page as temp.html
 * under the unit path, then emits a Nullable URL for that file, for the server's copy or for the
 * unit's remote URL. Each path stores its URL, or null, in the view model's state before emitting
 * it, emits exactly one value and never calls onComplete.
 */
package app.callbacks2;

import android.net.Uri;

import androidx.media3.common.util.ListenerSet;
import app.player.ui.TextProvider;
import app.course.AuthGateway;
import app.util4.g1_2;
import app.callbacks2.b_2;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.StringsKt;
import listing.ListingAdapter;
import listing.ListingEntry;
import listing.ListingItem;
import loading.LoadingViewModel;
import app.core.util.ErrorReporter;
import nullable.Nullable;
import app.test2.QuizPresenter;
import rxext.ActivityTracking;
import rxutil.ActivityIndicator;
import app.course2.CourseUnit;
import app.mapping.UnitViewModel;

import java.io.File;
import java.net.URL;

public final class WebUnitCallbacks
        implements ListenerSet.Event, Consumer, Function, ObservableOnSubscribe {
    public final int kind;
    public final Object first;
    public final Object second;

    public WebUnitCallbacks(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // obj is ignored. Each input starts a load with true that is tracked on the captured
            // indicator while it runs.
            case 2: {
                LoadingViewModel this$0 = (LoadingViewModel) this.first;
                ActivityIndicator activityIndicator = (ActivityIndicator) this.second;
                return ActivityTracking.trackActivity(this$0.loader.load(true), activityIndicator);
            }
            // obj is the highest score still reachable, compared with the unit's passing score, or
            // with 100 when none is set. E.g. 70.0 against 80 fires scoreUnreachable and returns
            // false, while 80.0 returns true.
            default: {
                CourseUnit unit = (CourseUnit) this.first;
                QuizPresenter this$0 = (QuizPresenter) this.second;
                float maxScoreThatCanBeAchieved = (Float) obj;
                Integer passingScore = unit.getPassingScore();
                Boolean canPass;
                if (maxScoreThatCanBeAchieved < (passingScore != null ? passingScore.intValue() : 100)) {
                    this$0.scoreUnreachable.a(Unit.INSTANCE);
                    canPass = Boolean.FALSE;
                } else {
                    canPass = Boolean.TRUE;
                }
                return canPass;
            }
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            // obj is ignored, and the clicked entry's target id and type are pushed as one Pair to
            // itemClicks.
            case 1: {
                ListingAdapter this$0 = (ListingAdapter) this.first;
                ListingItem item = (ListingItem) this.second;
                int viewType = ListingAdapter.ItemViewHolder.VIEW_TYPE;
                ListingEntry entry = item.entry;
                this$0.itemClicks.a(new Pair<>(entry.targetId, entry.targetType));
                return;
            }
            // For any other kind, obj is ignored and the snapshot is restored exactly as in the
            // default run of ReviewCallbacks.
            default: {
                AuthGateway.DomainCredentialsSnapshot backup = (AuthGateway.DomainCredentialsSnapshot) this.first;
                AuthGateway this$0 = (AuthGateway) this.second;
                backup.restore(this$0.domainManager, this$0.userCredentials);
                return;
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        // obj must be the listener, and g0 receives the captured event time and exception.
        b_2.a_2 eventTime = (b_2.a_2) this.first;
        Exception exception = (Exception) this.second;
        ((b_2) obj).g0(eventTime, exception);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        UnitViewModel.UnitInfo unitInfo = (UnitViewModel.UnitInfo) this.first;
        UnitViewModel this$0 = (UnitViewModel) this.second;
        String html = unitInfo.html;
        File unitPathFile = unitInfo.unitPathFile;
        // The local file is read only when inline HTML or the unit path is missing, and it then
        // replaces both, even if inline HTML was present. A read failure is only reported and
        // leaves them unchanged.
        if (html == null || unitPathFile == null) {
            File localFile = unitInfo.localFile;
            if (localFile != null) {
                try {
                    html = g1_2.W(localFile, null, 1);
                    unitPathFile = localFile.getParentFile();
                } catch (Throwable th) {
                    ErrorReporter.Companion.reportError(this$0.log, th,
                            android.support.v4.media.b_2.k("Could not read local HTML file: ").append(localFile.getPath())
                                    .toString(), null, 4, null);
                }
            }
        }
        if (html != null && unitPathFile != null) {
            String originalHtml = unitInfo.html;
            // These flags come from the unit's own html field and not from the file-read text, so
            // a file-backed unit counts as having no inline HTML.
            boolean noInlineHtml = originalHtml == null || originalHtml.length() == 0;
            TextProvider htmlConstants = this$0.htmlConstants;
            boolean hasInlineHtml = !noInlineHtml;
            // The search ignores case, so "<HEAD>" matches as well.
            int headIndex = StringsKt.indexOf(html, "<head>", 0, true);
            String content;
            if (headIndex > -1) {
                // Insert the extra head content right after the "<head>" tag.
                headIndex += 6;
                // 6 is the length of "<head>", so for "<html><head><title>" the split falls at 12,
                // just before "<title>".
                String beforeHead = html.substring(0, headIndex);
                String afterHead = html.substring(headIndex);
                content = beforeHead + htmlConstants.getMessage(true, hasInlineHtml) + afterHead;
            } else {
                // Without a head tag, getErrorText builds the page content from the whole HTML.
                content = htmlConstants.getErrorText(html, hasInlineHtml);
            }
            String path = unitPathFile.getPath();
            String pathSeparator = File.pathSeparator;
            String tempPath = StringsKt.removeSuffix(path, pathSeparator) + "/temp.html";
            // The name temp.html must match the one the server branch below appends to its base
            // URL.
            File tempHtmlFile = new File(tempPath);
            try {
                // A write failure is only reported, and a URL for the temp file is still emitted
                // afterwards.
                unitPathFile.mkdirs();
                g1_2.o0(tempHtmlFile, content, null, 2);
            } catch (Throwable th) {
                ErrorReporter.Companion.reportError(this$0.log, th, "Cannot write HTML temp file: " + tempHtmlFile, null, 4, null);
            }
            URL serverBaseUrl = unitInfo.serverBaseUrl;
            // Without a server base URL, the page is addressed by the file: URI of the temp file.
            if (serverBaseUrl == null) {
                URL url;
                try {
                    String absolutePath = tempHtmlFile.getAbsolutePath();
                    String fileUri = Uri.fromFile(new File(absolutePath)).toString();
                    url = new URL(fileUri);
                } catch (Throwable th) {
                    ErrorReporter.Companion.reportError(this$0.log, th,
                            "Could not create URL from tempHtmlFile: " + tempHtmlFile + ".", null, 4, null);
                    this$0.state.url = null;
                    emitter.onNext(new Nullable<>(null));
                    return;
                }
                this$0.state.url = url;
                emitter.onNext(new Nullable<>(url));
            } else {
                try {
                    // With a server base URL, "/temp.html" is joined to it by g1_2.o, and a
                    // failure emits null instead of an error.
                    URL launcherUrl = g1_2.o(serverBaseUrl, "/temp.html");
                    this$0.state.url = launcherUrl;
                    emitter.onNext(new Nullable<>(launcherUrl));
                } catch (Throwable th) {
                    ErrorReporter.Companion.reportError(this$0.log, th, "Could not create launcherUrl.", null, 4, null);
                    this$0.state.url = null;
                    emitter.onNext(new Nullable<>(null));
                }
            }
        } else {
            // No usable HTML was found, so the unit's remote URL is used directly. If there is
            // none, a message is reported and null is emitted.
            URL url = unitInfo.url;
            if (url == null) {
                ErrorReporter.Companion.reportMessage(
                        this$0.log,
                        "No HTML, local file, or remote URL provided for Web Unit. Unit info: " + unitInfo,
                        null,
                        2,
                        null
                );
                this$0.state.url = null;
                emitter.onNext(new Nullable<>(null));
            } else {
                this$0.state.url = url;
                emitter.onNext(new Nullable<>(url));
            }
        }
    }
}
