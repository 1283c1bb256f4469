/*
 * Edits a set of key/value properties through a two-column table, two text fields and Add, Modify,
 * Clear and Remove buttons laid out by PropertyEditorView. setProperties loads the rows and keeps
 * the given Properties as a baseline. getProperties rebuilds a Properties object from the current
 * rows, and isChanged compares that result with the baseline. Every edit of a text field runs
 * processDocumentEvent, which enables or disables the buttons. Every table selection change copies
 * the selected row into the fields. After each add, remove or modify, the ChangeListener, if one
 * is set, receives stateChanged(null).
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JOptionPane;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class PropertyEditor extends PropertyEditorView  {
    
//-------------Members--------------
    
    protected Border border;
    /**
     * Each row is a two-element ArrayList of key then value, which is what the casts in
     * processDocumentEvent and addBtnAction rely on.
     */
    protected SortedTableModel tableModel;
    protected DefaultListSelectionModel selectionModel;
    /**
     * The baseline stored by setProperties and compared in isChanged; it stays null until
     * setProperties is first called.
     */
    protected Properties props;
    protected ChangeListener listener;
    
    /**
     * Used as the parent of the confirm dialog that addBtnAction shows when a duplicate key is
     * entered.
     */
    protected Frame mainFrame;

//-------------Constructors-------------

	public PropertyEditor() {
		// Uses the column names "Key" and "Value"; unlike the other constructor, this one does not
		// set the label texts.
		initEditor("Key", "Value");
	}

	public PropertyEditor(String keyColumnName, String valueColumnName) {
		keyLabel.setText(keyColumnName + ":");
		valueLabel.setText(valueColumnName + ":");
		initEditor(keyColumnName, valueColumnName);
	}
    
//-------------Public methods-------------
    
    public void setChangeListener(ChangeListener cl) {
        listener = cl;
    }
    
    public void setEditorBorder(Border border) {
        this.border = border;
        setBorder(border);
    }
    
    private void initEditor(String keyColumnName, String valueColumnName) {
        ArrayList names = new ArrayList();
        names.add(keyColumnName);
        names.add(valueColumnName);
        // JTable.setModel does not replace the selection model, so this reference and later calls
        // to table.getSelectionModel() refer to the same object.
        selectionModel = (DefaultListSelectionModel) table.getSelectionModel();
        tableModel = new SortedTableModel(table);
        table.setModel(tableModel);
        tableModel.setColumnNames(names);
        table.getSelectionModel().addListSelectionListener(this);
        // Add stays disabled until a non-blank key is typed and processDocumentEvent enables it.
        addButton.setEnabled(false);
        addButton.addActionListener(this);
        modifyButton.addActionListener(this);
        clearButton.addActionListener(this);
        removeButton.addActionListener(this);
        // Pressing Enter in either field triggers Add through keyPressed.
        keyTextField.addKeyListener(this);
        valueTextField.addKeyListener(this);
        keyTextField.getDocument().addDocumentListener(this);
        valueTextField.getDocument().addDocumentListener(this);
    }
    
    public void setFrame(Frame mainFrame) {
        this.mainFrame = mainFrame;
    }

//-------------Listeners realization-------------

    public void actionPerformed(ActionEvent ae) {
        // Any action command other than these four is ignored.
        String cmd = ae.getActionCommand();
        if (cmd.equals("ADD_CMD")) {
            addBtnAction();
        }
        if (cmd.equals("REMOVE_CMD")) {
            removeBtnAction();
        }
        if (cmd.equals("MODIFY_CMD")) {
            modifyBtnAction();
        }
        if (cmd.equals("CLEAR_CMD")) {
            clearBtnAction();
        }
    }

    public void insertUpdate(DocumentEvent e) {
        processDocumentEvent(e);
    }

    public void removeUpdate(DocumentEvent e) {
        processDocumentEvent(e);
    }

    public void changedUpdate(DocumentEvent e) {
        processDocumentEvent(e);
    }

    /**
     * With a row selected: a non-blank key that differs from the row's key enables Add only.
     * Otherwise a value that differs from the row's value enables Modify only, and anything else
     * disables both. For example, with row (a,1) selected, key "a" and value "2" enable Modify,
     * while key "b" enables Add. A blank key with a changed value also enables Modify. With no row
     * selected, Add follows whether the trimmed key is non-blank.
     */
    private void processDocumentEvent(DocumentEvent de) {
        String key = keyTextField.getText().trim();
        String value = valueTextField.getText().trim();
        int index = table.getSelectedRow();
        if (key.equals("") && value.equals("")) {
            clearButton.setEnabled(false);
        } else {
            clearButton.setEnabled(true);
        }
        if (index != -1) {
            if (!((String) ((ArrayList) tableModel.getRows().get(index)).get(0)).equals(key) &&
                !key.equals("")) {
                addButton.setEnabled(true);
                modifyButton.setEnabled(false);
            } else if (!((String) ((ArrayList) tableModel.getRows().get(index)).get(1)).equals(value)) {
                addButton.setEnabled(false);
                modifyButton.setEnabled(true);
            } else {
                addButton.setEnabled(false);
                modifyButton.setEnabled(false);
            }
        } else {
            if (key.equals("")) {
                addButton.setEnabled(false);
            } else {
                addButton.setEnabled(true);
            }
            modifyButton.setEnabled(false);
        }
    }
	
//-------------Private methods-------------

    private void addBtnAction() {
        // A blank key is never added, including when Enter is pressed.
        if (keyTextField.getText().trim().length() == 0) {
            return;
        }
        ArrayList rows = tableModel.getRows();
        String key = keyTextField.getText().trim();
        String value = valueTextField.getText().trim();
        ArrayList row;
        boolean changed = false;
        int answer = -1;
        // When a row has the same key, no new row is added. If the value also matches, that row is
        // just selected. If it differs, answer 0 (Yes) overwrites the value, No keeps the old
        // value but still selects the row and notifies the listener, and Cancel disables Add and
        // returns without notifying.
        for (int i = 0; i < rows.size(); i++) {
            row = (ArrayList) rows.get(i);
            if (((String) row.get(0)).equals(key)) {
                changed = true;
                if (!((String) row.get(1)).equals(value)) {
                    if ((answer = JOptionPane.showConfirmDialog(mainFrame, "Key <" + key + "> already exists.\n " +
						"Would you like to save the changes and modify value for this key?", "Warning",
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE)) == 0) {
                        tableModel.setValueAt(value, i, 1);
                    } else if (answer == JOptionPane.CANCEL_OPTION) {
                        addButton.setEnabled(false);
                        return;
                    }
                }
                int index = tableModel.getRows().indexOf(row);
                selectionModel.setSelectionInterval(index, index);
                scrollToSelected(index);
            }
        }
        if (!changed) {
            ArrayList list = new ArrayList();
            list.add(key);
            list.add(value);
            tableModel.addRow(list);
            // The new row's position is looked up with indexOf rather than assumed to be the last
            // row.
            int index = tableModel.getRows().indexOf(list);
            selectionModel.setSelectionInterval(index, index);
            scrollToSelected(index);
        }
        
        if (listener != null) {
            listener.stateChanged(null);
        }
    }
    
    private void removeBtnAction() {
        int selRow = table.getSelectedRow();
        // Ends any cell edit in progress before the row is removed.
        table.editingStopped(new ChangeEvent(table));
        tableModel.removeRow(selRow);
        // Selection moves to the row above the removed one. If row 0 was removed, it moves to the
        // new row 0, and if the table is now empty it is cleared. For example, removing row 0 of
        // three rows selects the old row 1.
        if (selRow - 1 >= 0) {
            table.setRowSelectionInterval(selRow - 1, selRow - 1);
            scrollToSelected(selRow - 1);
        } else if (selRow < table.getRowCount()) {
            table.setRowSelectionInterval(selRow, selRow);
            scrollToSelected(selRow);
        } else {
            table.getSelectionModel().clearSelection();
        }
        table_valueChanged();
        if (listener != null) {
            listener.stateChanged(null);
        }
	}
	
    private void modifyBtnAction() {
        int selRow = table.getSelectedRow();
        // Only the value column changes, set to the trimmed field text; the key in the row stays
        // as it was.
        tableModel.setValueAt(valueTextField.getText().trim(), selRow, 1);
        selectionModel.setSelectionInterval(selRow, selRow);
        scrollToSelected(selRow);
        table_valueChanged();
        if (listener != null) {
            listener.stateChanged(null);
        }
        // Turned off because the fields now match the row just written.
        modifyButton.setEnabled(false);
    }
    
    private void clearBtnAction() {
        // Clearing the selection fires valueChanged, which blanks the fields through
        // table_valueChanged. With no selection there is no event, so table_valueChanged is called
        // directly.
        if (table.getSelectedRow() != -1) {
            table.clearSelection();
        } else {
            table_valueChanged();
        }
    }
	
    private void scrollToSelected(int selectedRow) {
        Rectangle rec = table.getCellRect(selectedRow, 0, true);
        // y is set to the row index times this row's height. For example, row 4 with 16-pixel rows
        // gives y = 64.
        rec.y = selectedRow * rec.height;
        table.scrollRectToVisible(rec);
	}

    public void valueChanged(ListSelectionEvent e) {
        // Events fired while the selection is still adjusting are skipped, so the fields update
        // once per finished change.
        if (e == null || e.getValueIsAdjusting() == true) {
            return;
        }
        table_valueChanged();
    }
	
    private void table_valueChanged() {
        int row = table.getSelectedRow();
        // A row of -1 or a row past the end clears the fields and disables Remove and Add. Each
        // setText fires document events, so processDocumentEvent then recomputes the button
        // states. After a row's own values are copied in, both Add and Modify end up disabled.
        if (row >= table.getRowCount()|| row < 0) {
            selectionModel.clearSelection();
            keyTextField.setText("");
            valueTextField.setText("");
            removeButton.setEnabled(false);
            addButton.setEnabled(false);
            keyTextField.requestFocus();
        } else {
            removeButton.setEnabled(true);
            keyTextField.requestFocus();
            keyTextField.setText((String) tableModel.getValueAt(row, 0));
            valueTextField.setText((String) tableModel.getValueAt(row, 1));
        }
    }

    public void keyPressed(KeyEvent e) {
        // doClick does nothing while Add is disabled.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            addButton.doClick();
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

//-------------Public methods-------------

    public void setProperties(Properties properties) {
        // Old rows and fields are cleared even when properties is null, and props then becomes
        // empty.
        tableModel.clearAll();
        keyTextField.setText("");
        valueTextField.setText("");
        table.getSelectionModel().clearSelection();
        if (properties == null) {
            props = new Properties();
            return;
        }
        // props keeps the same object that was passed in. propertyNames also returns keys that
        // come only from the object's defaults, and these become rows too.
        props = properties;
        Enumeration propNames = properties.propertyNames();
        while (propNames.hasMoreElements()) {
            String key = (String) propNames.nextElement();
            ArrayList list = new ArrayList();
            list.add(key);
            list.add(properties.getProperty(key));
            tableModel.addRow(list);
        }
    }
    
    public Properties getProperties() {
        // A new object is built on each call. If two rows share a key, the later row's value wins.
        Properties properties = new Properties();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            properties.setProperty((String) tableModel.getValueAt(i, 0),
				(String) tableModel.getValueAt(i, 1));
        }
        return properties;
    }
	
	/**
	 * getProperties never returns null, so the result is true when setProperties was never called.
	 * Otherwise it is true when the sizes differ (for example, loaded {a=1} with a row b added
	 * gives 1 vs 2) or when any entry differs.
	 */
	public boolean isChanged() {
		Properties properties = getProperties();
		if (props == null && properties == null) {
			return false;
		}
		if (props == null || properties == null || props.size() != properties.size()) {
			return true;
		}
		return !props.equals(properties);
	}
}
