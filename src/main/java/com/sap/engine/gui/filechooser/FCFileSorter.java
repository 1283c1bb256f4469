package com.sap.engine.gui.filechooser;

/**
 * Sorter for arrays of FCFile objects.
 */
public interface FCFileSorter
{
  /**
   * Sorts the file array. Without returning value: the array itself is changed.
   */
  public void sort(FCFile[] files);
}
