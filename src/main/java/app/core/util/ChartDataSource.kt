package app.core.util

import app.course2.Answerable
import app.course2.CourseUnit

interface ChartDataSource {
    fun fetchSeriesA(entry: CourseUnit, data: List<Answerable>): hm.j_2<Float>
    fun fetchSeriesB(entry: CourseUnit, data: List<Answerable>): hm.j_2<Float>
}
