/*
 * Gathers unrelated small callbacks into one class: each instance carries a target, an argument
 * and a mode number, and the interface method called plus the mode pick the branch that runs.
 * accept serves post toggling, unit result reporting, download progress and course filtering.
 * invoke forwards media analytics events, and test gates course results by id. apply covers
 * message deletion, fill-gaps HTML building, error mapping, account switching, test initiation and
 * score percentage. The branch casts target and argument to fixed types, so the constructor's
 * values must match the mode they are meant for.
 */
package app.callbacks2;

import android.app.Application;
import androidx.media3.common.util.ListenerSet;
import app.account.DomainLoginResult;
import app.account.InitiateTestResult;
import app.account.LoginFailure;
import app.account.SwitchAccountResult;
import app.api.ApiException;
import app.api.ErrorCallAdapterFactory;
import app.core.util.ErrorReporter;
import app.course.AuthGateway;
import app.course.CourseSearchRepository;
import app.course.item.UnitNavigationResult;
import app.course.messages.MessageItem;
import app.course2.Assessment;
import app.course2.CourseUnit;
import app.course2.Gradable;
import app.course2.PasswordStatus;
import app.course2.QuizSettings;
import app.course2.Result;
import app.course3.Course;
import app.download.UnitDownloadTask;
import app.feedback.UnitProgressReporter;
import app.mapping2.MessagesViewModel;
import app.media.EventSink;
import app.model3.ContentItem;
import app.model3.ContentSource;
import app.question.fillgaps.FillGapsViewModel;
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson;
import content.BaseItem;
import content.CourseItem;
import courses.adapter.CourseListViewModel;
import app.download.ItemProgress;
import entities.Record;
import app.discussion.DiscussionSummary;
import forum.model.PostViewModel;
import html.HtmlConstants;
import io.reactivex.rxjava3.core.Emitter;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import java.util.ArrayList;
import java.util.List;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import nullable.Nullable;
import retrofit2.Call;

public final class MultiModeCallback implements ListenerSet.Event, Predicate, Consumer, Function {
    // Selects which of the merged callbacks this instance performs
    public final int mode;
    /**
     * Cast to a different type in each branch, so it must match what the chosen mode expects.
     */
    public final Object target;
    /**
     * Like target, its type depends on the mode, and some branches use it only as a holder for
     * shared state.
     */
    public final Object argument;

    public MultiModeCallback(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void accept(Object o) {
        // Modes 3, 6 and 7 have their own branches. Every other mode falls to the course filtering
        // branch.
        switch (mode) {
            case 3: {
                PostViewModel viewModel = (PostViewModel) target;
                DiscussionSummary post = (DiscussionSummary) argument;
                Boolean it = (Boolean) o;
                // Only a false value toggles the post, and the post's onToggle hook, when present,
                // is then called with that post.
                if (!it) {
                    viewModel.toggleExpanded();
                    Function1 onToggle = post.onToggle;
                    if (onToggle != null) {
                        onToggle.c(post);
                    }
                }
                return;
            }
            case 6: {
                UnitProgressReporter reporter = (UnitProgressReporter) target;
                Assessment unitUpdate = (Assessment) argument;
                Nullable it = (Nullable) o;
                // Whatever value the Nullable holds is cast to Result and reported as a success
                // for this unit update.
                reporter.callback.emit(unitUpdate, new EventSink.Outcome.Success((Result) it.value));
                return;
            }
            case 7: {
                UnitDownloadTask task = (UnitDownloadTask) target;
                Emitter emitter = (FlowableEmitter) argument;
                Integer progress = (Integer) o;
                // The shared status object is updated in place before it is emitted, so anyone
                // holding task.status sees the new state and progress too.
                task.status.setState(6);
                ItemProgress itemProgress = task.status;
                itemProgress.setProgress(progress);
                // Once the task is marked completed, progress updates still change the status but
                // are no longer pushed downstream.
                if (!task.completed) {
                    emitter.onNext(task.status);
                }
                return;
            }
            default: {
                CourseSearchRepository repository = (CourseSearchRepository) target;
                List queries = (List) argument;
                Boolean inDatabase = (Boolean) o;
                // The inDatabase flag is not consulted. The filter runs over every cached course
                // whatever its value.
                List filtered = new ArrayList<>();
                for (Object element : repository.cachedCourses) {
                    Record course = (Record) element;
                    // Keep the course when its title misses at least one query
                    boolean missesQuery = false;
                    for (Object query : queries) {
                        // The match ignores case. For queries "java" and "intro", the title "Java
                        // Basics" misses "intro" and is kept, while "Intro to Java" contains both
                        // and is dropped.
                        if (!StringsKt.contains(course.getTitle(), (String) query, true)) {
                            missesQuery = true;
                            break;
                        }
                    }
                    if (missesQuery) {
                        filtered.add(element);
                    }
                }
                // The cache is replaced with a new mutable list rather than changed while it is
                // being iterated.
                repository.cachedCourses = CollectionsKt.toMutableList(filtered);
                return;
            }
        }
    }

    @Override
    public void invoke(Object o) {
        switch (mode) {
            case 0: {
                AnalyticsListener.EventTime t = (AnalyticsListener.EventTime) target;
                List l2 = (List) argument;
                ((AnalyticsListener) o).onCues(t, l2);
                return;
            }
            default: {
                AnalyticsListener.EventTime t2 = (AnalyticsListener.EventTime) target;
                j1.f_2 value = (j1.f_2) argument;
                ((AnalyticsListener) o).I(t2, value);
                return;
            }
        }
    }

    @Override
    public boolean test(Object o) {
        // The mode is not checked here, so every instance used as a Predicate applies this
        // course-id gate.
        CourseListViewModel viewModel = (CourseListViewModel) target;
        Course course = (Course) argument;
        UnitNavigationResult activityResult = (UnitNavigationResult) o;
        Integer courseId = viewModel.courseId;
        // A stored id that differs from the course's id rejects the result and leaves the stored
        // id unchanged.
        if (courseId != null) {
            if (courseId.intValue() != course.id) {
                return false;
            }
        }
        // A null stored id is replaced by this course's id. Starting from null with course 7, the
        // call returns true and stores 7, and a later course 8 is then rejected.
        viewModel.courseId = course.id;
        return true;
    }

    @Override
    public Object apply(Object o) {
        // apply declares no checked exceptions, so any Throwable raised in a branch, such as the
        // one mode 8 rethrows, leaves through rethrowUnchecked with its original type.
        try {
            switch (mode) {
                case 4: {
                    MessagesViewModel viewModel = (MessagesViewModel) target;
                    MessageItem message = (MessageItem) argument;
                    Boolean success = (Boolean) o;
                    // The message leaves the list only on success, but the result reports the flag
                    // and message either way.
                    if (success.booleanValue()) {
                        viewModel.messages.remove(message);
                    }
                    return new MessagesViewModel.DeleteMessageResult(success.booleanValue(), message);
                }
                case 5: {
                    FillGapsViewModel viewModel = (FillGapsViewModel) target;
                    String text = (String) argument;
                    ContentSource question = (ContentSource) o;
                    // The question is stored before the HTML is built, because the answer setup
                    // below reads it back from the view model.
                    viewModel.question = question;
                    List<ContentItem> gaps = question.getItems();
                    Application context = viewModel.application;
                    HtmlConstants htmlConstants = viewModel.htmlConstants;
                    // Replace each gap range of the text with a selectable gap element
                    int position = 0;
                    String content = "";
                    // Gaps must be in ascending order, must not overlap and must lie within the
                    // text, or substring throws. For text "ab__cd" with one gap from 2 to 4,
                    // content becomes "ab" plus the gap element, and position moves to 4.
                    for (ContentItem gap : gaps) {
                        StringBuilder gapBuilder = new StringBuilder("<div class=\"gapcomtalentlmsandroid emptycomtalentlmsandroid\" onClick=\"selectGapEl(this)\"><span>");
                        String gapText = gap.text;
                        if (gapText == null) {
                            gapText = "";
                        }
                        String gapHtml = gapBuilder.append(gapText).append("</span></div>").toString();
                        content = content + text.substring(position, gap.start) + gapHtml;
                        position = gap.end;
                    }
                    // The text after the last gap is appended. In the example this adds "cd", and
                    // with no gaps the body is the whole text.
                    String body = content + text.substring(position, text.length());
                    StringBuilder html = new StringBuilder("\n<!DOCTYPE html>\n<html dir=\"");
                    // The page direction follows whether the current locale reads right to left.
                    html.append(util.LocalesKt.isRtlLocale() ? "rtl" : "ltr");
                    html.append("\">\n<head>\n");
                    html.append(htmlConstants.headTags(false));
                    html.append("\n<style>\n");
                    html.append(htmlConstants.baseStyles(true));
                    html.append("\n* {\n    overflow-wrap: break-word;\n    word-wrap: break-word;\n    -webkit-hyphens: auto;\n    hyphens: auto;\n}\nvideo, iframe {\n    max-width: 100% !important;\n    height:100% !important;\n    min-height:100% !important;\n    max-height:100% !important;\n    border: 0 !important;\n}\ndiv {\n    max-width:100% !important;\n}\n");
                    html.append(htmlConstants.extraStyles());
                    html.append('\n');
                    html.append(htmlConstants.contextStyles(context));
                    // The embedded script finds gaps by class name, so the class strings below
                    // must stay equal to the ones in the gap elements built above.
                    html.append("\n</style>\n</head>\n<body style=\"padding: 0!important; margin: 0 !important; width: 100% !important; max-width: 100% !important\">\n<script>\nvar gapsActive = true\nvar gaps = document.getElementsByClassName(\"");
                    html.append("gapcomtalentlmsandroid");
                    html.append("\");\nfunction deselectGaps() {\n    for (var i=0; i < gaps.length; i++) {\n        gaps[i].classList.remove(\"");
                    html.append("activecomtalentlmsandroid");
                    html.append("\");\n    }\n}\n\nfunction selectGapEl(el) {\n    if (!gapsActive) {\n        return;\n    }\n    el.classList.add(\"");
                    html.append("activecomtalentlmsandroid");
                    // Selecting a gap clears other selections, reports the gap's position among
                    // all gap elements to the native bridge as JSON, and marks only that gap
                    // active.
                    html.append("\");\n    for (var i=0; i < gaps.length; i++) {\n        if (gaps[i] == el) {\n            deselectGaps();\n            Android.openGap(JSON.stringify({gap: i}));\n            el.classList.add(\"");
                    html.append("activecomtalentlmsandroid");
                    html.append("\");\n            break;\n        }\n    }\n}\n\nfunction selectGap(index) {\n    if (!gapsActive || index < 0 || gaps.length <= index) {\n        return;\n    }\n\n    gaps[index].classList.add(\"");
                    html.append("activecomtalentlmsandroid");
                    // setGapContent toggles the empty class and rewrites only the first span
                    // inside the gap, which the gap markup above always supplies.
                    html.append("\");\n}\n\nfunction setGapsActive(isActive) {\n    gapsActive = isActive\n}\n\nfunction setGapContent(index, content) {\n    if (index < 0 || gaps.length <= index) {\n        return;\n    }\n\n    var gap = gaps[index];\n    if (content == \"\") {\n        gap.classList.add(\"");
                    html.append("emptycomtalentlmsandroid");
                    html.append("\");\n    } else {\n        gap.classList.remove(\"");
                    // The finished page is stored on the view model and also returned as this
                    // branch's result.
                    viewModel.html = StringsKt.trimIndent(html.append("emptycomtalentlmsandroid")
                            .append("\")\n        var spans = gap.getElementsByTagName('span');\n        if (spans.length > 0) {\n            spans[0].innerHTML = content;\n        }\n    }\n}\n</script>\n<div style=\"height:20px\"></div>\n")
                            .append(body).append("\n<div style=\"height:20px\"></div>\n</body>\n</html>\n").toString());
                    // Answers that already exist are kept, so only the first load creates blank
                    // ones.
                    if (viewModel.answers.getAnswers().isEmpty()) {
                        // Start with one empty answer per gap
                        List mappedAnswers;
                        ContentSource contentSource = viewModel.question;
                        List<ContentItem> items;
                        if (contentSource != null && (items = contentSource.getItems()) != null) {
                            List<AnswerJson> answerList = new ArrayList<>();
                            mappedAnswers = answerList;
                            int index = 0;
                            for (ContentItem item : items) {
                                // Keys start at 1: three gaps give keys "1", "2" and "3", each
                                // with an empty value.
                                index++;
                                AnswerJson answerJson = new AnswerJson();
                                answerJson.setKey(String.valueOf(index));
                                answerJson.setValue("");
                                answerList.add(answerJson);
                            }
                        } else {
                            // With no question or no items, an empty answer list is still set.
                            mappedAnswers = CollectionsKt.emptyList();
                        }
                        AnswersJson localAnswers = new AnswersJson();
                        localAnswers.setAnswers(mappedAnswers);
                        viewModel.setQuestion(localAnswers);
                    }
                    return viewModel.html;
                }
                case 8: {
                    Ref.BooleanRef dbReturnedResults = (Ref.BooleanRef) target;
                    Ref.ObjectRef message = (Ref.ObjectRef) argument;
                    Throwable it = (Throwable) o;
                    // When the database lookup returned results, the error is swallowed and the
                    // held message is emitted instead. Otherwise the error goes downstream
                    // unchanged.
                    if (!dbReturnedResults.element) {
                        throw it;
                    }
                    return new Nullable<>(message.element);
                }
                case 9: {
                    ErrorCallAdapterFactory.ErrorCallAdapter adapter = (ErrorCallAdapterFactory.ErrorCallAdapter) target;
                    Call call = (Call) argument;
                    Throwable it = (Throwable) o;
                    // The error is mapped with the failed call's request, reported through the
                    // adapter's log, and then returned as an error stream.
                    ApiException apiException = adapter.okHttpProvider.mapError(it, call.request());
                    ErrorReporter.Companion.reportException$default(adapter.log, apiException, null, null, 6, null);
                    return Observable.error(apiException);
                }
                case 10: {
                    AuthGateway gateway = (AuthGateway) target;
                    BaseItem userAccount = (BaseItem) argument;
                    Nullable accountResult = (Nullable) o;
                    CourseItem account = (CourseItem) accountResult.value;
                    // A missing account is reported, and the call ends with a failure result
                    // instead of an error.
                    if (account == null) {
                        gateway.crashLog.reportItem("UserAccount not found!", userAccount);
                        return Observable.just(new SwitchAccountResult(DomainLoginResult.DoneResult.INSTANCE, new DomainLoginResult.FailureResult(LoginFailure.NoConnectionFailure.INSTANCE)));
                    }
                    String username = account.getUsername();
                    String password = account.getPassword();
                    String token = account.getToken();
                    // A URL is built only when token and username are both non-empty: token "abc"
                    // and username "u" give "abc/username/u".
                    String ssoAuthUrl = token == null || token.length() == 0 || username == null || username.length() == 0 ? null : token + "/username/" + username;
                    // SSO wins only when the password is null or StringsKt.isBlank accepts it. Otherwise a
                    // null username or password gives Anonymous.
                    AuthGateway.LoginMethod method = ((password == null || StringsKt.isBlank(password)) && ssoAuthUrl != null) ? new AuthGateway.LoginMethod.SsoLogin(ssoAuthUrl) : (username == null || password == null) ? AuthGateway.LoginMethod.Anonymous.INSTANCE : new AuthGateway.LoginMethod.UsernamePasswordLogin(username, password);
                    // Each login method maps to its own flow, and the final branch throws only for
                    // a method type not listed here.
                    if (method instanceof AuthGateway.LoginMethod.SsoLogin) {
                        String fullDomain = account.getFullDomainUrl();
                        String label = account.getDomain();
                        String tokenAndUsername = ((AuthGateway.LoginMethod.SsoLogin) method).tokenAndUsername;
                        String accountSummary = account.getSummary();
                        // SSO login goes through the domain login with a token action that carries
                        // the token, the username and the account summary.
                        return gateway.loginWithDomain(fullDomain, label, new AuthGateway.TokenLoginAction(gateway, tokenAndUsername, accountSummary));
                    } else if (method instanceof AuthGateway.LoginMethod.UsernamePasswordLogin) {
                        String fullDomain2 = account.getFullDomainUrl();
                        String label2 = account.getDomain();
                        AuthGateway.LoginMethod.UsernamePasswordLogin login = (AuthGateway.LoginMethod.UsernamePasswordLogin) method;
                        return gateway.registerAccount(fullDomain2, label2, login.username, login.password);
                    } else if (method instanceof AuthGateway.LoginMethod.Anonymous) {
                        // This branch runs when no SSO URL applies and the username or password is
                        // null. It is reported and then returns the same failure as a missing
                        // account.
                        gateway.crashLog.reportItem("UserAccount has both username and password null!", account);
                        return Observable.just(new SwitchAccountResult(DomainLoginResult.DoneResult.INSTANCE, new DomainLoginResult.FailureResult(LoginFailure.NoConnectionFailure.INSTANCE)));
                    } else {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                }
                case 12: {
                    Gradable test = (Gradable) target;
                    Nullable passwordResult = (Nullable) argument;
                    Nullable unitResult = (Nullable) o;
                    String title = test.getTitle();
                    // The bookmarkable check runs only for tests with a non-empty title.
                    if ((title != null ? title : "").length() > 0) {
                        boolean bookmarkable = false;
                        CourseUnit unit = (CourseUnit) unitResult.value;
                        if (unit != null) {
                            QuizSettings settings = unit.getSettings();
                            if (settings != null) {
                                // Only an explicit true counts, so a null setting is treated as
                                // not bookmarkable.
                                bookmarkable = Boolean.TRUE.equals(settings.isBookmarkable());
                            }
                        }
                        if (bookmarkable) {
                            // A bookmarkable unit overrides whatever password status was found and
                            // reports it as unknown.
                            return new InitiateTestResult(PasswordStatus.unknown, (CourseUnit) unitResult.value);
                        }
                    }
                    return new InitiateTestResult((PasswordStatus) passwordResult.value, (CourseUnit) unitResult.value);
                }
                default: {
                    Ref.IntRef totalWeight = (Ref.IntRef) target;
                    Ref.IntRef answersWeight = (Ref.IntRef) argument;
                    Unit unit = (Unit) o;
                    int total = totalWeight.element;
                    // Gives a percentage as a float: answer weight 3 out of total 4 gives 75.0,
                    // and a total of zero or less gives 0 so there is no division by zero.
                    return total > 0 ? answersWeight.element * 100.0F / total : 0.0F;
                }
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw in front of the call, and no
        // value is ever returned.
        throw (T) thrown;
    }
}
