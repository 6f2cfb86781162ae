package app.prerequisites

import app.course2.CompletionSettings
import app.course2.Slot

/**
 * The course prerequisites of [rules], one list per rule set (any one set completed opens the
 * course), in the order the sets first appear; null without prerequisites.
 */
fun prerequisiteGroups(rules: CompletionSettings): List<List<Slot>>? =
    rules.sectionItems?.groupBy { it.maxScore }?.values?.toList()
