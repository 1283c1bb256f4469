/*
 * Holds a two-column table of service names and a true/false support flag per service, kept in two
 * parallel vectors where index i in both describes row i. initModel fills the rows from a list of
 * names and a list of the selected ones, the user toggles flags through setValueAt, and
 * getSelected returns the names whose flag is true. A service named "p4" cannot have its flag
 * edited.
 */
package com.sap.engine.services.deploy.gui.common.additional;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RemoteSupportTableModel extends AbstractTableModel {

    protected String[] colnames = {
            "Support",
            "Service Name"
    };

    /**
     * Every add and remove changes both vectors at the same index so that rows keep their name and
     * flag together; the row count is taken from serviceNames.
     */
    protected Vector remoteSupport = new Vector();
    protected Vector serviceNames = new Vector();

    public int getColumnCount() {
        return 2;
    }

    public int getRowCount() {
        return serviceNames.size();
    }

    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0:
                return remoteSupport.elementAt(row);
            case 1:
                return serviceNames.elementAt(row);
        }
        return null;
    }

    public String getColumnName(int column) {
        return colnames[column];
    }

    static Class booleanClass, stringClass;

    public Class getColumnClass(int col) {
        switch (col) {
            case 0:
                // Returning Boolean for column 0 makes JTable render and edit that column as a
                // check box; the Class objects are looked up once and cached in the static fields.
                return (booleanClass == null ? booleanClass = classForName("java.lang.Boolean") : booleanClass);
            case 1:
                return (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        }
        return null;
    }

    public boolean isCellEditable(int row, int col) {
        switch (col) {
            case 0:
                // the "p4" service is always supported
                if (((String) getValueAt(row, 1)).trim().equals("p4")) {
                    return false;
                } else {
                    return true;
                }
            case 1:
                return false;
        }
        return false;
    }

    public void setValueAt(Object aValue, int row, int column) {
        switch (column) {
            case 0:
                // Only the flag column is stored; the value must be a Boolean or the cast throws
                // ClassCastException, and edits to column 1 are ignored.
                remoteSupport.setElementAt((Boolean) aValue, row);
                break;
        }
    }

    public void addRow(Boolean support, String s_name) {
        int nameIndex = -1;
        if ((s_name == null) || (s_name.trim().length() == 0)) return;
        // The trimmed name is used for both lookup and storage, so " x " added twice gives one
        // row.
        nameIndex = serviceNames.indexOf(s_name.trim());
        // A new name appends to both vectors; an existing one only has its flag replaced.
        if (nameIndex < 0) {
            serviceNames.addElement(s_name.trim());
            remoteSupport.addElement(support);
        } else {
            remoteSupport.setElementAt(support, nameIndex);
        }
        fireTableDataChanged();
    }

    public void removeRow(int row) {
        serviceNames.removeElementAt(row);
        remoteSupport.removeElementAt(row);
        fireTableDataChanged();
    }

    public void initModel(String[] names, String[] selected) {
        int index = -1;
        // With no names the model gets one row, "p4", marked supported, and the method returns
        // early.
        if ((names == null) || (names.length == 0)) {
            serviceNames.add("p4");
            remoteSupport.add(new Boolean(true));
            return;
        }
        // Pre-sizing the flag vector gives setElementAt a slot for each name index. Names are
        // added untrimmed here, unlike in addRow.
        remoteSupport.setSize(names.length);
        for (int i = 0; i < names.length; i++) {
            serviceNames.addElement(names[i]);
            if (selected != null) {
                index = -1;
                for (int j = 0; j < selected.length; j++) {
                    // A name is flagged when it equals any entry of selected; for names
                    // {"p4","http"} and selected {"http"} the flags become false and true. With
                    // selected null every flag is true.
                    if ((names[i] != null) && (names[i].equals(selected[j]))) {
                        index = i;
                    }
                }
                if (index == -1) {
                    remoteSupport.setElementAt(new Boolean(false), i);
                } else {
                    remoteSupport.setElementAt(new Boolean(true), i);
                }
            } else {
                remoteSupport.setElementAt(new Boolean(true), i);
            }
        }
    }

    public String[] getSelected() {
        Vector trueVal = new Vector();
        boolean flag;
        String[] selected = null;

        // An empty model gives null rather than an empty array; a model with rows but no true
        // flags gives an empty array.
        if (remoteSupport.size() == 0) return null;
        for (int i = 0; i < remoteSupport.size(); i++) {
            flag = (((Boolean) remoteSupport.elementAt(i))).booleanValue();
            if (flag) trueVal.add(serviceNames.elementAt(i));
        }
        selected = new String[trueVal.size()];
        trueVal.copyInto(selected);
        return selected;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
