/*
 * Marker attribute carrying no data; only its name distinguishes it.
 */
package com.sap.engine.library.bytecode.cf;

public final class SyntheticAttribute extends AttributeInfo {
  
  public String getName() {
    return "Synthetic";
  }
}
