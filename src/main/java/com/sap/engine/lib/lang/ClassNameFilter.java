/*
 * Decides for each class name whether it passes; true means accepted.
 */
package com.sap.engine.lib.lang;

public interface ClassNameFilter {
  public boolean accept(String className);
}
