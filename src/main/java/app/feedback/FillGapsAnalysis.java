package app.feedback;

import kotlin.ranges.RangesKt;
import app.course2.AnswerField;
import app.course2.Answerable;
import app.course2.Question;
import app.model3.ContentItem;
import app.model3.TextAnalysisResult;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class FillGapsAnalysis implements Function {
	public final Question question;

	public final boolean showCorrectAnswers;

	public final boolean showStudentAnswers;

	/**
	 * A text decoded that it will be presented.
	 */
	public final String textDecoded;

	public FillGapsAnalysis(Question question, boolean showCorrectAnswers, boolean showStudentAnswers, String textDecoded) {
		this.question = question;
		this.showCorrectAnswers = showCorrectAnswers;
		this.showStudentAnswers = showStudentAnswers;
		this.textDecoded = textDecoded;
	}

	@Override public final Object apply(Object o) {
		boolean correct;
		TextAnalysisResult analysisResult = (TextAnalysisResult) o;

		Answerable solution = question.getSolution();
		List<AnswerField> solutionAnswers = (solution == null) ? null : solution.getAnswers();
		if (solutionAnswers == null) solutionAnswers = (List) EmptyList.INSTANCE;
		List<String> solutions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(solutionAnswers, 10));
		for (AnswerField solutionAnswer : solutionAnswers) {
			solutions.add(solutionAnswer.getValue());
		}

		String spans = "";
		Integer from = null;
		int currentSolutionIndex = 0;
		for (ContentItem contentItem : analysisResult.getItems()) {
			String solutionAnswerStr = (String) CollectionsKt.getOrNull(solutions, currentSolutionIndex);
			int solutionAnswer = -1;
			if (solutionAnswerStr != null) {
				Integer parsedAnswer = StringsKt.toIntOrNull(solutionAnswerStr);
				solutionAnswer = parsedAnswer == null ? -1 : parsedAnswer;
			}

			Pair<Integer, String> foundSpan = null;
			for (Pair<Integer, String> span : contentItem.spans) {
				if (((Number) span.getFirst()).intValue() == solutionAnswer) {
					foundSpan = span;
					break;
				}
			}

			String text = foundSpan != null ? (String) foundSpan.getSecond() : "";
			text = text == null ? "" : text;

			String type = "";
			if (showCorrectAnswers) {
				Answerable distractors = question.getDistractors();
				List<AnswerField> distractorAnswers = (distractors == null) ? null : distractors.getAnswers();
				int correctAnswer = -2;
				if (distractorAnswers != null) {
					AnswerField distractorAnswer = CollectionsKt.getOrNull(distractorAnswers, currentSolutionIndex);
					String correctAnswerStr = distractorAnswer != null ? distractorAnswer.getValue() : null;
					if (correctAnswerStr != null) {
						Integer parsedCorrectAnswer = StringsKt.toIntOrNull(correctAnswerStr);
						correctAnswer = parsedCorrectAnswer != null ? parsedCorrectAnswer : correctAnswer;
					}
				}
				correct = correctAnswer == solutionAnswer;

				// The title holds the gap options wrapped in one delimiter on each side and separated by "|".
				String title = contentItem.title;
				String correctAnswerText = title != null ? title : "";
				correctAnswerText = StringsKt.dropLast(StringsKt.drop(correctAnswerText, 1), 1);
				String firstOption = (String) CollectionsKt.firstOrNull(StringsKt.split(correctAnswerText, new String[]{"|"}, false, 0));
				correctAnswerText = firstOption != null ? firstOption : "";

				String icon = correct ? "correct" : "incorrect";
				String resultOption = correct ? "<b><i>" + text + "</i></b>" : ("<i>" + text + "</i><b> (" + correctAnswerText + ")</b>");

				type = showStudentAnswers ? ("[ <span class=\"icon-" + icon + "-fillgaps\"></span> " + resultOption + " ]") : ("[ <b>" + correctAnswerText + "</b> ]");
			} else {
				type = "[ <i>" + text + "</i> ]";
			}

			int contentStart = from != null ? from.intValue() : 0;
			int contentEnd = contentItem.startIndex;

			spans = spans + StringsKt.substring(textDecoded, RangesKt.until(contentStart, contentEnd)) + type;

			from = contentItem.endIndex;

			currentSolutionIndex++;
		}

		int contentStart = from != null ? from.intValue() : 0;
		spans = spans + textDecoded.substring(contentStart);

		return "<div class=\"answers-analysis fillthegaps\"><p class=\"question-text\">" + spans + "</p></div>";
	}
}
