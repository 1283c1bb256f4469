/*
 * Abstract base for generator descriptors that requires each subclass to report a numeric
 * generator type code.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.sqlmapper.model.GeneratorDescriptor;

public abstract class CommonGeneratorDescriptor implements GeneratorDescriptor {

  public abstract int getType();

}
