/*
 * Holds the chosen answers of a multiple-choice question as an Answerable and maps them to
 * positions in the question's option list. Setting question stores the answers and emits their
 * positions on answersSetSubject; a null value is ignored.
 */
package app.questions.multiplechoice

import app.course2.Answerable
import app.question3.QuestionFragmentState
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import io.reactivex.rxjava3.subjects.PublishSubject

class MultipleChoiceViewModel : QuestionFragmentState() {
	
	//
	// -----------------------------------------------------------------------------------------
	// -- Properties
	// -----------------------------------------------------------------------------------------
	//
	
	override var question: Answerable?
		get() = answers
		set(question) { if (question != null) updateQuestion(question) }
	
	/**
	 * True when the stored answer list is empty.
	 */
	override fun isSubmitted(): Boolean {
		return answers.answers.isEmpty()
	}
	
	fun updateQuestion(question: Answerable) {
		answers = question
		// Emits after the assignment, so subscribers that read answers see the new value.
		answersSetSubject.onNext(findAnswerIndexes(state?.question?.answers, question))
	}
	
	var answers : Answerable = AnswersJson()
	
	//
	// -----------------------------------------------------------------------------------------
	// -- Functions
	// -----------------------------------------------------------------------------------------
	//
	
	fun findAnswerIndexes(source: Answerable?, answers: Answerable?) : List<Int> {
		// With either side null, no positions are returned.
		if (source == null || answers == null) {
			return emptyList()
		}
		val indexes = ArrayList<Int>()
		// Entries not marked "on" and keys missing from the source are skipped, and duplicate
		// source keys match their first index. Results follow the order of answers: source a, b, c
		// with answers c:on, a:on gives [2, 0].
		for (target in answers.answers) {
			// is selected?
			if (target.value == "on") {
				
				// find source answer index
				val index = source.answers.indexOfFirst { sourceAnswer ->
					sourceAnswer.key == target.key
				}
				
				// validate
				if (index > -1) {
					indexes.add(index)
					
					// stop after the first match when the question is skippable
					if (state?.question?.settings?.isSkippable == true) {
						// A skippable question yields at most one index: [2] in the example above.
						return indexes
					}
				}
			}
		}
		return indexes
	}
	
	//
	// -----------------------------------------------------------------------------------------
	// -- Fields
	// -----------------------------------------------------------------------------------------
	//
	
	// answers
	val answersSetSubject: PublishSubject<List<Int>> = PublishSubject.create()
	
}
