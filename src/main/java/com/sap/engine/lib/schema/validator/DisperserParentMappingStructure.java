/*
 * One incoming edge recorded on its target: the gill, plus the labelling element or wildcard when
 * there is one, so the edge can be rebuilt elsewhere.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.schema.components.Base;

class DisperserParentMappingStructure {

  private Base base;
  private String gill;

  DisperserParentMappingStructure(String gill) {
    this.gill = gill;
  }

  DisperserParentMappingStructure(Base base) {
    this.base = base;

    this.gill = DisperserState.createGill(base);
  }

  Base getBase() {
    return this.base;
  }

  String getGill() {
    return this.gill;
  }
}
