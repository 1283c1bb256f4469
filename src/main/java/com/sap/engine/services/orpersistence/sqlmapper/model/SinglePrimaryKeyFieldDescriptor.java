/*
 * A single-column primary key field together with its value generator descriptor.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

public interface SinglePrimaryKeyFieldDescriptor extends SinglePersistentFieldDescriptor {

    GeneratorDescriptor getGeneratorDescriptor();

}
