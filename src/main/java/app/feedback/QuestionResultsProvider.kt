/*
 * Turns the questions of a course unit into one HTML results string. load pairs each question with
 * an Observable<Boolean> of its correctness and maps each one through ReportBuilder on the
 * background scheduler into a ValidationResult. It then zips them into one list for ReportPage and
 * delivers the HTML on the main scheduler. buildAnswersHtml renders one question's answers from a
 * QuestionData, which gathers the offered, correct and user answer sets.
 */
package app.feedback

import android.content.Context
import app.account.UnitSyncApi
import app.bundle.ResultMapper2
import app.platform.QuestionContext
import app.content2.ContentClassifier
import app.course2.Answerable
import app.course2.ContentKind
import app.course2.CourseUnit
import app.course2.Question
import app.course2.QuestionItem
import app.model3.ContentSource
import app.player.ui.Source
import app.player.ui.TextProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import scheduling.SchedulerProvider

/**
 * Builds the HTML feedback for the questions of a unit.
 * **/
class QuestionResultsProvider constructor(
        @JvmField val context: Context,
        @JvmField val htmlConstants: TextProvider,
        val schedulers: SchedulerProvider,
        val useCase: UnitSyncApi,
        @JvmField val fillGapsHelperFactory: ContentSource.ContentSourceFactory
) : Source {

    /**
     * index is the question's position among the questions kept by load; html is a var that
     * defaults to empty.
     */
    data class ValidationResult(
            @JvmField val question: Question,
            @JvmField val isCorrect: Boolean,
            @JvmField val index: Int = 0,
            @JvmField var html: String = ""
    )

    /**
     * Emits at most once, because the zip chain is seeded by Observable.just. An error from any
     * question fails the whole page, and a question that never emits holds it back.
     */
    override fun load(unit: CourseUnit): Observable<String> {

        //Build list of question data objects
        val questions: ArrayList<Pair<Question, Observable<Boolean>>> = ArrayList()
        ContentClassifier.getChildrenOrEmpty(unit)?.let {
            for (question: Question in it) {
                // The unit's type decides. In a survey every question counts as correct; otherwise
                // a question without a solution is skipped by continue and gets no entry or index.
                val observable: Observable<Boolean> =
                        if (ContentClassifier.getContentType(unit) == ContentKind.survey) {
                            //Surveys always correct
                            Observable.just(true)
                        } else {
                            //Other answerable types
                            val solution = question.solution ?: continue

                            useCase.applyUnitEdit(
                                    solution,
                                    question,
                                    QuestionContext.TEST
                            )
                        }

                questions.add(
                        Pair(question, observable)
                )
            }
        }

        //There are no questions to validate
        if (questions.isEmpty()) {
            // Reached when the unit has no children or no question had a solution, so the caller
            // gets an error rather than an empty page.
            return Observable.error(Source.Failure.TimeoutFailure)
        }

        //Map each answer observable to its validation result, passing the question's index
        val questionDataObservables: ArrayList<Observable<ValidationResult>> =
                questions.mapIndexedTo(ArrayList<Observable<ValidationResult>>()) { index, it ->
                    val question = it.first

                    // index counts kept questions only: if the second of three children is
                    // skipped, the third gets index 1. Checks run on the concurrent scheduler and
                    // may finish in any order.
                    it.second.subscribeOn(schedulers.backgroundConcurrent)
                            .observeOn(schedulers.backgroundConcurrent)
                            .flatMap(ReportBuilder(this, unit, question, index) as Function<Boolean, Observable<ValidationResult>>)
                }

        //Zip all results into one list, starting from an empty list
        var baseZip: Observable<List<ValidationResult>> = Observable.just(emptyList())
        for (questionDataObservable in questionDataObservables) {
            // zip pairs emissions per source rather than by finishing time, so results are
            // combined in the order the sources were added.
            baseZip = Observable.zip(baseZip, questionDataObservable, ResultMapper2.combiner)
        }

        val orderedHtml = baseZip.flatMap(ReportPage(this, unit) as Function<List<ValidationResult>, Observable<String>>)

        //Observe main for presentation
        return orderedHtml.subscribeOn(schedulers.backgroundConcurrent)
                .observeOn(schedulers.main)
    }

    /**
     * Gathers a question's offered answers, the set read as correct (filled from distractors) and
     * the user's solution, from either a Question or a QuestionItem.
     */
    class QuestionData {

        constructor(question: Question) {
            this.answers = question.answers
            this.correctAnswers = question.distractors
            this.userAnswers = question.solution
        }

        constructor(questionItem: QuestionItem) {
            answers = questionItem.answers
            correctAnswers = questionItem.distractors
            userAnswers = questionItem.solution
        }

        var answers: Answerable? = null
        var correctAnswers: Answerable? = null
        var userAnswers: Answerable? = null

        /**
         * Compares the same three fields that hashCode combines, so the two stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QuestionData) return false

            if (answers != other.answers) return false
            if (correctAnswers != other.correctAnswers) return false
            if (userAnswers != other.userAnswers) return false

            return true
        }

        override fun hashCode(): Int {
            var result = answers?.hashCode() ?: 0
            result = 31 * result + (correctAnswers?.hashCode() ?: 0)
            result = 31 * result + (userAnswers?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "QuestionOrChildQuestionData(answers=$answers, correct_answers=$correctAnswers, user_answers=$userAnswers)"
        }
    }

    /**
     * Writes one paragraph per offered answer inside a wrapper div; selected marks the user's
     * picks and correct adds right-or-wrong icons. Missing answer sets count as empty, so a
     * question with no offered answers yields just the empty div.
     */
    fun buildAnswersHtml(question: QuestionData, selected: Boolean, correct: Boolean): String {
        val html = StringBuilder()
        html.append("<div class=\"answers-analysis multipleone\">")

        //Get list of user answer keys
        val userAnswerKeys =
                (question.userAnswers?.answers ?: emptyList()).map { it.key }

        //Get list of correct answer keys (a value of "on" or "1" marks the answer as correct)
        val correctAnswerKeys =
                (question.correctAnswers?.answers ?: emptyList()).filter { it.value?.lowercase() == "on" || "1" == it.value }.map { it.key }

        //Build html string
        for (key in question.answers?.answers ?: emptyList()) {
            val userChecks = userAnswerKeys.contains(key.key)
            // A correct-set value of "ON" matches after lowercasing, while "true" leaves the key
            // out of the correct set.
            val correctChecks = correctAnswerKeys.contains(key.key)

            val backgroundClass = if (selected && userChecks) "highlight " else ""
            var iconClass = if (selected) {
                if (userChecks) "icon-selected" else "icon-unselected"
            } else ""

            // With selected and correct both true: picked and correct gives icon-correct, picked
            // only gives icon-incorrect, correct only gives icon-correct-alt, and neither keeps
            // icon-unselected.
            if (correct) {
                iconClass = if (selected) {
                    if (userChecks) {
                        if (correctChecks) "icon-correct" else "icon-incorrect"
                    } else {
                        if (correctChecks) "icon-correct-alt" else iconClass
                    }
                } else {
                    if (correctChecks) "icon-correct" else iconClass
                }

                // Every answer gets an icon class when correct is true; with both flags false the
                // span class stays empty.
                if (iconClass.isEmpty()) iconClass = "icon-empty"
            }

            html.append("<p class=\"")
                    .append(backgroundClass).append("\">").append("<span class=\"")
                    .append(iconClass).append("\"></span>").append(key.value)
                    .append("</p>")
        }

        html.append("</div>")

        return html.toString()
    }

    fun resultColorClass(correct: Boolean): String {
        return if (correct) "color-success" else "color-failure"
    }
}
