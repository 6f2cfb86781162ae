/*
 * Realm-backed implementation of CourseDao for courses, their units, question data, view marks and
 * pending unit updates. Reads return detached copies or mapped DTOs. Writes go through
 * runWriteTransaction, either on the calling thread or wrapped by realmWrite into an Observable on
 * a background scheduler. The Realm query extensions are shared with the write blocks
 * CoursePersister, IltRegistrationUpdate, UnitResultApplier and UnitSequenceUpdater, which call
 * them through with(repository). Several writes are chained: updateUnitResults feeds
 * updateUnitCompletion and then attachQuestions, and markUnitsViewed ends by clearing the TimeSlot
 * rows that markUnitsViewedPending queues.
 */
package app.courses

import cleanup.deleteAll
import cleanup.deleteObject
import com.ixnolor.android.core.platform.data.entities.generated.unit.QuestionJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitViewedUpdateResponseJson
import nullable.Nullable
import app.content2.ContentClassifier
import converters.toScormRealm
import app.core.util.ErrorReporter
import app.core.util.TextUtils2
import app.transform.StringTransformer
import dao.CourseDao
import database.onTransactionFinished
import database.toQuestionJson
import database.useRealm
import app.entities.CourseEntity
import app.course.progress.UnitStatus as CourseStatus
import app.course.progress.percentCompleted
import app.course.progress.UnitData
import app.course.progress.statusOf
import app.course2.Assessment
import app.course2.CompletionRule
import app.course2.CompletionStatus
import app.course2.ContentKind
import app.course2.Counter
import app.course2.CourseUnit
import app.course2.EventRegistrationWithError
import app.course2.InputType
import app.course2.Progress
import app.course2.Result
import app.course2.SubmissionStatus
import app.course2.UploadKind
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.Sort
import serialization.JsonParser
import mapping.toDtoQuizItemWithDefaults
import mapping.toLessonFromUnit
import app.model.CourseRealm
import app.course.progress.computeCourseStatus
import questions.toRecipientJson
import scheduling.SchedulerProvider
import app.storage.Reference
import app.storage.Lesson2
import app.storage.PendingUnitUpdate
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitUpdateJson
import app.storage.Question2
import app.storage.TimeSlot
import app.util4.AppUtils.checkNotMainThread as assertNotMainThread
import app.util4.AppUtils.currentTimeSeconds
import app.mapping.answers.toAnswersJson

class UnitRepository(
    val log: ErrorReporter,
    val schedulers: SchedulerProvider,
    val json: JsonParser,
    val crypto: StringTransformer
) : CourseDao {

    internal fun Realm.unitQueryById(id: Int): RealmQuery<Lesson2> =
        where(Lesson2::class.java).equalTo("id", id)

    /**
     * An empty id list adds no filter, so the query matches every stored Lesson2. CoursePersister
     * checks for an empty list before deleting with it.
     */
    internal fun Realm.unitQueryByIds(ids: List<Int>): RealmQuery<Lesson2> {
        val query = where(Lesson2::class.java)
        if (ids.isNotEmpty()) {
            query.`in`("id", ids.toTypedArray())
        }
        return query
    }

    /**
     * A null id leaves the query unfiltered, matching every stored course.
     */
    internal fun Realm.courseQueryById(id: Int?): RealmQuery<CourseRealm> {
        val query = courseQuery(this)
        if (id != null) {
            query.equalTo("id", id)
        }
        return query
    }

    /**
     * As with unitQueryByIds, an empty list matches every course.
     */
    internal fun Realm.courseQueryByIds(ids: List<Int>): RealmQuery<CourseRealm> {
        val query = courseQuery(this)
        if (ids.isNotEmpty()) {
            query.`in`("id", ids.toTypedArray())
        }
        return query
    }

    fun courseQuery(realm: Realm): RealmQuery<CourseRealm> = realm.where(CourseRealm::class.java)

    /** Runs [block] inside a write transaction of the default Realm on the calling thread. */
    private fun runWriteTransaction(block: (Realm) -> Unit) {
        assertNotMainThread("Tried to perform Realm write on the Main Thread!")
        // use closes the default instance when the block ends, whichever path is taken.
        Realm.getDefaultInstance().use { realm ->
            if (realm.isInTransaction) {
                try {
                    block(realm)
                } finally {
                    onTransactionFinished(realm)
                }
            } else {
                // Otherwise this call owns the transaction and commits after the block. On any
                // throwable it cancels the transaction if it is still open, so no partial writes
                // remain, and then rethrows to the caller.
                realm.beginTransaction()
                try {
                    block(realm)
                    try {
                        realm.commitTransaction()
                    } finally {
                        onTransactionFinished(realm)
                    }
                } catch (e: Throwable) {
                    if (realm.isInTransaction) {
                        try {
                            realm.cancelTransaction()
                        } finally {
                            onTransactionFinished(realm)
                        }
                    }
                    throw e
                }
            }
        }
    }

    /** Writes [block] on the database scheduler and emits when done. */
    private fun realmWrite(block: (Realm) -> Unit): Observable<Unit> {
        // The scheduler provider is taken from KoinSchedulers, not from the schedulers constructor
        // parameter.
        val provider = KoinSchedulers().schedulersLazy.value
        // Nothing runs until subscription. The Observable then emits one Unit, or the error thrown
        // by the block, with both work and emission on backgroundSerial.
        return Observable.fromCallable { runWriteTransaction(block) }
            .subscribeOn(provider.backgroundSerial)
            .observeOn(provider.backgroundSerial)
    }

    override fun getUnits(unitId: Int): List<Lesson2> {
        return useRealm { realm ->
            try {
                // Refreshing first lets the read see commits made from other threads. A failing
                // refresh is ignored and the read goes on with the current state.
                realm.refresh()
            } catch (e: Throwable) {
            }

            realm.unitQueryById(unitId).findAll().map { it.toDtoQuizItemWithDefaults() }
        }
    }

    override fun getUnitsByIds(unitIds: List<Int>): List<Lesson2> {
        // Unlike getUnits, no refresh is done here, and an empty id list returns every unit.
        return Realm.getDefaultInstance().use { realm ->
            realm.unitQueryByIds(unitIds).findAll().map { it.toDtoQuizItemWithDefaults() }
        }
    }

    override fun saveCourses(courses: List<Question2>) {
        // copyToRealmOrUpdate replaces stored rows that share a primary key instead of failing on
        // duplicates.
        runWriteTransaction { realm ->
            realm.copyToRealmOrUpdate(courses)
        }
    }

    override fun saveCourse(course: CourseEntity) {
        // Runs synchronously on the calling thread, which must not be the main thread.
        runWriteTransaction(CoursePersister(course, this))
    }

    override fun getCourses(): List<Question2> {
        // Sorted by time, oldest first. copyFromRealm gives unmanaged objects that stay usable
        // after the Realm is closed.
        return useRealm { realm ->
            realm.where(Question2::class.java)
                .sort("time", Sort.ASCENDING)
                .findAll()
                .map { realm.copyFromRealm(it) }
        }
    }

    override fun observeCourses(): Observable<List<Question2>> {
        // No scheduler is set, so the read runs on whichever thread subscribes.
        return Observable.fromCallable { getCourses() }
    }

    override fun observeSectionItems(): Observable<List<TimeSlot>> {
        return Observable.fromCallable {
            useRealm { realm ->
                realm.copyFromRealm(realm.where(TimeSlot::class.java).findAll())
            }
        }
    }

    override fun observeCourseUnits(courseId: String): Observable<List<Question2>> {
        return Observable.fromCallable {
            useRealm { realm ->
                realm.copyFromRealm(
                    realm.where(Question2::class.java)
                        .equalTo("course_id", courseId)
                        .findAll()
                )
            }
        }
    }

    override fun observeUnit(courseId: Int, additional: Boolean): Observable<Nullable<CourseRealm?>> =
        Observable.fromCallable(CourseLoader(this, courseId, additional))
            .subscribeOn(schedulers.backgroundConcurrent)

    /**
     * Recomputes progress and status for each course that contains any of the given units. An
     * empty list produces no query at all, so nothing is written, unlike the empty-list case of
     * the query helpers.
     */
    override fun updateUnitCompletion(unitIds: List<Int>): Observable<Unit> = realmWrite { realm ->
        val query = if (unitIds.isNotEmpty()) {
            courseQuery(realm).`in`("_units.id", unitIds.toTypedArray())
        } else {
            null
        }
        query?.findAll()?.forEach { course ->
            val now = currentTimeSeconds()
            // startTime is set only once, on the first update; updateTime and progress change on
            // every call.
            if (course.startTime == null) {
                course.startTime = now
            }
            course.updateTime = now
            course.progress = course.percentCompleted()

            var status = course.status
            // A completed or failed course keeps its status
            if (status != CourseStatus.completed && status != CourseStatus.failed) {
                val rule: Enum<*> = course.completionSettings?.completionRule ?: CourseStatus.unknown
                status = when {
                    // Courses without a rule, or with all_units, use the generic status
                    // computation.
                    rule == CourseStatus.unknown || rule == CompletionRule.all_units ->
                        course.computeCourseStatus()

                    rule == CompletionRule.certain_units || rule == CompletionRule.test_passed -> {
                        val prerequisites = course.completionSettings?.prerequisites
                        // Prerequisite entries are resolved to the course's own units by id.
                        // Entries without an id or without a matching unit are dropped, and an
                        // empty result falls back to computeCourseStatus.
                        val units: List<CourseUnit> = if (prerequisites != null && prerequisites.isNotEmpty()) {
                            prerequisites.mapNotNull { entry ->
                                val id = entry.id ?: return@mapNotNull null
                                course.items.firstOrNull { it.id == id }
                            }
                        } else {
                            emptyList()
                        }

                        if (units.isEmpty()) {
                            course.computeCourseStatus()
                        } else {
                            var passedCount = 0
                            // One pass counts failures and, through the side effect on
                            // passedCount, completions. A failed unit fails the course unless it
                            // is a test that is unlimited or still has attempts left. Example:
                            // three prerequisites, two completed and one failed test with 2
                            // attempts left give failCount 0 and passedCount 2, so the course
                            // keeps its status.
                            val failCount = units.count { unit ->
                                when (unit.status) {
                                    CompletionStatus.completed -> {
                                        passedCount++
                                        false
                                    }
                                    CompletionStatus.failed -> {
                                        if (ContentClassifier.getContentType(unit) != ContentKind.test) {
                                            return@count true
                                        }
                                        val (limited, attemptsLeft) = ContentClassifier.getAttemptState(unit)
                                        limited && attemptsLeft == 0
                                    }
                                    else -> false
                                }
                            }
                            when {
                                failCount > 0 -> CourseStatus.failed
                                passedCount == units.size -> CourseStatus.completed
                                else -> course.status ?: UnitData.statusOf
                            }
                        }
                    }

                    rule == CompletionRule.unit_percentage -> {
                        val current = course.status
                        // Example: passPercentage 80 with 85 percent done completes the course;
                        // without settings or a pass percentage, only 100 does. A null status
                        // takes UnitData.statusOf.
                        if (current != null && current != CourseStatus.failed) {
                            val percent = course.percentCompleted()
                            val settings = course.completionSettings
                            val passPercentage = settings?.passPercentage
                            val done = if (settings != null && passPercentage != null) {
                                percent >= passPercentage
                            } else {
                                percent == 100
                            }
                            if (done) CourseStatus.completed else course.status ?: UnitData.statusOf
                        } else {
                            course.status ?: UnitData.statusOf
                        }
                    }

                    else -> status!!
                }
            }
            // Completed and failed courses, and rules not matched above, write back their current
            // status.
            course.setStatus(status)
        }
    }

    override fun updateEventRegistrations(registrations: List<EventRegistrationWithError>): Observable<Unit> =
        realmWrite(IltRegistrationUpdate(registrations, this))

    override fun deleteCourses(courses: List<Question2>): Observable<Unit> {
        // Ids are captured when the call is made; the delete runs later, on subscription.
        val courseIds = courses.map { it.id }.toTypedArray()
        return realmWrite { realm ->
            deleteAll(realm.where(Question2::class.java).`in`("id", courseIds).findAll())
        }
    }

    override fun deleteUnitsByCourseIds(progress: List<Progress>): Observable<Unit> {
        // Each Progress's count is used as the course_id of the TimeSlot rows to delete.
        val courseIds = progress.map { it.count }.toTypedArray()
        return realmWrite { realm ->
            val query = realm.where(TimeSlot::class.java)
            query.sort("course_id", Sort.DESCENDING)
            deleteAll(query.`in`("course_id", courseIds).findAll())
        }
    }

    override fun deleteUnit(unitId: Int) {
        val block = { realm: Realm ->
            val unit = realm.unitQueryById(unitId).findFirst()
            if (unit != null) {
                ContentClassifier.normalizeChildren(unit)
            }
        }
        // Must run off the main thread. The block loads the stored unit by id and, if it is found,
        // passes it to ContentClassifier.normalizeChildren.
        assertNotMainThread("Tried to perform Realm write on the Main Thread!")
        runWriteTransaction(block)
    }

    override fun markUnitsViewed(progress: List<Progress>): Observable<List<Counter>> {
        // Each Progress names a course by count, a unit by index and the view time by startTime.
        val courseIds = progress.map { it.count }
        // Filled inside the write transaction and emitted only after deleteUnitsByCourseIds has
        // also finished.
        val result: MutableList<UnitViewedUpdateResponseJson> = ArrayList()

        return realmWrite { realm ->
            realm.courseQueryByIds(courseIds).findAll().forEach { course ->
                val payload = progress.firstOrNull { course.id == it.count } ?: return@forEach

                val response = UnitViewedUpdateResponseJson()
                response.courseId = payload.count

                val startTime = payload.startTime.toInt()
                val unitId = payload.index
                // Throws when the course is no longer valid
                RealmObject.getRealm(course)
                val unit = course.items.firstOrNull { it.id == unitId }

                val lastViewedTime = course.lastViewedTime ?: 0
                // A view is applied only if it is newer than the stored one and names a non-draft
                // unit of the course. Example: stored lastViewedTime 100 and startTime 150 move it
                // to 150 and make that unit the sequence. A startTime of 90 reports failure with
                // the current sequence.
                if (startTime > lastViewedTime && unit != null && unit.isDraft != true) {
                    course.lastViewedTime = startTime
                    course.sequence = unit.id

                    response.success = true
                    response.lastUnitViewed = unit.id
                } else {
                    response.success = false
                    response.lastUnitViewed = course.sequence
                }

                result.add(response)
            }
        }.flatMap {
            deleteUnitsByCourseIds(progress)
        }.map<List<Counter>> { result }
    }

    override fun attachQuestions(assessments: List<Assessment>): Observable<Unit> {
        // Only test and survey units get answers; other units among the ids are left untouched.
        val unitIds = assessments.map { it.id }
        return realmWrite { realm ->
            realm.unitQueryByIds(unitIds).findAll().forEach { unit ->
                if (ContentClassifier.getContentType(unit) != ContentKind.test &&
                    ContentClassifier.getContentType(unit) != ContentKind.survey
                ) {
                    return@forEach
                }

                val data = assessments.firstOrNull { unit.id == it.id }
                val answered = data?.questions

                if (data != null && answered != null && answered.isNotEmpty()) {
                    // Every stored question is rebuilt with its answers cleared, then refilled
                    // from the answered node with the same id, including sub-questions matched by
                    // id. All questions are stored back through setChildren, so any without a
                    // match end with no answers.
                    val source = ContentClassifier.getChildrenOrEmpty(unit)
                    if (source != null && source.isNotEmpty()) {
                        var matched = 0
                        val embeds = ArrayList<QuestionJson>()
                        for (question in source) {
                            val questionJson = question.toRecipientJson()
                            embeds.add(questionJson)
                            questionJson.answers = null
                            // Once as many questions have received answers as there are answered
                            // nodes, later questions are still kept but no longer searched.
                            if (matched >= answered.size) continue

                            for (node in answered) {
                                val id = questionJson.id
                                if (id == null || node.id != id) continue

                                val answers = node.answers
                                if (answers != null) {
                                    questionJson.answers = answers.toAnswersJson()
                                    matched++
                                }

                                for (child in node.children ?: emptyList()) {
                                    for (sub in questionJson.subQuestions ?: emptyList()) {
                                        val subId = sub.id
                                        if (subId == null || child.id != subId) continue
                                        sub.answers = child.answers?.toAnswersJson()
                                        break
                                    }
                                }
                                break
                            }
                        }

                        ContentClassifier.setChildren(unit, embeds.map { it.toQuestionJson() })
                    }
                }
            }
        }
    }

    override fun updateUnitResponses(results: Map<String, Result>): Observable<Unit> =
        realmWrite(UnitResultApplier(results, this))

    override fun saveCourseProgress(courses: List<CourseEntity>): Observable<Unit> =
        Observable.fromCallable {
            courses.forEach { saveCourse(it) }
        }.subscribeOn(schedulers.backgroundSerialCourses)

    override fun updateScormUnitResults(assessments: List<Assessment>): Observable<Map<String, Result>> =
        updateUnitResults(assessments.filter { it.content?.assignment != null })

    override fun updateUnitResults(assessments: List<Assessment>): Observable<Map<String, Result>> {
        // unitIdsUpdated and updates are filled during the first write and read by the later
        // steps. flatMap only runs after that write emits, so both are complete by then.
        val unitIds = assessments.map { it.id }
        val updates: MutableMap<String, Result> = LinkedHashMap()
        val unitIdsUpdated = mutableListOf<Int>()

        return realmWrite { realm ->
            realm.unitQueryByIds(unitIds).findAll().forEach { unit ->
                val data = assessments.firstOrNull { unit.id == it.id } ?: return@forEach

                // Status mapping: completed stays completed. Otherwise SCORM units become failed
                // or incomplete and take their track data, and all other units become failed.
                // Assignments then override this with completed for uploadMode upload or pending
                // otherwise. Example: an assignment with uploadMode upload reported as failed ends
                // completed.
                if (data.status == SubmissionStatus.completed) {
                    unit.status = CompletionStatus.completed
                } else {
                    if (ContentClassifier.getContentType(unit) == ContentKind.scorm) {
                        unit.status = if (data.status == SubmissionStatus.failed) {
                            CompletionStatus.failed
                        } else {
                            CompletionStatus.incomplete
                        }
                        val scormData = data.content?.assignment
                        if (scormData != null) {
                            val track = scormData.toScormRealm()
                            unit.options?.details?.assignment = track
                            unit.options?.details?.title = track.title
                            unit.options?.details?.subtitle = track.subtitle
                            unit.options?.details?.note = track.note
                        }
                    } else {
                        unit.status = CompletionStatus.failed
                    }

                    if (ContentClassifier.getContentType(unit) == ContentKind.assignment) {
                        if (unit.extraParams?.settings == null) {
                            // With extraParams null, the safe calls set nothing and the submission
                            // value is skipped.
                            unit.extraParams?.settings = Reference()
                        }
                        val uploadMode = unit.uploadMode ?: UploadKind.unknown
                        unit.status = if (uploadMode == UploadKind.upload) {
                            CompletionStatus.completed
                        } else {
                            CompletionStatus.pending
                        }

                        unit.extraParams?.settings?.inputType = InputType.unknown

                        val submission = unit.extraParams?.settings
                        if (submission != null) {
                            // The path is stored Base64-encoded; a null path clears the value.
                            submission.value = data.path?.let { TextUtils2.encodeBase64(it) }
                        }
                    }
                }

                unit.score = data.weight

                val response = UnitUpdateResponseJson()
                response.success = true
                response.unitStatus = unit.status
                response.message = ""
                response.score = unit.score

                unitIdsUpdated.add(unit.id)
                updates[unit.id.toString()] = response
            }
        }.flatMap {
            // The chain then recomputes course status for the touched units and attaches question
            // answers, before emitting the result map keyed by unit id.
            updateUnitCompletion(unitIdsUpdated)
        }.flatMap {
            attachQuestions(assessments)
        }.map<Map<String, Result>> { updates }
    }

    override fun observeSections(): Observable<List<CourseRealm>> =
        Observable.fromCallable {
            useRealm { realm ->
                courseQuery(realm).findAll().map { realm.copyFromRealm(it) }
            }
        }.subscribeOn(schedulers.backgroundConcurrent)

    override fun getSectionsByCourse(courseId: Int): List<CourseRealm> =
        useRealm { realm ->
            realm.courseQueryById(courseId).findAll().map { realm.copyFromRealm(it) }
        }

    override fun updateSectionOrder(counters: List<Counter>): Observable<Unit> =
        realmWrite(UnitSequenceUpdater(counters, this))

    override fun insertItemIntoSection(unit: CourseUnit, courseId: Int) = runWriteTransaction { realm ->
        val section: CourseRealm? = realm.courseQueryById(courseId).findFirst()
        if (section != null && RealmObject.isValid(section)) {
            // Keep the unit at its current place in the course
            val position = section.items.indexOfFirst { it.id == unit.id }

            val stored = realm.unitQueryById(unit.id).findFirst()
            if (stored != null) {
                deleteObject(realm, stored, true)
            }
            val unitFromDb = unit.toLessonFromUnit()
            realm.copyToRealm(unitFromDb)

            if (position > -1) {
                section.units.add(position, unitFromDb)
            } else {
                section.units.add(unitFromDb)
            }
        }
    }

    override fun getPendingUnitUpdates(): List<Assessment> = useRealm { realm ->
        realm.where(PendingUnitUpdate::class.java).sort("madeAt").findAll()
            .mapNotNull { json.fromJson(it.json.orEmpty(), UnitUpdateJson::class.java) }
    }

    override fun markUnitsViewedPending(progress: List<Progress>): Observable<Unit> =
        realmWrite(InsertCourses(progress.map { TimeSlot().apply { courseId = it.count; count = it.index; startTime = it.startTime } }))

    override fun savePendingUnitUpdates(updates: List<Assessment>): Observable<Unit> = realmWrite { realm ->
        updates.forEach { update ->
            realm.copyToRealmOrUpdate(PendingUnitUpdate().apply { unitId = update.id; madeAt = System.currentTimeMillis(); json = this@UnitRepository.json.toJson2(update) })
        }
    }

    override fun saveUnitUpdates(updates: List<Assessment>): Observable<Unit> = realmWrite { realm ->
        deleteAll(realm.where(PendingUnitUpdate::class.java).`in`("unitId", updates.map { it.id }.toTypedArray()).findAll())
    }
}
