package com.sap.engine.lib.schema.components;

/**
 * A particle: an element declaration, model group or wildcard with its occurrence bounds.
 */
public interface Particle extends Base {

  int getMinOccurs();

  boolean isMaxOccursUnbounded();

  int getMaxOccurs();

  /** The element declaration, model group or wildcard. */
  Base getTerm();

}
