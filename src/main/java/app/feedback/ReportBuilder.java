/*
 * Turns a question's correctness flag into an Observable that emits the finished report for that
 * question. It reads the unit's quiz settings to decide grading, review visibility and
 * submittability. It then builds answers HTML according to the question type: directly for most
 * types, and through a fill-gaps search for Match. Finally it maps that HTML through
 * ReportFormatter, which writes the result's html. The feedback button and popup are built only
 * when the question has an id and a non-blank title.
 */
package app.feedback;

import android.content.Context;
import app.answers.AnswerMappers;
import kotlin.NoWhenBranchMatchedException;
import app.content2.ContentClassifier;
import app.core.util.TextUtils2;
import app.course2.AnswerField;
import app.course2.Answerable;
import app.course2.CompletionStatus;
import app.course2.ContentKind;
import app.course2.CourseUnit;
import app.course2.Question;
import app.course2.QuestionItem;
import app.course2.QuestionType;
import app.course2.QuizSettings;
import app.course2.ReleaseRule;
import app.util4.AppUtils;
import com.ixnolor.android.application.R;
import kotlin.jvm.internal.Ref.ObjectRef;
import io.reactivex.rxjava3.core.Observable;
import java.util.LinkedHashMap;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;
import kotlin.jvm.internal.Intrinsics;

public final class ReportBuilder implements Function {
	public final QuestionResultsProvider reportCreator;

	public final CourseUnit unit;

	public final Question question;

	public final int index;

	/** Each question type's case below: 1 multiple choice, 2 order, 3 fill gaps, 4 drag and drop, 5 and 6 free text, 7 Likert, 8 random. */
	private static final int[] SWITCH_MAP = new int[QuestionType.values().length];
	static {
		// Entries are indexed by ordinal. Any QuestionType not listed keeps the default 0, falls
		// to the default case in apply and throws NoWhenBranchMatchedException.
		SWITCH_MAP[QuestionType.MultipleOne.ordinal()] = 1;
		SWITCH_MAP[QuestionType.Order.ordinal()] = 2;
		SWITCH_MAP[QuestionType.Match.ordinal()] = 3;
		SWITCH_MAP[QuestionType.DragAndDrop.ordinal()] = 4;
		SWITCH_MAP[QuestionType.FreeText.ordinal()] = 5;
		SWITCH_MAP[QuestionType.ExtendedFreeText.ordinal()] = 6;
		SWITCH_MAP[QuestionType.LikertScale.ordinal()] = 7;
		SWITCH_MAP[QuestionType.Random.ordinal()] = 8;
	}

	public ReportBuilder(QuestionResultsProvider reportCreator, CourseUnit unit, Question question, int index) {
		this.reportCreator = reportCreator;
		this.unit = unit;
		this.question = question;
		this.index = index;
	}

	/**
	 * o is the Boolean correctness emitted upstream. The returned value is an Observable, so a
	 * caller must flatten it.
	 */
	@Override public final Object apply(Object o) {
		final QuestionResultsProvider creator = reportCreator;
		final CourseUnit unit = this.unit;
		final Question question = this.question;
		final int index = this.index;
		final boolean isCorrect = ((Boolean) o).booleanValue();

		Context context = creator.context;

		// html starts empty. ReportFormatter fills it once the answers HTML is emitted.
		QuestionResultsProvider.ValidationResult result = new QuestionResultsProvider.ValidationResult(question, isCorrect, index, "");
		QuizSettings gradingSettings = unit.getSettings();
		// Counts as graded only when isGraded is exactly TRUE. Missing settings or a null flag
		// mean ungraded.
		boolean graded = gradingSettings != null ? Intrinsics.areEqual(gradingSettings.isGraded(), Boolean.TRUE) : false;
		Integer questionId = result.question.getId();
		String questionTitle = result.question.getTitle();
		String questionHint = result.question.getHint();
		String answersHtml = "";
		// The hint is stored Base64-encoded. A null hint becomes an empty header text.
		questionHint = (questionHint != null) ? TextUtils2.decodeBase64(questionHint) : "";
		boolean isCorrect2 = result.isCorrect;
		// index is zero-based, so the first question (index 0) is labelled with 1.
		String indexedQuestion = context.getString(R.string.test_report_indexed_question, (result.index + 1));
		String questionHeader;
		// Match questions omit the hint header, because the fill-gaps analysis in case 3 renders
		// the decoded hint itself with its gaps filled in.
		if (result.question.getType() != QuestionType.Match) {
			questionHeader = "<p class=\"question-text\">" + questionHint + "</p>";
		} else {
			questionHeader = "";
		}

		// Feedback
		ObjectRef feedbackButton = new ObjectRef<>();
		// ObjectRef holders carry the two feedback snippets into ReportFormatter, which reads them
		// when the answers HTML arrives.
		feedbackButton.element = "";
		ObjectRef feedbackContent = new ObjectRef<>();
		feedbackContent.element = "";
		// Both snippets stay empty unless there is an id and a title that is still non-empty after
		// trimming.
		if (questionId != null && questionTitle != null && AppUtils.trimString(questionTitle).length() > 0) {
			feedbackButton.element = "<span id=\"" + questionId + "\" class=\"button-feedback\" onClick=\"openFeedback(" + questionId + ")\"></span>";
			// trimIndent drops the leading and trailing blank lines and the common indentation,
			// leaving a compact block.
			feedbackContent.element = StringsKt.trimIndent("\n" +
					"                    <div id=\"feedback-" + questionId + "\" class=\"container-question-feedback\">\n" +
					"                        <span class=\"question-feedback\">" + questionTitle + "</span>\n" +
					"                    </div>\n" +
					"                ");
		}

		// Question settings
		Question resultQuestion = result.question;
		QuizSettings quizSettings = unit.getSettings();
		boolean isAlwaysReviewable;
		// Always reviewable requires isReviewable to be TRUE and the release rule to be always.
		if (quizSettings != null ? Intrinsics.areEqual(quizSettings.isReviewable(), Boolean.TRUE) : false) {
			QuizSettings releaseSettings = unit.getSettings();
			isAlwaysReviewable = (releaseSettings != null ? releaseSettings.getReleaseRule() : null) == ReleaseRule.always;
		} else {
			isAlwaysReviewable = false;
		}
		QuizSettings quizSettings1 = unit.getSettings();
		boolean isReviewableOnPassed;
		// Reviewable on pass also requires the unit to be completed, with the release rule set to
		// passed.
		if ((quizSettings1 != null ? Intrinsics.areEqual(quizSettings1.isReviewable(), Boolean.TRUE) : false) && unit.getStatus() == CompletionStatus.completed) {
			QuizSettings releaseSettings = unit.getSettings();
			isReviewableOnPassed = (releaseSettings != null ? releaseSettings.getReleaseRule() : null) == ReleaseRule.passed;
		} else {
			isReviewableOnPassed = false;
		}
		QuizSettings quizSettings2 = unit.getSettings();
		// Surveys count as submittable whatever their settings say.
		boolean isSubmittable = (quizSettings2 != null && Intrinsics.areEqual(quizSettings2.isSubmittable(), Boolean.TRUE)) || ContentClassifier.getContentType(unit) == ContentKind.survey;
		// Feedback is never shown for surveys, even when review rules would allow it.
		boolean showFeedback = (isAlwaysReviewable || isReviewableOnPassed) && ContentClassifier.getContentType(unit) != ContentKind.survey;

		QuestionType questionType = resultQuestion.getType();
		Observable<String> ans;
		// A null type maps to -1 and, like Random, yields an empty answers block.
		switch (questionType == null ? -1 : SWITCH_MAP[questionType.ordinal()]) {
			case -1:
			case 8:
				ans = new ObservableJust<>("");
				break;

			case 1:
				// Multiple choice rendering is delegated to the provider, using the same
				// submittable and feedback flags.
				ans = Observable.just(creator.buildAnswersHtml(new QuestionResultsProvider.QuestionData(resultQuestion), isSubmittable, showFeedback));
				break;

			case 2: {
				// Without feedback, the solution values are listed in their stored order. With
				// feedback, each sorted student answer is compared by key with the solution at the
				// same position. A mismatched row shows both values; a matching row shows only the
				// solution.
				String html = ("<div class=\"answers-analysis order\">");
				if (!showFeedback) {
					Answerable solution = resultQuestion.getSolution();
					List<AnswerField> solutionAnswers = (solution != null) ? solution.getAnswers() : null;
					if (solutionAnswers == null) solutionAnswers = (List) EmptyList.INSTANCE;

					for (AnswerField solutionAnswer : solutionAnswers) {
						html = html + "<p>" + solutionAnswer.getValue() + "</p>";
					}
					answersHtml = html + "</div>";
				} else {
					Answerable solution = resultQuestion.getSolution();
					List<AnswerField> solutionAnswers = (solution != null) ? solution.getAnswers() : null;
					if (solutionAnswers == null) solutionAnswers = (List) EmptyList.INSTANCE;

					Answerable answers = resultQuestion.getAnswers();
					List<AnswerField> answersList = (answers != null) ? answers.getAnswers() : null;
					List<AnswerField> studentAnswers = (answersList != null) ? CollectionsKt.sortedWith(answersList, AnswerMappers.ANSWER_MAPPER) : null;
					// If the student list is missing or its size differs from the solution list,
					// answersHtml stays "" and the opening div is discarded.
					if (studentAnswers != null && studentAnswers.size() == solutionAnswers.size()) {
						for (int i = 0, s = studentAnswers.size(); i < s; i++) {
							html = html + (!Intrinsics.areEqual(solutionAnswers.get(i).getKey(), studentAnswers.get(i).getKey()) ?
									"<p> <span>" + solutionAnswers.get(i).getValue() + "</span> <span>" + studentAnswers.get(i).getValue() + "</span> </p>" : "<p> <span>" + solutionAnswers.get(i).getValue() + "</span> </p>");
						}
						answersHtml = html + "</div>";
					}

				}
				ans = Observable.just(answersHtml);
				break;
			}

			case 3: {
				String raw = resultQuestion.getHint();
				if (raw != null) {
					String textDecoded = TextUtils2.decodeBase64(raw);
					// showFeedback is passed as the correct-answers switch and isSubmittable as
					// the student-answers switch. A missing hint gives an empty block instead.
					ans = creator.fillGapsHelperFactory.create().search(textDecoded)
							.map(new FillGapsAnalysis(resultQuestion, showFeedback, isSubmittable, textDecoded));
					break;
				}
				ans = new ObservableJust<>("");
				break;
			}

			case 4: {
				// Both lists are read as consecutive pairs: an origin at i and its end at i + 1.
				// The answer list must match the solution list in size; otherwise no HTML is
				// produced.
				Answerable solution = resultQuestion.getSolution();
				List<AnswerField> solAnsList = (solution != null) ? solution.getAnswers() : null;
				if (solAnsList == null) solAnsList = (List) EmptyList.INSTANCE;

				Answerable answers = resultQuestion.getAnswers();
				List<AnswerField> answerLis = (answers != null) ? answers.getAnswers() : null;

				if (answerLis != null && answerLis.size() == solAnsList.size()) {
					// Answers come in consecutive pairs: the item's key, then the value it was matched with.
					LinkedHashMap options = new LinkedHashMap<>();
					for (int i = 0; i < answerLis.size(); i += 2) {
						// Maps each origin key the user placed to the value they matched it with.
						// A repeated key keeps only the last value.
						options.put(answerLis.get(i).getKey(), answerLis.get(i + 1).getValue());
					}

					String html = ("<div class=\"answers-analysis draganddrop\">");
					int i = 0;
					while (true) {
						if (i >= solAnsList.size()) {
							answersHtml = html + "</div>";
							break;
						}
						AnswerField solutionOrigin = solAnsList.get(i);
						String userEnd = (String) options.get(solutionOrigin.getKey());
						// An origin the user left unmatched stops the loop before answersHtml is
						// set. The block is then "", not a partial list.
						if (userEnd == null) {
							break;
						}
						AnswerField solutionEnd = solAnsList.get(i + 1);
						boolean correct = Intrinsics.areEqual(userEnd, solutionEnd.getValue());
						// A wrong pair renders two rows: the expected end first, then the user's
						// end.
						if (showFeedback && !correct) {
							html = html + "\n" +
									"<div>\n" +
									"    <p>\n" +
									"        <span class=\"icon-incorrect\"></span>\n" +
									"        <span class=\"box-drag-and-drop\">" + solutionOrigin.getValue() + "</span>\n" +
									"        <span class=\"box-drag-and-drop color-failure\">" + solutionEnd.getValue() + "</span>\n" +
									"    </p>\n" +
									"    <p>\n" +
									"        <span class=\"icon-incorrect hidden\"></span>\n" +
									"        <span class=\"box-drag-and-drop hidden\">" + solutionOrigin.getValue() + "</span>\n" +
									"        <span class=\"box-drag-and-drop color-success\">" + userEnd + "</span>\n" +
									"    </p>\n" +
									"</div>";
						} else {
							// The correct icon appears only when feedback is shown and the quiz is
							// submittable. Otherwise a neutral selection icon is used, including
							// for wrong pairs when feedback is off.
							String icon = (showFeedback && isSubmittable) ? ("<span class=\"icon-correct\"></span>") : ("<span class=\"icon-selection\"></span>");
							html += "\n" +
									"<div>\n" +
									"    <p>\n" +
									"        " + icon + "\n" +
									"        <span class=\"box-drag-and-drop\">" + solutionOrigin.getValue() + "</span>\n" +
									"        <span class=\"box-drag-and-drop\">" + solutionEnd.getValue() + "</span>\n" +
									"    </p>\n" +
									"</div>";
						}
						// Removing the key means a second solution pair with the same origin finds
						// nothing and stops the loop.
						options.remove(solutionOrigin.getKey());
						i += 2;
					}
				}
				ans = Observable.just(answersHtml);
				break;
			}

			case 5:
			case 6: {
				Answerable solution = resultQuestion.getSolution();
				List<AnswerField> solutionAnswers;
				AnswerField firstAnswer;
				String value;
				if (solution != null && (solutionAnswers = solution.getAnswers()) != null && (firstAnswer = CollectionsKt.firstOrNull(solutionAnswers)) != null) {
					value = firstAnswer.getValue();
				} else {
					value = null;
				}
				// Shows the first solution value, or an empty freetext div when there is none.
				ans = Observable.just((value != null ? "<div class=\"answers-analysis freetext\"><span>" + value + "</span>" : "<div class=\"answers-analysis freetext\">") + "</div>");
				break;
			}

			case 7: {
				List<QuestionItem> subQuestions = resultQuestion.getSubQuestions();
				if (subQuestions == null) subQuestions = (List) EmptyList.INSTANCE;
				String html = "";
				for (QuestionItem subQuestion : subQuestions) {
					String subHint = subQuestion.getHint();
					// Each sub-question is rendered as submittable with feedback off, regardless
					// of the unit's settings.
					html = html + "<p class=\"question-text\">" + (subHint != null ? TextUtils2.decodeBase64(subHint) : "") + "</p>"
							+ creator.buildAnswersHtml(new QuestionResultsProvider.QuestionData(subQuestion), true, false);
				}
				ans = Observable.just(html);
				break;
			}
			default:
				throw new NoWhenBranchMatchedException();
		}

		// graded goes into ReportFormatter's first parameter (correct) and the correctness flag
		// into its third (survey).
		return ans.map(new ReportFormatter(graded, creator, isCorrect2, context, result, indexedQuestion, feedbackButton, questionHeader, feedbackContent));
	}
}
