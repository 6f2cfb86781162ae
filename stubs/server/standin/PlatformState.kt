/*
 * Stands in for the data of the learning platform's REST server: the domain, terms, users, courses
 * with their units and shared files, each learner's progress, messages, discussions and user events.
 * Held in memory, loaded from one seed file (seed.json beside this file); each method computes its
 * answer from the call's arguments and this state, shaped like the app's Moshi entity classes
 * (com.ixnolor.android.core.platform.data.entities.generated). Seed keys starting with "_" (passwords,
 * passing scores, share handles) never leave the server. Callers hold the lock (StandInServer; progressOf and inbox,
 * which tests read while the server runs, take it themselves).
 */
package server.standin

import com.squareup.moshi.Moshi
import java.io.File
import java.util.Base64

/** An error answer: the HTTP status and the body {"error": {"type", "message"}} the app maps. */
class ApiFailure(val code: Int, val type: String, message: String) : Exception(message)

@Suppress("UNCHECKED_CAST")
class PlatformState(seed: Map<String, Any?>) {

    private val domain = seed["domain"] as Map<String, Any?>
    /** Other schools (another domain on its own host, e.g. one that signs in only through SSO). */
    private val otherDomains = seed["other_domains"] as List<Map<String, Any?>>
    private val terms = seed["terms"] as Map<String, Any?>
    private val users = (seed["users"] as List<Map<String, Any?>>).map { it.toMutableMap() }
    private val courses = (seed["courses"] as List<Map<String, Any?>>).map { it.toMutableMap() }
    private val messages = (seed["messages"] as List<Map<String, Any?>>).map { it.toMutableMap() }.toMutableList()
    private val discussions = (seed["discussions"] as List<Map<String, Any?>>).map { it.toMutableMap() }.toMutableList()
    private val events = ArrayList<MutableMap<String, Any?>>()
    /** Attachments by id: uploaded ones {id, title (the file name), subtitle (category and size)} and who sent them; the seed's, whose subtitle is where the file is. */
    private val attachments = HashMap<Int, Map<String, Any?>>()

    /** (user id, unit id) to {status, score, totaltime, timestamp, attempts, reply}. */
    private val progress = HashMap<Pair<Int, Int>, MutableMap<String, Any?>>()
    /** (user id, course id) to the last unit viewed. */
    private val lastViewed = HashMap<Pair<Int, Int>, Int>()
    /** (user id, unit id, event id) of ILT sessions the user registered for, with the time. */
    private val registrations = HashMap<Triple<Int, Int, Int>, Long>()
    /** Session id (the sign-in's token, sent back as PHPSESSID) to user id. */
    private val sessions = LinkedHashMap<String, Int>()
    private var nextId = 1000
    /** Set by a test: every call then answers 403 client_too_old, as the platform does for an outdated app. */
    var clientTooOld = false
    /** Media files (by name) the platform does not serve yet, as while they are still being processed; set by a test. */
    val unservedMedia = mutableSetOf<String>()

    init {
        for (p in seed["progress"] as List<Map<String, Any?>>) {
            progress[p.int("user_id") to p.int("unit_id")] = p.toMutableMap()
        }
        for (c in courses) c["enrolled"] = (c["enrolled"] as List<Any?>).map { (it as Number).toInt() }.toMutableList()
        for (a in seed["attachments"] as? List<Map<String, Any?>> ?: emptyList()) attachments[a.int("id")] = a
    }

    //region Session, domain, terms
    fun signIn(login: String, password: String): Map<String, Any?> {
        val user = users.firstOrNull { it.str("login").equals(login, true) && it["_password"] == password }
            ?: throw ApiFailure(401, "invalid_request_error", "The user name or password is wrong.")
        val session = java.util.UUID.randomUUID().toString().replace("-", "")
        sessions[session] = user.int("id")
        return mapOf("token" to session, "status" to true, "terms" to mustAcceptTerms(user), "profile" to profile(user))
    }

    /**
     * The session's user, else the user of a right login and password; else, as a single-client
     * stand-in, the user who signed in last (so a session id kept from an earlier run still works
     * once the app has signed in again). Before any sign-in: 401 token_expired_error.
     */
    fun userFor(session: String?, login: String?, password: String?): Map<String, Any?> {
        val id = session?.let { sessions[it] }
            ?: users.firstOrNull { login != null && !password.isNullOrEmpty() && it.str("login").equals(login, true) && it["_password"] == password }?.int("id")
            ?: sessions.values.lastOrNull()
            ?: throw ApiFailure(401, "token_expired_error", "The session has expired.")
        return user(id)
    }

    /**
     * The domain served on [host]: the school on its host, its aliases and its branches' hosts, or another school
     * of the seed's other_domains on its own host; any other host is refused as the domain map refuses a name (no
     * domain, an error).
     */
    fun domainInfo(host: String?): Map<String, Any?> {
        val name = host?.substringBefore(':') ?: domain["host"] as String
        val school = (listOf(domain) + otherDomains).firstOrNull { d ->
            d["host"] == name || (d["aliases"] as List<String>? ?: emptyList()).any { it.equals(name, true) } ||
                (d["branches"] as List<Map<String, Any?>>).any { it["url"] == name }
        } ?: return mapOf("error" to error("invalid_request_error", "No school uses the domain $name."))
        return school.filterKeys { it != "aliases" && it != "host" } + mapOf("effective_domain" to name)
    }

    /** The school's host for one of its other domain names. */
    fun mapDomain(name: String?): Map<String, Any?> {
        if ((domain["aliases"] as List<String>).none { it.equals(name?.trim(), true) }) {
            return mapOf("error" to error("invalid_request_error", "No school uses the domain $name."))
        }
        return mapOf("domain" to domain["host"])
    }

    fun terms(user: Map<String, Any?>) = mapOf(
        "terms" to (terms["required"] == true), "terms_text" to terms["text"], "accepted" to (user["terms_accepted"] == true)
    )

    /** Records that the user accepted the terms. */
    fun acceptTerms(user: Map<String, Any?>): Map<String, Any?> {
        users.first { it.int("id") == user.int("id") }["terms_accepted"] = true
        return mapOf("accepted" to true)
    }

    fun requestPasswordReset(name: String?): Map<String, Any?> {
        val user = users.firstOrNull { it.str("login").equals(name, true) || it.str("email").equals(name, true) }
            ?: return mapOf("success" to false)
        event(user.int("id"), "password_reset_requested", "A password reset link was sent.")
        return mapOf("success" to true)
    }

    private fun mustAcceptTerms(user: Map<String, Any?>) = terms["required"] == true && user["terms_accepted"] != true
    //endregion

    //region Users
    fun user(id: Int): Map<String, Any?> = users.firstOrNull { it.int("id") == id } ?: throw ApiFailure(404, "invalid_request_error", "No user $id.")

    fun can(user: Map<String, Any?>, permission: String) = permission in (user["permissions"] as List<*>)

    fun require(user: Map<String, Any?>, permission: String) {
        if (!can(user, permission)) throw ApiFailure(403, "forbidden", "You may not do this ($permission).")
    }

    fun profile(user: Map<String, Any?>): Map<String, Any?> {
        val id = user.int("id")
        val states = courses.filter { id in enrolled(it) }.map { courseStatus(it, id) }
        val points = progress.filter { it.key.first == id && it.value["status"] == "completed" }.size * 10
        // A badge for each course the user completed.
        val badges = courses.filter { id in enrolled(it) && courseStatus(it, id) == "completed" }
            .map { mapOf("badge_name" to it["name"], "badge_type" to "course", "badge_criteria" to "Complete ${it["name"]}.") }
        return brief(user) + mapOf(
            "email" to user["email"], "description" to user["description"], "login_key" to user["login"],
            "date_format" to "DD/MM/YYYY", "system_time" to now(), "terms" to (terms["required"] == true),
            "terms_accepted" to (user["terms_accepted"] == true),
            "certifications_count" to 0,
            "courseProgress" to mapOf(
                "completed" to states.count { it == "completed" }, "failed" to states.count { it == "failed" },
                "in_progress" to states.count { it == "incomplete" }, "not_started" to states.count { it == "not_attempted" }
            ),
            "permissions" to PERMISSIONS.associateWith { can(user, it) },
            "gamification" to mapOf("points" to points, "level" to 1 + points / 50, "badges" to badges, "badges_count" to badges.size, "certifications_count" to 0)
        )
    }

    /**
     * Users whose name, surname, login or e-mail contains [search], by id: [size] of them (20 when not given) after the
     * user id [after]. The app sends the page size as "page" (or "limit") and the last user it holds as "offset".
     */
    fun domainUsers(search: String?, size: Int?, after: Int?): Map<String, Any?> {
        val found = users.filter { u -> search.isNullOrBlank() || listOf("name", "surname", "login", "email").any { u.str(it).contains(search.trim(), true) } }
        return mapOf("domain_users" to found.sortedBy { it.int("id") }.filter { it.int("id") > (after ?: 0) }.take(size?.takeIf { it > 0 } ?: 20).map(::brief))
    }

    fun userEvents(id: Int): Map<String, Any?> = mapOf("entries" to events.filter { it["user_id"] == id }.reversed())

    fun statistics(): Map<String, Any?> {
        val pairs = courses.flatMap { c -> enrolled(c).map { courseStatus(c, it) } }
        fun stat(name: String, value: Number) = mapOf("name" to name, "type" to if (name == "training_time") "time_interval_seconds" else "number",
            "value" to value.toDouble(), "change_percentage" to 0.0)
        return mapOf("statistics" to listOf(
            stat("active_users", users.size), stat("active_courses", courses.size), stat("assigned_courses", pairs.size),
            stat("course_completions", pairs.count { it == "completed" }), stat("in_progress", pairs.count { it == "incomplete" }),
            stat("training_time", progress.values.sumOf { (it["totaltime"] as? Number)?.toLong() ?: 0L })
        ))
    }

    private fun brief(user: Map<String, Any?>) = mapOf(
        "id" to user["id"], "name" to user["name"], "surname" to user["surname"],
        "name_formatted" to "${user["name"]} ${user["surname"]}", "avatar" to user["avatar"]
    )

    /** A message's or reply's sender or a discussion's author, with the keys the app reads for a sender. */
    private fun sender(user: Map<String, Any?>) = mapOf("id" to user["id"], "first_name" to user["name"], "last_name" to user["surname"],
        "name_formatted" to "${user["name"]} ${user["surname"]}", "avatar" to user["avatar"])
    //endregion

    //region Courses and units
    fun courses(user: Map<String, Any?>) = courses.filter { user.int("id") in enrolled(it) }.map { courseJson(it, user.int("id")) }

    fun course(user: Map<String, Any?>, id: Int) = courseJson(enrolledCourse(user, id), user.int("id"))

    fun courseFiles(user: Map<String, Any?>, id: Int) = mapOf("files" to files(enrolledCourse(user, id)))

    fun sharedFiles(handle: String) = courses.flatMap { c -> files(c).filterIndexed { i, _ -> (c["files"] as List<Map<String, Any?>>)[i]["_share"] == handle } }
        .ifEmpty { throw ApiFailure(404, "invalid_request_error", "Nothing is shared as $handle.") }

    /** The learner leaves the course; [byOthers] names the removal of an enrollment made by others. */
    fun unenroll(user: Map<String, Any?>, id: Int, byOthers: Boolean): Map<String, Any?> {
        val course = enrolledCourse(user, id)
        enrolled(course).remove(user.int("id"))
        event(user.int("id"), if (byOthers) "enrollment_removed" else "course_unenrolled", "Left ${course["name"]}.", course)
        return SUCCESS
    }

    fun unit(user: Map<String, Any?>, courseId: Int, unitId: Int): Map<String, Any?> {
        val course = enrolledCourse(user, courseId)
        val unit = units(course).firstOrNull { it.int("id") == unitId } ?: throw ApiFailure(404, "invalid_request_error", "No unit $unitId.")
        return unitJson(unit, user.int("id"))
    }

    /** Applies each sent update in order; the answer maps each unit id to its result. Progress in a course the user has left is refused (403 course_access_denied). */
    fun updateUnits(user: Map<String, Any?>, updates: List<Map<String, Any?>>): Map<String, Any?> = updates
        .onEach { u -> courseOfUnit(u.int("id"))?.let { enrolledCourse(user, it.int("id")) } }.associate { u ->
        val id = u.int("id")
        val course = courseOfUnit(id)
        u.int("id").toString() to if (course == null) {
            mapOf("success" to false, "message" to "You are not enrolled in the course of unit $id.")
        } else {
            val unit = units(course).first { it.int("id") == id }
            val p = progressOf(user.int("id"), id)
            p["attempts"] = ((p["attempts"] as? Number)?.toInt() ?: 0) + 1
            p["totaltime"] = ((p["totaltime"] as? Number)?.toLong() ?: 0L) + ((u["totaltime"] as? Number)?.toLong() ?: 0L)
            u["score"]?.let { p["score"] = it }
            u["questions"]?.let { p["answers"] = it }
            u["reply"]?.let { p["reply"] = it; p["reply_type"] = u["reply_type"] ?: "textbox" }
            u["attachment_id"]?.let { p["attachment_id"] = it; p["reply_type"] = "file" }
            val pass = (unit["_passing_score"] as? Number)?.toDouble()
            val status = when {
                u["status"] == "completed" || u["status"] == "failed" -> u["status"]
                pass != null && u["score"] is Number -> if ((u["score"] as Number).toDouble() >= pass) "completed" else "failed"
                // An assignment's reply waits for the instructor's review.
                u["reply"] != null || u["attachment_id"] != null -> "pending"
                else -> if (p["status"] == "completed") "completed" else "incomplete"
            }
            setStatus(user.int("id"), course, unit, status as String)
            mapOf("success" to true, "unit_status" to p["status"], "score" to p["score"], "attempts_so_far" to p["attempts"],
                "completion_timestamp" to p["timestamp"].takeIf { status == "completed" || status == "failed" },
                "completion_date" to (p["timestamp"] as Number).takeIf { status == "completed" }?.let(::date))
        }
    }

    /** The course's instructor takes unit [unitId] out of course [courseId] (set by a test, as the platform's course editor does). */
    fun removeUnit(courseId: Int, unitId: Int) {
        courses.first { it.int("id") == courseId }.let { c -> c["units"] = units(c).filter { it.int("id") != unitId } }
    }

    fun updateUnitsViewed(user: Map<String, Any?>, views: List<Map<String, Any?>>) = views.map { v ->
        val course = courses.firstOrNull { it.int("id") == v.int("course_id") && user.int("id") in enrolled(it) }
        if (course == null || units(course).none { it.int("id") == v.int("unit_id") }) {
            mapOf("course_id" to v["course_id"], "success" to false, "error_type" to "not_enrolled")
        } else {
            lastViewed[user.int("id") to course.int("id")] = v.int("unit_id")
            val p = progressOf(user.int("id"), v.int("unit_id"))
            if (p["status"] == null || p["status"] == "not_attempted") p["status"] = "incomplete"
            mapOf("course_id" to course["id"], "last_unit_viewed" to v["unit_id"], "success" to true)
        }
    }

    /** [completed] 1 marks the unit completed, 0 not completed. */
    fun setUnitStatus(user: Map<String, Any?>, unitId: Int, completed: Int): Map<String, Any?> {
        val course = courseOfUnit(unitId)?.takeIf { user.int("id") in enrolled(it) } ?: throw ApiFailure(404, "invalid_request_error", "No unit $unitId.")
        require(user, "course_complete")
        setStatus(user.int("id"), course, units(course).first { it.int("id") == unitId }, if (completed == 1) "completed" else "incomplete")
        return SUCCESS
    }

    /** Checks each test's password; with [countAttempt] starting a test counts as an attempt. */
    fun initiateTests(user: Map<String, Any?>, tests: List<Map<String, Any?>>, countAttempt: Boolean): Map<String, Any?> {
        for (t in tests) {
            val unit = courseOfUnit(t.int("id"))?.let { c -> units(c).first { it.int("id") == t.int("id") } }
                ?: return mapOf("success" to false, "error" to error("invalid_request_error", "No test ${t["id"]}."))
            if (unit["_password"] != null && unit["_password"] != t["password"]) {
                return mapOf("success" to false, "error" to error("invalid_password_error", "The test's password is wrong."))
            }
        }
        if (countAttempt) tests.forEach { t -> progressOf(user.int("id"), t.int("id")).let { it["attempts"] = ((it["attempts"] as? Number)?.toInt() ?: 0) + 1 } }
        return SUCCESS
    }

    fun registerForIlt(user: Map<String, Any?>, requests: List<Map<String, Any?>>) = requests.map { r ->
        val key = Triple(user.int("id"), r.int("unit_id"), r.int("event_id"))
        val error = when (r["action"]) {
            "register" -> if (registrations.containsKey(key)) "invalid_action" else null.also { registrations[key] = now() }
            "unregister" -> if (registrations.remove(key) == null) "user_not_in_session" else null
            else -> "invalid_action"
        }
        mapOf("success" to (error == null), "action" to r["action"], "event_id" to r["event_id"], "unit_id" to r["unit_id"],
            "error" to error?.let { mapOf("type" to it, "message" to "Registration failed: $it.") },
            "registration" to mapOf("registered" to registrations.containsKey(key), "registered_timestamp" to registrations[key]))
    }

    private fun courseJson(c: Map<String, Any?>, userId: Int): Map<String, Any?> {
        val units = units(c)
        val done = units.count { progress[userId to it.int("id")]?.get("status") == "completed" }
        val scores = units.mapNotNull { (progress[userId to it.int("id")]?.get("score") as? Number)?.toDouble() }
        val touched = units.mapNotNull { (progress[userId to it.int("id")]?.get("timestamp") as? Number)?.toLong() }
        return c.filterKeys { !it.startsWith("_") && it != "enrolled" && it != "instructors" && it != "files" } + mapOf(
            "description_stripped" to stripTags(c.str("description")), "status" to "active", "has_course" to true,
            "user_to_course_status" to if (userId in instructors(c)) "instructor" else "learner",
            "completion_status" to courseStatus(c, userId), "completion_percentage" to if (units.isEmpty()) 0 else done * 100 / units.size,
            "score" to scores.takeIf { it.isNotEmpty() }?.average()?.toInt()?.toString(),
            "total_time" to units.sumOf { (progress[userId to it.int("id")]?.get("totaltime") as? Number)?.toInt() ?: 0 },
            "files_count" to files(c).size, "last_unit_viewed" to lastViewed[userId to c.int("id")],
            "last_progress_on" to touched.maxOrNull(), "last_update_on" to c["_created"],
            "units" to units.map { unitJson(it, userId) }
        )
    }

    private fun unitJson(unit: Map<String, Any?>, userId: Int): Map<String, Any?> {
        val p = progress[userId to unit.int("id")]
        return unit.filterKeys { !it.startsWith("_") } + mapOf(
            "completion_status" to (p?.get("status") ?: "not_attempted"), "completion_score" to p?.get("score"),
            "completion_timestamp" to p?.get("timestamp").takeIf { p?.get("status") == "completed" },
            "completion_date" to (p?.get("timestamp") as? Number)?.takeIf { p?.get("status") == "completed" }?.let(::date),
            "attempts_so_far" to (p?.get("attempts") ?: 0),
            // Tests carry their question texts in Base64, as the app reads them.
            "questions_plaintext" to (unit["questions_plaintext"] as? List<Map<String, Any?>>)
                ?.map { q -> q.base64Text() + ("child_questions" to (q["child_questions"] as? List<Map<String, Any?>>)?.map { it.base64Text() }) },
            // The reply's text and the instructor's comments go in Base64, as the app reads them.
            "assignment" to p?.get("reply_type")?.let { mapOf("reply" to mapOf("text" to base64(p["reply"]), "type" to it, "attachment" to attachment(p["attachment_id"])),
                "comments" to base64(p["comments"]), "graded_timestamp" to p["graded_timestamp"]) },
            "ilt" to (unit["_ilt"] as? List<Map<String, Any?>>)?.let { mapOf("multisessions" to it.map { m -> iltEvent(unit.int("id"), m, userId) }) }
        )
    }

    /** An ILT event with its sessions' registered counts and whether [userId] is registered in one of them. */
    private fun iltEvent(unitId: Int, event: Map<String, Any?>, userId: Int): Map<String, Any?> {
        val ids = (event["sessions"] as List<Map<String, Any?>>).map { it.int("id") }
        fun count(id: Int) = registrations.keys.count { it.second == unitId && it.third == id }
        val mine = ids.firstOrNull { registrations.containsKey(Triple(userId, unitId, it)) }
        return event + mapOf("registered_users" to ids.sumOf(::count),
            "sessions" to (event["sessions"] as List<Map<String, Any?>>).map { it + mapOf("unit_id" to unitId, "registered_users" to count(it.int("id"))) },
            "registration" to mapOf("registered" to (mine != null), "registered_timestamp" to mine?.let { registrations[Triple(userId, unitId, it)] }))
    }

    private fun Map<String, Any?>.base64Text() = this + ("text" to base64(str("text")))

    private fun base64(text: Any?) = (text as? String)?.let { Base64.getEncoder().encodeToString(it.toByteArray()) }

    private fun setStatus(userId: Int, course: Map<String, Any?>, unit: Map<String, Any?>, status: String) {
        val p = progressOf(userId, unit.int("id"))
        val before = courseStatus(course, userId)
        if (status == "completed" && p["status"] != "completed") event(userId, "unit_completed", "Completed ${unit["name"]}.", course)
        p["status"] = status
        p["timestamp"] = now()
        if (before != "completed" && courseStatus(course, userId) == "completed") event(userId, "course_completed", "Completed ${course["name"]}.", course)
    }

    /** completed when all units are, failed when one failed, incomplete when one was started, else not_attempted. */
    private fun courseStatus(c: Map<String, Any?>, userId: Int): String {
        val states = units(c).map { progress[userId to it.int("id")]?.get("status") ?: "not_attempted" }
        return when {
            states.isNotEmpty() && states.all { it == "completed" } -> "completed"
            "failed" in states -> "failed"
            states.any { it != "not_attempted" } -> "incomplete"
            else -> "not_attempted"
        }
    }

    private fun files(c: Map<String, Any?>) = (c["files"] as List<Map<String, Any?>>).map { f -> f.filterKeys { !it.startsWith("_") } + mapOf("course_id" to c["id"], "status" to "active") }
    private fun units(c: Map<String, Any?>) = c["units"] as List<Map<String, Any?>>
    private fun enrolled(c: Map<String, Any?>) = c["enrolled"] as MutableList<Int>
    private fun instructors(c: Map<String, Any?>) = (c["instructors"] as List<*>).map { (it as Number).toInt() }
    private fun courseOfUnit(unitId: Int) = courses.firstOrNull { c -> units(c).any { it.int("id") == unitId } }
    /** The seed entry of unit [unitId], whatever its course, or null. */
    fun seedUnit(unitId: Int) = courseOfUnit(unitId)?.let { c -> units(c).first { it.int("id") == unitId } }
    fun progressOf(userId: Int, unitId: Int) = synchronized(this) { progress.getOrPut(userId to unitId) { mutableMapOf("status" to "not_attempted") } }
    private fun enrolledCourse(user: Map<String, Any?>, id: Int): Map<String, Any?> {
        val course = courses.firstOrNull { it.int("id") == id } ?: throw ApiFailure(404, "invalid_request_error", "No course $id.")
        if (user.int("id") !in enrolled(course)) throw ApiFailure(403, "course_access_denied", "You are not enrolled in ${course["name"]}.")
        return course
    }
    //endregion

    //region Messages
    fun inbox(user: Map<String, Any?>) = synchronized(this) { folder(user) { user.int("id") in recipients(it) } }

    fun sent(user: Map<String, Any?>) = folder(user) { it.int("from") == user.int("id") }

    fun message(user: Map<String, Any?>, id: Int, markRead: Boolean): Map<String, Any?> {
        val m = visibleMessage(user, id)
        if (markRead) (m["read_by"] as List<Any?>).let { if (user.int("id") !in it.map { x -> (x as Number).toInt() }) m["read_by"] = it + user.int("id") }
        return messageJson(m, user.int("id"))
    }

    /** Sends [body] (subject, body, recipients ids as comma-separated texts, "id" of an uploaded attachment) to every named user. */
    fun send(user: Map<String, Any?>, body: Map<String, Any?>): Map<String, Any?> {
        val r = body["recipients"] as? Map<String, Any?> ?: emptyMap()
        fun ids(key: String) = (r[key] as? String).orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }
        val to = LinkedHashSet<Int>()
        ids("user_ids").forEach { to += user(it).int("id") }
        ids("members_course_ids").forEach { c -> courses.firstOrNull { it.int("id") == c }?.let { to += enrolled(it) } }
        ids("instructor_course_ids").forEach { c -> courses.firstOrNull { it.int("id") == c }?.let { to += instructors(it) } }
        if (r["all_users"] == true) { require(user, "message_send_all"); users.forEach { to += it.int("id") } }
        if (r["system_admins"] == true) users.filter { it["role"] == "admin" }.forEach { to += it.int("id") }
        to -= user.int("id")
        if (to.isEmpty()) throw ApiFailure(400, "invalid_request_error", "The message has no recipients.")
        val subject = (body["subject"] as? String).orEmpty()
        if (subject.isBlank()) throw ApiFailure(400, "invalid_request_error", "The message has no subject.")
        val m = mutableMapOf<String, Any?>("id" to ++nextId, "from" to user.int("id"), "to" to to.toList(), "title" to subject,
            "body" to body["body"], "timestamp" to now(), "read_by" to emptyList<Int>(), "deleted_by" to emptyList<Int>(),
            "reply_to" to (body["replyToId"] ?: body["reply_to_id"]), "attachment_id" to body["id"])
        messages += m
        to.forEach { event(it, "message_received", "${user["name"]} sent you \"$subject\".") }
        return mapOf("success" to true, "message" to messageJson(m, user.int("id")))
    }

    fun deleteMessage(user: Map<String, Any?>, id: Int): Map<String, Any?> {
        val m = visibleMessage(user, id)
        m["deleted_by"] = (m["deleted_by"] as? List<Any?>).orEmpty() + user.int("id")
        return SUCCESS
    }

    /** Users and the user's courses whose name contains [query]; the flags say what else the user may send to. */
    fun recipients(user: Map<String, Any?>, query: String?): Map<String, Any?> {
        fun hit(name: String) = query.isNullOrBlank() || name.contains(query.trim(), true)
        return mapOf(
            "users" to users.filter { it.int("id") != user.int("id") && hit("${it["name"]} ${it["surname"]}") }
                .map { mapOf("id" to it["id"], "name" to "${it["name"]} ${it["surname"]}", "profile_image" to it["avatar"]) },
            "courses" to courses.filter { user.int("id") in enrolled(it) && hit(it.str("name")) }.map { mapOf("id" to it["id"], "name" to it["name"]) },
            "groups" to emptyList<Any>(), "branches" to emptyList<Any>(),
            "all_users" to can(user, "message_send_all"), "system_admins" to can(user, "message_send_admin")
        )
    }

    private fun folder(user: Map<String, Any?>, where: (Map<String, Any?>) -> Boolean) = mapOf("messages" to
        messages.filter { where(it) && user.int("id") !in deletedBy(it) }.sortedByDescending { it.int("timestamp") }.map { messageJson(it, user.int("id")) })

    private fun visibleMessage(user: Map<String, Any?>, id: Int) = messages.firstOrNull {
        it.int("id") == id && (it.int("from") == user.int("id") || user.int("id") in recipients(it)) && user.int("id") !in deletedBy(it)
    } ?: throw ApiFailure(404, "invalid_request_error", "No message $id.")

    private fun messageJson(m: Map<String, Any?>, viewer: Int): Map<String, Any?> {
        val sender = user(m.int("from"))
        return mapOf("id" to m["id"], "title" to m["title"], "body" to m["body"], "body_simplified" to stripTags(m.str("body")),
            "folder" to if (m.int("from") == viewer) "sent" else "inbox", "timestamp" to m["timestamp"],
            "timestamp_formatted" to date(m["timestamp"] as Number),
            "viewed" to (m.int("from") == viewer || viewer in (m["read_by"] as List<*>).map { (it as Number).toInt() }),
            "sender" to sender(sender),
            "recipients" to mapOf("users" to recipients(m).map { mapOf("id" to it, "name" to user(it).let { u -> "${u["name"]} ${u["surname"]}" }) }),
            "attachment" to attachment(m["attachment_id"]))
    }

    private fun recipients(m: Map<String, Any?>) = (m["to"] as List<*>).map { (it as Number).toInt() }
    private fun deletedBy(m: Map<String, Any?>) = (m["deleted_by"] as? List<*>).orEmpty().map { (it as Number).toInt() }
    //endregion

    /** Keeps an uploaded file's name and size as an attachment that later messages, replies and unit answers name by id. */
    fun upload(user: Map<String, Any?>, category: String, fileName: String, size: Int): Map<String, Any?> {
        val a = mapOf("id" to ++nextId, "title" to fileName, "subtitle" to "$category, $size bytes", "_owner" to user.int("id"))
        attachments[a.int("id")] = a
        return mapOf("success" to true, "data" to a.filterKeys { !it.startsWith("_") })
    }

    private fun attachment(id: Any?) = (id as? Number)?.let { attachments[it.toInt()] }?.filterKeys { !it.startsWith("_") }

    //region Discussions
    /** Discussions of no course or of a course the user is enrolled in, newest first. */
    fun discussions(user: Map<String, Any?>): Map<String, Any?> {
        val list = discussions.filter { visible(user, it) }.sortedByDescending { it.int("timestamp") }.map(::discussionJson)
        return mapOf("discussions" to list, "total" to list.size)
    }

    fun discussion(user: Map<String, Any?>, id: Int) = discussionJson(visibleDiscussion(user, id))

    fun createDiscussion(user: Map<String, Any?>, body: Map<String, Any?>): Map<String, Any?> {
        require(user, "discussion_create")
        val courseId = ((body["audience_options"] as? Map<*, *>)?.get("course_id") as? Number)?.toInt()
        courseId?.let { enrolledCourse(user, it) }
        val d = mutableMapOf<String, Any?>("id" to ++nextId, "course_id" to courseId, "author" to user.int("id"), "timestamp" to now(),
            "visibility" to (body["visibility_options"] ?: "public"), "replies" to mutableListOf<Map<String, Any?>>())
        edit(d, body)
        discussions += d
        return mapOf("success" to true, "discussion" to discussionJson(d))
    }

    fun updateDiscussion(user: Map<String, Any?>, id: Int, body: Map<String, Any?>): Map<String, Any?> {
        val d = visibleDiscussion(user, id)
        if (d.int("author") != user.int("id")) throw ApiFailure(403, "forbidden", "Only its author may edit a discussion.")
        edit(d, body)
        return SUCCESS
    }

    /** Adds a reply to discussion [id] (or the body's discussion_id), under the body's parent_id when given. */
    fun reply(user: Map<String, Any?>, id: Int?, body: Map<String, Any?>): Map<String, Any?> {
        require(user, "discussion_comment")
        val d = visibleDiscussion(user, id ?: body.int("discussion_id"))
        val text = (body["reply_text"] as? String).orEmpty()
        if (text.isBlank()) throw ApiFailure(400, "invalid_request_error", "The reply is empty.")
        val replies = d["replies"] as List<Map<String, Any?>>
        val parent = (body["parent_id"] as? Number)?.toInt()
        if (parent != null && replies.none { it.int("id") == parent }) throw ApiFailure(404, "invalid_request_error", "No reply $parent.")
        d["replies"] = replies + mapOf("id" to ++nextId, "author" to user.int("id"), "body" to text, "timestamp" to now(), "parent_id" to parent,
            "votes" to emptyList<Int>(), "attachment_id" to body["attachment_id"])
        if (d.int("author") != user.int("id")) event(d.int("author"), "discussion_reply", "${user["name"]} replied to ${d["title"]}.")
        return SUCCESS
    }

    fun deleteDiscussion(user: Map<String, Any?>, id: Int): Map<String, Any?> {
        val d = visibleDiscussion(user, id)
        if (d.int("author") != user.int("id")) throw ApiFailure(403, "forbidden", "Only its author may delete a discussion.")
        discussions -= d
        return SUCCESS
    }

    /** Removes the user's own reply [id] and the comments under it. */
    fun deleteReply(user: Map<String, Any?>, id: Int): Map<String, Any?> {
        val d = discussionOfOwnReply(user, id)
        d["replies"] = (d["replies"] as List<Map<String, Any?>>).filter { it.int("id") != id && (it["parent_id"] as? Number)?.toInt() != id }
        return SUCCESS
    }

    /** Replaces the text (and the attachment, when the body names one) of the user's own reply [id]. */
    fun editReply(user: Map<String, Any?>, id: Int, body: Map<String, Any?>): Map<String, Any?> {
        val d = discussionOfOwnReply(user, id)
        val text = (body["reply_text"] as? String).orEmpty()
        if (text.isBlank()) throw ApiFailure(400, "invalid_request_error", "The reply is empty.")
        d["replies"] = (d["replies"] as List<Map<String, Any?>>).map {
            if (it.int("id") != id) it else it + ("body" to text) + (body["attachment_id"]?.let { a -> mapOf("attachment_id" to a) } ?: emptyMap())
        }
        return SUCCESS
    }

    private fun discussionOfOwnReply(user: Map<String, Any?>, id: Int): MutableMap<String, Any?> {
        val d = discussions.firstOrNull { visible(user, it) && (it["replies"] as List<Map<String, Any?>>).any { r -> r.int("id") == id } }
            ?: throw ApiFailure(404, "invalid_request_error", "No reply $id.")
        if ((d["replies"] as List<Map<String, Any?>>).first { it.int("id") == id }.int("author") != user.int("id"))
            throw ApiFailure(403, "forbidden", "Only its author may change a reply.")
        return d
    }

    private fun edit(d: MutableMap<String, Any?>, body: Map<String, Any?>) {
        // The stand-in has no groups.
        (body["audience_options"] as? Map<*, *>)?.get("group_id")?.let { throw ApiFailure(404, "invalid_request_error", "No group $it.") }
        val title = (body["title"] as? String).orEmpty()
        if (title.isBlank()) throw ApiFailure(400, "invalid_request_error", "The discussion has no title.")
        d["title"] = title
        d["description"] = body["description"] ?: ""
        body["attachment_id"]?.let { d["attachment_id"] = it }
    }

    private fun visible(user: Map<String, Any?>, d: Map<String, Any?>) = d["course_id"] == null || d.int("author") == user.int("id") ||
        courses.any { it.int("id") == d.int("course_id") && user.int("id") in enrolled(it) }

    private fun visibleDiscussion(user: Map<String, Any?>, id: Int) = discussions.firstOrNull { it.int("id") == id && visible(user, it) }
        ?: throw ApiFailure(404, "invalid_request_error", "No discussion $id.")

    private fun discussionJson(d: Map<String, Any?>): Map<String, Any?> {
        val replies = (d["replies"] as List<Map<String, Any?>>).map { r ->
            val votes = r["votes"] as List<*>
            mapOf("id" to r["id"], "parent_id" to r["parent_id"], "body" to r["body"], "body_simplified" to stripTags(r.str("body")),
                "timestamp" to r["timestamp"], "timestamp_formatted" to date(r["timestamp"] as Number), "votes_count" to votes.size,
                "sender" to sender(user(r.int("author"))), "attachment" to attachment(r["attachment_id"]))
        }
        return d.filterKeys { it != "replies" && it != "author" } + mapOf("author" to sender(user(d.int("author"))),
            "timestamp_formatted" to date(d["timestamp"] as Number), "replies" to replies, "replies_count" to replies.size,
            "attachment" to attachment(d["attachment_id"]))
    }
    //endregion

    private fun event(userId: Int, type: String, message: String, course: Map<String, Any?>? = null) {
        events += mutableMapOf("event_id" to ++nextId, "event_type" to type, "user_id" to userId, "message" to message, "timestamp" to now(),
            "arguments" to course?.let { mapOf("course_id" to it["id"], "course_name" to it["name"]) })
    }

    private fun error(type: String, message: String) = mapOf("type" to type, "message" to message)
    private fun now() = System.currentTimeMillis() / 1000
    private fun date(seconds: Number) = java.time.Instant.ofEpochSecond(seconds.toLong()).toString().substring(0, 10)
    private fun stripTags(html: String) = html.replace(Regex("<[^>]*>"), "").trim()

    companion object {
        val SUCCESS = mapOf("success" to true)
        private val PERMISSIONS = listOf("course_complete", "discussion_comment", "discussion_create", "discussion_view",
            "domain_statistics_view", "domain_user_view", "domain_users_view", "message_send_admin", "message_send_all",
            "message_send_cgb", "message_send_instructors", "message_view", "user_events_view")

        /** Reads the seed file; whole numbers become Long so they are written back without ".0". */
        fun load(file: File): PlatformState =
            PlatformState(whole(Moshi.Builder().build().adapter(Any::class.java).fromJson(file.readText())) as Map<String, Any?>)

        fun whole(value: Any?): Any? = when (value) {
            is Double -> if (value == Math.floor(value) && !value.isInfinite()) value.toLong() else value
            is Map<*, *> -> value.entries.associate { it.key as String to whole(it.value) }
            is List<*> -> value.map(::whole)
            else -> value
        }
    }
}

internal fun Map<String, Any?>.int(key: String): Int = (this[key] as? Number)?.toInt() ?: throw ApiFailure(400, "invalid_request_error", "$key is missing.")
internal fun Map<String, Any?>.str(key: String): String = this[key] as? String ?: ""
