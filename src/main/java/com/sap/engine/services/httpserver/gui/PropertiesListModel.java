package com.sap.engine.services.httpserver.gui;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * Model for JList, defined here as extension of the AbstractListModel class.
 *
 */
public class PropertiesListModel extends AbstractListModel {

    protected Vector keys = new Vector();
    /**
     * Stores the name given to the constructor and is not used by this class.
     */
    protected String vectorName = "";

    public PropertiesListModel(String tableName) {
        vectorName = tableName;
    }

    //---------------------------------- AbstractListModel methods ---------------------------------

    public int getSize() {
        return keys.size();
    }

    public Object getElementAt(int index) {
        return keys.elementAt(index);
    }

    //------------------------------------ Public methods ------------------------------------------

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Does nothing; entries change only through add, remove and clearAll.
     */
    public void setValueAt(Object value, int rowIndex) {
    }

    // Ignores null and blank keys
    public void add(String key) {
        if (key == null || key.trim().length() == 0) {
            return;
        }
        keys.addElement(key);
        try {
            // Reports only the appended index.
            fireIntervalAdded(this, keys.size() - 1, keys.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void remove(int index) {
        // An index outside the range throws ArrayIndexOutOfBoundsException before any event is
        // fired.
        keys.removeElementAt(index);
        try {
            fireIntervalRemoved(this, index, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAll() {
        // Fires one removal event covering all previous rows, if there were any.
        int size = keys.size();
        keys.removeAllElements();
        if (size > 0) {
            fireIntervalRemoved(this, 0, size - 1);
        }
    }


}
