/*
 * Accessor contract for a model with string, numeric and boolean fields, plus links to a
 * LinkingObject and an AttachmentDb.
 */
package io.realm;

import attachment.AttachmentDb;
import message.LinkingObject;

public interface m1_2 {

    String K();
    Long Z0();
    Long r();
    Boolean A5();
    String q1();
    LinkingObject T();
    AttachmentDb s();
    String U();
    Integer V9();
    Integer N1();
    String O();
    int a();

}
