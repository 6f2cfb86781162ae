/*
 * Turns a unit's list of question results into one report page as an RxJava mapping step. Results
 * may first be narrowed to the incorrect ones; with none left it emits EmptyFailure. Otherwise it
 * joins each result's HTML through the validation selector, then wraps it in a head built from the
 * provider's htmlConstants and a navbar with the score and one numbered link per question. The
 * provider and unit are fixed at construction.
 */
package app.feedback;

import app.content2.ContentClassifier;
import app.course2.CompletionStatus;
import app.course2.ContentKind;
import app.course2.CourseUnit;
import app.course2.QuizSettings;
import app.player.ui.Source;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import util.LocalesKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The report page of a unit: a navbar with the score and a link to each question, then each
 * question's result html. Moved here from MessageCallbacks (its kind 3).
 */
public final class ReportPage implements Function {
    /**
     * Supplies htmlConstants for the page head and resultColorClass for the score and links.
     */
    public final QuestionResultsProvider first;
    public final CourseUnit second;

    public ReportPage(QuestionResultsProvider first, CourseUnit second) {
        this.first = first;
        this.second = second;
    }

    /**
     * The incoming value is cast to a List of ValidationResult; any other input fails the cast.
     */
    @Override
    public Object apply(Object obj) {
        {
                QuestionResultsProvider this$0 = this.first;
                CourseUnit unit = this.second;
                List results = (List) obj;
                QuizSettings quizSettings = unit.getSettings();
                // Filtering applies only when settings exist and showIncorrectOnly is exactly
                // TRUE; a null flag counts as false.
                if (quizSettings != null ? Intrinsics.areEqual(quizSettings.getShowIncorrectOnly(), Boolean.TRUE) : false) {
                    ArrayList incorrectResults = new ArrayList<>();
                    Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        Object result = iterator.next();
                        if (!((QuestionResultsProvider.ValidationResult) result).isCorrect) {
                            incorrectResults.add(result);
                        }
                    }
                    results = incorrectResults;
                }
                Observable reportHtml;
                // Reached, for example, when every answer was correct and only incorrect ones are
                // shown; the stream then fails instead of giving a blank page.
                if (results.isEmpty()) {
                    reportHtml = Observable.error(Source.Failure.EmptyFailure.INSTANCE);
                } else {
                    // Joined with no separator, prefix or postfix and no limit (-1), so the
                    // truncation text never appears.
                    String questionsHtml = CollectionsKt.joinToString(results, "", "", "", -1, "...", ValidationHtmlSelectorKt.getValidationHtmlSelector());
                    boolean showExplanations;
                    // Coloured question links appear only for tests whose settings say TRUE to
                    // showExplanations; every other unit gets neutral links.
                    if (ContentClassifier.getContentType(unit) == ContentKind.test) {
                        QuizSettings testSettings = unit.getSettings();
                        showExplanations = testSettings != null
                                ? Intrinsics.areEqual(testSettings.getShowExplanations(), Boolean.TRUE)
                                : false;
                    } else {
                        showExplanations = false;
                    }
                    // The page direction is set to rtl or ltr by the LocalesKt.isRtlLocale() check.
                    StringBuilder builder = new StringBuilder("\n<!DOCTYPE html>\n<html dir=\"")
                            .append(LocalesKt.isRtlLocale() ? "rtl" : "ltr").append("\">\n  <head>\n    ")
                            .append(this$0.htmlConstants.getLabel(true))
                            .append("\n    ").append(this$0.htmlConstants.getDefaultText())
                            .append("\n    <style>\n      ").append(this$0.htmlConstants.getEmptyText())
                            .append("\n    </style>\n  </head>\n  <body>\n    <div class=\"container-navbar\">\n      <div class=\"navbar\">\n        ");
                    String scoreHtml;
                    // Surveys have no score, so an empty span keeps the navbar's height.
                    if (ContentClassifier.getContentType(unit) == ContentKind.survey) {
                        scoreHtml = "<span style=\"line-height:52px !important;padding:0 5px\"></span>";
                    } else {
                        // The score's colour class comes from whether the unit's status is
                        // completed.
                        boolean completed = unit.getStatus() == CompletionStatus.completed;
                        StringBuilder scoreBuilder = new StringBuilder("\n<span class=\"score ")
                                .append(this$0.resultColorClass(completed)).append("\">\n    ");
                        // The rating is cut toward zero, so 87.9 shows as "87%"; a missing rating
                        // shows "0%".
                        Float rating = unit.getRating();
                        scoreHtml = scoreBuilder.append(rating != null ? (Object) Integer.valueOf((int) rating.floatValue()) : "0")
                                .append("%\n</span>\n").toString();
                    }
                    StringBuilder navbarBuilder = builder.append(scoreHtml).append("\n        ");
                    String questionLinks = "";
                    // Each link points at the result's index and shows it one higher: index 0
                    // links to "#0" with text "1".
                    for (QuestionResultsProvider.ValidationResult result : (List<QuestionResultsProvider.ValidationResult>) results) {
                        questionLinks = questionLinks + "<a class=\""
                                + (showExplanations ? this$0.resultColorClass(result.isCorrect) : "color-neutral")
                                + "\" href=\"#" + result.index + "\">" + (result.index + 1) + "</a>";
                    }
                    reportHtml = Observable.just(navbarBuilder.append(questionLinks)
                            .append("\n      </div>\n    </div>\n    <div class=\"container-report\">\n      ")
                            .append(questionsHtml).append("\n    </div>\n  </body>\n</html>\n").toString());
                }
                return reportHtml;
            }
    }
}
