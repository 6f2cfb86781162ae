/*
 * Final step of the report chain. It takes the answers HTML emitted upstream and wraps it with the
 * question label, a result indicator, the feedback button, the question header and the feedback
 * popup. The assembled block is stored in result.html, and the same ValidationResult object is
 * returned. Its boolean fields are read as named here, whatever they meant to the caller.
 */
package app.feedback;

import android.content.Context;
import com.ixnolor.android.application.R;
import kotlin.jvm.internal.Ref.ObjectRef;
import io.reactivex.rxjava3.functions.Function;
import kotlin.text.StringsKt;

public final class ReportFormatter implements Function {
	public final boolean correct;

	public final QuestionResultsProvider reportCreator;

	public final boolean survey;

	public final Context context;

	public final QuestionResultsProvider.ValidationResult result;

	public final String indexedQuestion;

	public final ObjectRef feedbackButton;

	public final String questionHeader;

	public final ObjectRef feedbackContent;

	public ReportFormatter(boolean correct, QuestionResultsProvider reportCreator, boolean survey, Context context, QuestionResultsProvider.ValidationResult result, String indexedQuestion, ObjectRef feedbackButton, String questionHeader, ObjectRef feedbackContent) {
		this.correct = correct;
		this.reportCreator = reportCreator;
		this.survey = survey;
		this.context = context;
		this.result = result;
		this.indexedQuestion = indexedQuestion;
		this.feedbackButton = feedbackButton;
		this.questionHeader = questionHeader;
		this.feedbackContent = feedbackContent;
	}

	@Override public final Object apply(Object o) {
		final boolean correct = this.correct;
		final QuestionResultsProvider creator = this.reportCreator;
		final boolean data = this.survey;
		Context context = this.context;
		QuestionResultsProvider.ValidationResult result = this.result;
		String html = (String) o;

		String indexedQuestion = this.indexedQuestion;

		// The ObjectRef contents are read at apply time, so they reflect whatever the holders
		// contain when the HTML arrives.
		ObjectRef feedbackButton = this.feedbackButton;
		String questionHeader = this.questionHeader;
		ObjectRef feedbackContent = this.feedbackContent;

		// When correct is false, the color class is the one resultColorClass returns for true.
		// When correct is true, survey decides the color.
		String color = correct ? creator.resultColorClass(data) : creator.resultColorClass(true);
		String icon;
		// An indicator appears only when correct is true. survey then chooses between the correct
		// and incorrect labels, and a false correct shows no indicator at all.
		if (correct) {
			if (data) {
				icon = "<span class=\"indicator-correct\">" + context.getString(R.string.test_report_indicator_correct) + "</span>";
			} else {
				icon = "<span class=\"indicator-incorrect\">" + context.getString(R.string.test_report_indicator_incorrect) + "</span>";
			}
		} else {
			icon = "";
		}

		// Writes into the shared result object. trimIndent removes the common indentation and the
		// surrounding blank lines.
		result.html = StringsKt.trimIndent("\n" +
				"            <div id=\"" + result.index + "\" class=\"report\">\n" +
				"                <span class=\"question-indexed " + color + "\">\n" +
				"                    " + indexedQuestion + "\n" +
				"                </span>\n" +
				"                " + icon + "\n" +
				"                " + (String) feedbackButton.element + "\n" +
				"                " + questionHeader + "\n" +
				"                " + html + "\n" +
				"                " + (String) feedbackContent.element + "\n" +
				"            </div>\n" +
				"            ");

		// Returns the same ValidationResult instance that ReportBuilder created, now carrying its
		// html.
		return result;
	}
}
