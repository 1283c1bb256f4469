package com.sap.engine.lib.schema.components;

/**
 * A simple or complex type definition.
 */
public interface TypeDefinitionBase extends QualifiedBase {

  TypeDefinitionBase getBaseTypeDefinition();

  boolean isFinalExtension();

  boolean isFinalRestriction();

  /**
   * Whether this type is the other one or derived from it through its chain of base types.
   * A step by extension (of a complex type) ends the search when blockExtension is set, a step
   * by restriction when blockRestriction is set.
   */
  default boolean isDerivedFrom(TypeDefinitionBase other, boolean blockExtension, boolean blockRestriction) {
    if (other == null) {
      return false;
    }
    TypeDefinitionBase t = this;
    while (t != null) {
      if (t == other) {
        return true;
      }
      TypeDefinitionBase base = t.getBaseTypeDefinition();
      if (base == null || base == t) {
        return false;
      }
      boolean byExtension = t instanceof ComplexTypeDefinition && ((ComplexTypeDefinition) t).isDerivationMethodExtension();
      if (byExtension ? blockExtension : blockRestriction) {
        return false;
      }
      t = base;
    }
    return false;
  }

}
