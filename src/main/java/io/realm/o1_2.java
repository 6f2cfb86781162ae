/*
 * Accessor interface of twelve getters, covering strings, numbers, a Boolean, and links to TagRow,
 * AttachmentDb and RealmLink.
 */
package io.realm;

import app.persistence.TagRow;
import app.course.AttachmentDb;
import message.RealmLink;

public interface o1_2 {
    Boolean A0();

    String J2();

    String K();

    String O();

    String Q();

    RealmLink T();

    String U();

    int a();

    String ja();

    TagRow k1();

    Long r();

    AttachmentDb s();
}
