package com.sap.engine.lib.schema.components;

import java.util.Vector;

/**
 * A named attribute group.
 */
public interface AttributeGroupDefinition extends QualifiedBase {

  Wildcard getAttributeWildcard();

  void getAttributeUses(Vector v);

  AttributeUse[] getAttributeUsesArray();

}
