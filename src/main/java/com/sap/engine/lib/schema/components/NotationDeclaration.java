package com.sap.engine.lib.schema.components;

/**
 * A notation declaration.
 */
public interface NotationDeclaration extends QualifiedBase {

  String getSystemIdentifier();

  String getPublicIdentifier();

}
