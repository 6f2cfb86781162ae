/*
 * Getter interface with three Question links, one Course, a RealmList of Course2, and Integer and
 * String values.
 */
package io.realm;

import app.storage.Course;
import app.storage.Course2;
import app.storage.Question;

public interface o3_2 {
    Question F0();

    Integer N0();

    String U9();

    Course V();

    Integer a();

    Question j();

    String s0();

    Integer s1();

    Question t0();

    String u();

    RealmList<Course2> v3();

    String w();
}
