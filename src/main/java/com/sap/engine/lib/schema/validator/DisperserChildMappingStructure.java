/*
 * One outgoing edge: the target state and, for element or wildcard edges, the declaration or
 * wildcard labelling it.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.components.Base;

class DisperserChildMappingStructure {

  private Base base;
  private DisperserState disperserState;

  DisperserChildMappingStructure(Base base, DisperserState disperserState) {
    this.base = base;
    this.disperserState = disperserState;
  }

  /**
   * Used for unnamed edges, which leave base null.
   */
  DisperserChildMappingStructure(DisperserState disperserState) {
    this.disperserState = disperserState;
  }

  Base getBase() {
    return this.base;
  }

  DisperserState getDisperserState() {
    return this.disperserState;
  }
}
