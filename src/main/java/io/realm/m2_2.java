/*
 * Accessor contract for a model with strings, boxed numbers and flags, single links to Author,
 * Course, Label, Media, TextPair, Flags, MultisessionUnit and UnitSection, and two h0_2
 * collections of Question3.
 */
package io.realm;

import app.storage.Author;
import app.storage.Course;
import app.storage.Flags;
import app.storage.Label;
import app.storage.Media;
import app.storage.MultisessionUnit;
import app.storage.Question3;
import app.storage.TextPair;
import app.storage.UnitSection;

public interface m2_2 {

    Author A7();
    String C6();
    Integer D9();
    Integer Da();
    String G0();
    Boolean G2();
    Boolean I1();
    TextPair I6();
    Flags J1();
    Integer L3();
    Boolean L5();
    Label L7();
    /**
     * La and a are the only members returning primitives; every other scalar is boxed and may be
     * null.
     */
    boolean La();
    Boolean Q1();
    Boolean Q5();
    String R3();
    String R7();
    Media V();
    Boolean W4();
    Course X4();
    Long Y4();
    String Y9();
    Float Z1();
    String Z2();
    h0_2<Question3> Z8();
    int a();
    String b4();
    MultisessionUnit b9();
    h0_2<Question3> d5();
    String e();
    String h6();
    String l2();
    Integer l6();
    Integer n2();
    Integer p8();
    String q();
    Boolean r7();
    UnitSection z5();
    Boolean z9();
}
