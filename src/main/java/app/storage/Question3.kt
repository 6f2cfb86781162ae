/*
 * Realm-stored question exposed through app.course2.Question, mostly by returning stored fields
 * under interface names. Three Question links back answers, distractors and solution, and answers
 * and solution can also be written. subQuestions copies the Course2 payload list, and type is
 * parsed from the stored kind name.
 */
package app.storage

import app.course2.Answerable
import app.course2.QuestionItem
import app.course2.QuestionType
import app.course2.QuizSettings
import io.realm.RealmList
import io.realm.RealmObject

open class Question3 : RealmObject, app.course2.Question {
	override var id: Int? = null
	override var title: String? = null
	var summary: String? = null
	var prompt: String? = null
	var points: Int? = null
	var kind: String? = null
	var feedback: Course? = null

	var revision: Int? = null
	var firstOption: Question? = null
	var secondOption: Question? = null
	var thirdOption: Question? = null

	/**
	 * The constructor creates this list empty; subQuestions casts each element to QuestionItem, so
	 * an element that is not one throws ClassCastException.
	 */
	lateinit var payload: RealmList<Course2>

	override val text: String?
		get() = prompt

	/**
	 * answers, distractors and solution read firstOption, secondOption and thirdOption. Each is
	 * null when its value is not Answerable.
	 */
	override var answers: Answerable?
		get() = firstOption as? Answerable
		set(value) {
			// A value that is not a Question is stored as null, so the answers are cleared rather
			// than kept.
			firstOption = value as? Question
		}

	override val hint: String?
		get() = summary

	// The type is stored by constant name; missing or unknown names give null.
	override val type: QuestionType?
		get() = try {
			QuestionType.valueOf(kind ?: "")
		} catch (e: Throwable) {
			null
		}

	override val distractors: Answerable?
		get() = secondOption as? Answerable

	override val maxAttempts: Int?
		get() = revision

	/**
	 * position reports the points field.
	 */
	override val position: Int?
		get() = points

	/**
	 * feedback is a Course and is returned directly as QuizSettings, without a cast.
	 */
	override val settings: QuizSettings?
		get() = feedback

	/**
	 * titleText gives the same value as title.
	 */
	val titleText: String?
		get() = title

	override var solution: Answerable?
		get() = thirdOption as? Answerable
		set(value) {
			thirdOption = value as? Question
		}

	override val subQuestions: List<QuestionItem>
		get() = payload.map { it as QuestionItem }.toList()

	constructor() {
		payload = RealmList()
	}
}
