/*
 * Read accessors for two UnitVideoSourceDb links; l4_2 overrides methods with these names to read
 * its low and high link columns.
 */
package io.realm;

import storage.UnitVideoSourceDb;

public interface m4_2 {

     UnitVideoSourceDb aa();
     UnitVideoSourceDb S8();

}
