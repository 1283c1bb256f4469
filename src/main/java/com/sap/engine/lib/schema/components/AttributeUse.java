package com.sap.engine.lib.schema.components;

/**
 * The use of an attribute declaration in a complex type or attribute group.
 */
public interface AttributeUse extends Base {

  boolean isRequired();

  AttributeDeclaration getAttributeDeclaration();

  String getValueConstraintDefault();

  String getValueConstraintFixed();

}
