/*
 * Saves a list from the stream into the owner's dbCourses and maps the save result, with kind
 * choosing the call. Kind 0 stores viewed-unit entries and maps with ResultListMapper; other kinds
 * store units and map with ResponseMapper.
 */
package app.repository;

import app.callbacks.ResponseMapper;
import app.courses.ResultListMapper;
import app.database.CourseDao;
import io.reactivex.rxjava3.functions.Function;
import java.util.List;

public final class UnitsViewedMapper implements Function {
    public final int kind;
    public final CourseRepository owner;

    public UnitsViewedMapper(CourseRepository courseRepository, int i) {
        this.kind = i;
        this.owner = courseRepository;
    }

    @Override
    public final Object apply(Object obj) {
        CourseRepository courseRepository;
        switch (this.kind) {
            case 0:
                courseRepository = this.owner;
                List list = (List) obj;
                CourseDao courseDao = courseRepository.dbCourses;
                // Each mapper is built with the same list that was just saved.
                return courseDao.saveUnitsViewed(list).map(new ResultListMapper(list, 1));
            default:
                courseRepository = this.owner;
                List list2 = (List) obj;
                CourseDao courseDao2 = courseRepository.dbCourses;
                return courseDao2.saveUnits(list2).map(new ResponseMapper(list2, 14));
        }
    }
}
