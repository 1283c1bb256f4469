/*
 * Names a key generator kind through getType, using the codes 0 to 3 below.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

public interface GeneratorDescriptor {

    final int IDENTITY_GENERATOR = 0;
    final int TABLE_GENERATOR = 1;
    final int SEQUENCE_GENERATOR = 2;
    final int MODEL_INDEPENDENT_TABLE_GENERATOR = 3;

    int getType();
}
