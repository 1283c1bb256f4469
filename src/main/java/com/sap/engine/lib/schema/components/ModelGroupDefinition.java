package com.sap.engine.lib.schema.components;

/**
 * A named model group (group).
 */
public interface ModelGroupDefinition extends QualifiedBase {

  ModelGroup getModelGroup();

}
