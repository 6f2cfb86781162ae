/*
 * Supplies two streams of float values for a course unit and its answerable items, as RxJava
 * Observables.
 */
package app.core.util

import app.course2.Answerable
import app.course2.CourseUnit
import io.reactivex.rxjava3.core.Observable

interface ChartDataSource {
    fun fetchSeriesA(entry: CourseUnit, data: List<Answerable>): Observable<Float>
    fun fetchSeriesB(entry: CourseUnit, data: List<Answerable>): Observable<Float>
}
