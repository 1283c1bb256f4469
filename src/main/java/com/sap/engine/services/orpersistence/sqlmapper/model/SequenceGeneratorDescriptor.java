/*
 * A generator kind that carries the qualified name of its sequence.
 */
package com.sap.engine.services.orpersistence.sqlmapper.model;

public interface SequenceGeneratorDescriptor extends GeneratorDescriptor {

    int getType();
    
    QualifiedName getSequenceName();

}
