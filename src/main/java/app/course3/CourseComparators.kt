package app.course3

import java.text.Collator
import java.util.Comparator

/**
 * Static class containing comparator methods to be used with lists of Course
 */
object CourseComparators {

    /**
     * Collator for the default locale, fetched once when this object is first used, so later
     * locale changes do not affect ordering.
     */
    private val collator = Collator.getInstance()

    /** Compares based on position, ascending. */
    val byPosition: Comparator<Course> = Comparator { first, second ->
        compareValues(first.sequence, second.sequence)
    }

    /** Compares based on score, descending. */
    val byDate: Comparator<Course> = Comparator { c1, c2 ->
        compareValues(c2.score, c1.score)
    }

    /** Compares based on category, ascending. */
    val byCategory: Comparator<Course> = Comparator { first, second ->
        first.category.compareLocalized(second.category)
    }

    /** Compares based on name, ascending. */
    val byName: Comparator<Course> = Comparator { first, second ->
        first.title.compareLocalized(second.title)
    }

    /** Compares based on preset order. */
    val byStatus = Comparator<Course> { first, second ->
        compareValues(first.statusCode, second.statusCode)
    }

    /** Compares based on progress, descending. */
    val byProgress = Comparator<Course> { first, second ->
        compareValues(second.progress, first.progress)
    }

    /** Compares based on ID, ascending. */
    val byId = Comparator<Course> { first, second ->
        compareValues(first.id, second.id)
    }

    /**
     * Performs localized string comparison.
     *
     * @receiver the first object to be compared.
     * @param anotherCourseProperty the second object to be compared.
     * @return a negative integer, zero, or a positive integer as this object
     * is less than, equal to, or greater than the specified object.
     */
    fun String.compareLocalized(anotherCourseProperty: String): Int {
        // Collator ordering follows the locale's rules, so accents and letter case sort as readers
        // expect, not by raw character codes.
        return collator.compare(this, anotherCourseProperty)
    }
}
