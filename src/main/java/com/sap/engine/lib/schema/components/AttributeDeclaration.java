package com.sap.engine.lib.schema.components;

/**
 * An attribute declaration.
 */
public interface AttributeDeclaration extends InfoItemDeclarationBase {

}
