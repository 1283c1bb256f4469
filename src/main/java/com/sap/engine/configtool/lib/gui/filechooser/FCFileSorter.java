/*
 * Reorders a listing array in place before it is shown.
 */
package com.sap.engine.configtool.lib.gui.filechooser;

public interface FCFileSorter {
    public void sort(FCFile[] files);
}
