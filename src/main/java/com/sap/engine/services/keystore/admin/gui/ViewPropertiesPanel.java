/*
 * Shows the properties of one keystore view in an editable key/value table and sends additions and
 * removals to a KeystoreManagerManagement. refresh(Object) stores the selected view alias and
 * reloads that view's properties through initProperties. While an alias is set, add and remove
 * first call setProperty or removeProperty, and if a RemoteException occurs the table stays
 * unchanged. Add runs on the ADD_CMD action or on Enter in either text field. Selecting a row
 * copies its key and value into the text fields and enables the remove button. getProps reads the
 * table back into a new Properties object.
 */
package com.sap.engine.services.keystore.admin.gui;

import com.sap.engine.gui.editorproperties.PropertiesTableModel;
import com.sap.engine.gui.editorproperties.PropertyEditorView;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;

public class ViewPropertiesPanel extends PropertyEditorView implements KeystoreGUIComponent {
    protected PropertiesTableModel tableModel;
    protected Properties props;
    private KeystoreManagerManagement keystoreManager = null;
    private String keystoreViewAlias = null;
    private Frame frame = null;

    public ViewPropertiesPanel(KeystoreManagerManagement keystoreManager) {
        super();
        tableModel = new PropertiesTableModel();
        this.keystoreManager = keystoreManager;
        initEditor();
    }

    /**
     * Sets the field labels from the given column names but no keystore manager; add and remove
     * reach the manager only while a view alias is set.
     */
    public ViewPropertiesPanel(String keyColumnName, String valueColumnName) {
        super();
        tableModel = new PropertiesTableModel(keyColumnName,valueColumnName);
        keyLabel.setText(keyColumnName+" :");
        valueLabel.setText(valueColumnName+" :");
        initEditor();
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
    }

    /**
     * Both constructors call this once tableModel exists, so the table shows that model and this
     * panel handles selection, button and key events.
     */
    private void initEditor() {
        table.setModel(tableModel);
        table.getSelectionModel().addListSelectionListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        keyTextField.addKeyListener(this);
        valueTextField.addKeyListener(this);
    }

    /**
     * Dispatches on the action command string; commands other than these two are ignored.
     */
    public synchronized void actionPerformed(ActionEvent ae) {
        String cmd = ae.getActionCommand();

        if(cmd.equals("ADD_CMD")) {
            addBtnAction();
        }

        if(cmd.equals("REMOVE_CMD")) {
            removeBtnAction();
        }
    }

    private void addBtnAction() {
        // A key made only of whitespace is ignored; an empty value is allowed.
        if( keyTextField.getText().trim().length() == 0 )
            return;

        if (keystoreViewAlias != null) {
            try {
                try{
                    // The wait cursor covers the remote call, and the finally block restores the
                    // default cursor even when the call throws.
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    keystoreManager.setProperty(keystoreViewAlias, keyTextField.getText(), valueTextField.getText());
                }finally{
                    setCursor(Cursor.getDefaultCursor());
                }
            } catch(RemoteException re) {
                JOptionPane.showMessageDialog(frame, "setProperty(): "+re.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        // Reached after a successful remote call or when no view is selected; the fields are then
        // cleared and focus returns to the key field for the next entry.
        tableModel.addRow( keyTextField.getText(), valueTextField.getText() );
        keyTextField.requestFocus();
        keyTextField.setText("");
        valueTextField.setText("");
    }

    private void removeBtnAction() {
        int selRow = table.getSelectedRow();
        String key = "";

        // Stops any cell edit in progress before the key is read from column 0 of the selected
        // row.
        table.editingStopped( new ChangeEvent(table));

        key = (String)tableModel.getValueAt( selRow, 0 );

        if ( keystoreViewAlias != null ) {
            try {
               try{
                   setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                   keystoreManager.removeProperty(keystoreViewAlias, key);
               }finally{
                   setCursor(Cursor.getDefaultCursor());
               }
            } catch (RemoteException re) {
                JOptionPane.showMessageDialog(frame,"removeProperty(): "+re.getMessage(),"Error!",JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        tableModel.removeRow(selRow);

        // If the removed row was the last one, the new last row is selected; e.g. with 3 rows,
        // removing row 2 leaves 2 rows and selects row 1. Otherwise the selection is cleared.
        // table_valueChanged then updates the remove button.
        if( selRow >= table.getRowCount() && table.getRowCount() > 0) table.setRowSelectionInterval(table.getRowCount()-1, table.getRowCount()-1);
        else table.getSelectionModel().clearSelection();
        table_valueChanged();
        keyTextField.setText("");
        valueTextField.setText("");
    }

    /**
     * Value changed event for JTable.
     *
     * @param e the selection event
     */
    public void valueChanged(ListSelectionEvent e) {
        if( e != null) {
            // Events from a selection still in progress are skipped, so the fields update once per
            // finished change.
            if(e.getValueIsAdjusting() ) {
                return;
            }
            table_valueChanged();
        }
    }

    /*  Value of table changed
    *
    */
    private void table_valueChanged() {
        int row = table.getSelectedRow();

        // No selection (-1) or a stale index disables remove and leaves the text fields as they
        // are.
        if( row >= table.getRowCount() || row < 0) {
            removeButton.setEnabled(false);
            return;
        }

        removeButton.setEnabled(true);
        keyTextField.setText( (String)tableModel.getValueAt(row, 0) );
        valueTextField.setText( (String)tableModel.getValueAt(row, 1) );
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * KeyListeners methods.
     */
    public void keyPressed(KeyEvent e) {
        // Enter in either text field works like the Add button.
        if( e.getKeyCode() == KeyEvent.VK_ENTER) {
            addBtnAction();
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Clears the table, fields and selection before loading, so null leaves an empty table and
     * props unchanged. Rows follow propertyNames order, which includes keys from the defaults.
     */
    public void initProperties(Properties properties) {
        tableModel.clearAll();
        keyTextField.setText("");
        valueTextField.setText("");
        table.getSelectionModel().clearSelection();
        if(properties==null) return;
        String key;
        props = properties;
        for(Enumeration propNames = properties.propertyNames();propNames.hasMoreElements();) {
            key = (String) propNames.nextElement();
            tableModel.addRow(key, properties.getProperty(key));
        }
    }

    /**
     * Method, returning Properties obtained from the panel.
     *
     * @return Properties
     */
    public Properties getProps() {
        // If two rows share a key, the later row's value wins.
        Properties properties = new Properties();
        for(int i = 0; i < tableModel.getRowCount(); ++i ) {
            properties.setProperty( (String)tableModel.getValueAt(i, 0), (String)tableModel.getValueAt(i,1) );
        }
        return properties;
    }

    // local implementation of KeystoreGUIComponent

    public void registerKeystoreManagerListener(KeystoreManagerListener listener) {
    }

    public synchronized void refresh() throws Exception {
        // With no view selected, this only resets the table model; the listeners stay as
        // registered by the constructor.
        if(keystoreViewAlias==null)
            table.setModel(tableModel);
        else {
           Properties props = null;
           // Loads the selected view's properties from the manager; any exception goes to the
           // caller.
           props = keystoreManager.getKeystoreViewProperties(keystoreViewAlias);
           initProperties(props);
        }
    }

    public synchronized void refresh(Object value) throws Exception {
        // The alias comes from a String cast of value; null switches back to the no-view mode of
        // refresh.
        keystoreViewAlias = (String) value;
        refresh();
    }

    public void placeComponents() {
    }
}
