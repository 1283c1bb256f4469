/*
 * Shows a key/value table that the user edits through key and value fields and Add/Remove buttons.
 * When a keystore view alias has been set through refresh(Object), each add or remove is first
 * sent to the keystore manager and the table changes only if that remote call succeeds. refresh()
 * reloads the rows from the manager through initProperties. Selecting a row copies it into the
 * fields and enables Remove. getProps returns the current rows as a new Properties object.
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

	/**
	 * Holds one row per property: column 0 is the key and column 1 is the value.
	 */
	protected PropertiesTableModel tableModel;
	/**
	 * Keeps the last non-null Properties given to initProperties; getProps does not read it, and
	 * builds its result from the table instead.
	 */
	protected Properties props;

	/**
	 * The String/String constructor leaves this null.
	 */
	private KeystoreManagerManagement keystoreManager = null;
	/**
	 * Only refresh(Object) sets this; while it is null, edits change the local table only.
	 */
	private String keystoreViewAlias = null;
	private Frame frame = null;

	public ViewPropertiesPanel(KeystoreManagerManagement i_keystoreManager) {
		super();
		tableModel = new PropertiesTableModel();
		this.keystoreManager = i_keystoreManager;
		initEditor();
	}

	/**
	 * The label texts are the given names followed by " :".
	 */
	public ViewPropertiesPanel(String i_key, String i_value) {
		super();
		tableModel = new PropertiesTableModel(i_key, i_value);
		keyLabel.setText(i_key + " :");
		valueLabel.setText(i_value + " :");
		initEditor();
	}

	public void setFrame(Frame i_frame) {
		this.frame = i_frame;
	}

	/**
	 * The panel itself is the listener for row selection, both buttons and key presses in both
	 * fields. The table's model is set here, so tableModel must be assigned before this runs.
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
	 * Chooses the handler by action command string. The method is synchronized, as are both
	 * refresh methods, so an edit and a reload cannot run at once on this panel.
	 */
	public synchronized void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		if (cmd.equals("ADD_CMD"))
			addBtnAction();
		if (cmd.equals("REMOVE_CMD"))
			removeBtnAction();
	}

	/**
	 * A key that is blank after trimming is ignored, but a non-blank key is stored untrimmed, so "
	 * a " is added as "  a ".
	 */
	private void addBtnAction() {
		if (keyTextField.getText().trim().length() == 0)
			return;
		// With no view alias set, the row is added to the local table only.
		try {
			try {
				// The wait cursor is shown only for the remote call, and the finally block
				// restores the cursor even when a RemoteException is thrown.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				if (keystoreViewAlias != null)
					keystoreManager.setProperty(keystoreViewAlias, keyTextField.getText(), valueTextField.getText());
			} finally {
				setCursor(Cursor.getDefaultCursor());
			}
			// With an alias set, the row is added only after setProperty returned without error; a
			// RemoteException skips it and leaves the fields filled for another try.
			tableModel.addRow(keyTextField.getText(), valueTextField.getText());
			// The fields are cleared only after a successful add, so the next entry starts empty.
			keyTextField.requestFocus();
			keyTextField.setText("");
			valueTextField.setText("");
		} catch (RemoteException re) {
			// The dialog is centred on the frame given to setFrame, which may be null.
			JOptionPane.showMessageDialog(frame, "setProperty(): " + re.getMessage(), "Error!",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	private void removeBtnAction() {
		int selRow = table.getSelectedRow();
		// Commits any cell edit still in progress, so the key read next reflects what the user
		// typed.
		table.editingStopped(new ChangeEvent(table));
		String key = (String) tableModel.getValueAt(selRow, 0);
		if (keystoreViewAlias != null) {
			try {
				try {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					keystoreManager.removeProperty(keystoreViewAlias, key);
				} finally {
					setCursor(Cursor.getDefaultCursor());
				}
			} catch (RemoteException re) {
				JOptionPane.showMessageDialog(frame, "removeProperty(): " + re.getMessage(), "Error!",
						JOptionPane.ERROR_MESSAGE);
				// When the remote remove fails, the method returns here, and the row, the
				// selection and the fields stay as they were.
				return;
			}
		}
		tableModel.removeRow(selRow);
		// The last row is reselected only when the removed row was the last one. Example: with 3
		// rows, removing index 2 leaves 2 rows; 2 >= 2, so row 1 is selected. Removing index 0
		// leaves 2 rows; 0 < 2, so the selection is cleared.
		if (selRow >= table.getRowCount() && table.getRowCount() > 0)
			table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
		else
			table.getSelectionModel().clearSelection();
		// Updates the Remove button for the new selection. This call may fill the fields from the
		// reselected row, and the lines below then blank them again.
		table_valueChanged();
		keyTextField.setText("");
		valueTextField.setText("");
	}

	public void valueChanged(ListSelectionEvent e) {
		// Events fired while the selection is still being adjusted are skipped, so the fields are
		// filled once per final selection.
		if (e == null || e.getValueIsAdjusting())
			return;
		table_valueChanged();
	}

	/**
	 * For a row in range, Remove is enabled and the row's key and value are copied into the
	 * fields. For -1 (no selection), Remove is disabled.
	 */
	private void table_valueChanged() {
		int row = table.getSelectedRow();
		if (row < table.getRowCount() && row >= 0) {
			removeButton.setEnabled(true);
			keyTextField.setText((String) tableModel.getValueAt(row, 0));
			valueTextField.setText((String) tableModel.getValueAt(row, 1));
		} else
			removeButton.setEnabled(false);
	}

	public void keyPressed(KeyEvent e) {
		// Pressing Enter in either field has the same effect as pressing Add.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			addBtnAction();
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void placeComponents() {
	}

	/**
	 * The table, the fields and the selection are reset before the null check, so a null argument
	 * leaves an empty table and an unchanged props field.
	 */
	public void initProperties(Properties i_props) {
		Enumeration propNames;
		String key;

		tableModel.clearAll();
		keyTextField.setText("");
		valueTextField.setText("");
		table.getSelectionModel().clearSelection();
		if (i_props == null)
			return;
		props = i_props;
		// The loop's update clause runs addRow after the body has read the next name into key.
		// propertyNames also lists keys from defaults, and getProperty resolves their values.
		for (propNames = i_props.propertyNames(); propNames.hasMoreElements(); tableModel.addRow(key, i_props
				.getProperty(key)))
			key = (String) propNames.nextElement();

	}

	/**
	 * Each call builds a new Properties from the table rows in order, so if two rows share a key,
	 * the later row's value wins.
	 */
	public Properties getProps() {
		final Properties resProps = new Properties();
		for (int i = 0; i < tableModel.getRowCount(); i++)
			resProps.setProperty((String) tableModel.getValueAt(i, 0), (String) tableModel.getValueAt(i, 1));

		return resProps;
	}

	public void registerKeystoreManagerListener(KeystoreManagerListener i_l) {

	}

	/**
	 * With an alias set, this replaces the table with the view's properties from the manager.
	 * Exceptions from the manager propagate to the caller.
	 */
	public synchronized void refresh() throws Exception {
		// With no alias set, the table is left as it is instead of loading properties.
		if (keystoreViewAlias != null) {
			Properties props = keystoreManager.getKeystoreViewProperties(keystoreViewAlias);
			initProperties(props);
		}
	}

	public synchronized void refresh(Object i_o) throws Exception {
		// The alias is stored before reloading. Passing null switches the panel to local-only
		// editing and keeps the current rows. A non-String argument throws ClassCastException.
		keystoreViewAlias = (String) i_o;
		refresh();
	}

}
