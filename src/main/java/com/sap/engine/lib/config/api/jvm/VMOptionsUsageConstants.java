/*
 * Four usage categories passed to MemoryParameters.getVMOptions.
 */
package com.sap.engine.lib.config.api.jvm;

public enum VMOptionsUsageConstants {
  SUPPORTED, UNSUPPORTED, OBSOLETE, ALL
}
