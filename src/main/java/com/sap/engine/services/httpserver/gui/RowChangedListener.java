/*
 * Callback taking a row index and that row's new checked state.
 */
package com.sap.engine.services.httpserver.gui;

public interface RowChangedListener {

  public void rowChanged(int row , boolean checked);

}
