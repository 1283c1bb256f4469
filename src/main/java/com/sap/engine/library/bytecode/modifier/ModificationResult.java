package com.sap.engine.library.bytecode.modifier;

/**
 * The counts of a run of CFModifier.
 */
public final class ModificationResult {
  /** The classes looked at that are not interfaces, those modified before included. */
  public int nModifiedClasses;

  /** The methods modified. */
  public int nModifiedMethods;

  /** The classes that carried the modified marker already and were left as they were. */
  public int nModifiedInAdvanceClasses;
}
