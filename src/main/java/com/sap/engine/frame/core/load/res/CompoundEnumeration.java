package com.sap.engine.frame.core.load.res;

/**
 * The compound enumeration of the class loaders of the frame, under the name their callers in
 * this package use. The work is done by com.sap.engine.boot.loader.CompoundEnumeration, which
 * chains the added enumerations (and vectors, arrays and single objects) one after the other.
 */
public class CompoundEnumeration extends com.sap.engine.boot.loader.CompoundEnumeration {

  public CompoundEnumeration() {
    super();
  }
}
