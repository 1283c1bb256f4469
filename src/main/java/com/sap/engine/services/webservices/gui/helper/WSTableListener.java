/*
 * Callback told the row, column and new value when a table cell is edited.
 */
package com.sap.engine.services.webservices.gui.helper;

public interface WSTableListener {
    public void cellEdited(int row, int column, Object value);
}
