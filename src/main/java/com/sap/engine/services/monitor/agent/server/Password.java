package com.sap.engine.services.monitor.agent.server;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Workaround to protect passwords from displays. Each character is
 * replaced by an asterisk, so the length of the password stays visible.
 * <p><b>Usage</b>:<br>
 * The class is intended to be used with JTables. A method generating a password table
 * cell editor instance and a method generating an appropriate renderer instance are
 * provided.
 * <pre>
 *    ...
 *    TableColumn column;	
 *    ...
 *    table.setDefaultEditor(Password.class, Password.getTableCellEditor());
 *    column.setCellRenderer(Password.getTableCellRenderer());
 *    ...
 * </pre>
 */

public class Password {
	/**
	 * Edits passwords in a password field and all other values in a text field.
	 */
	private static class PasswordTableCellEditor extends AbstractCellEditor implements TableCellEditor {
		private JPasswordField password = new JPasswordField();
		private JTextField text = new JTextField();
		private JTextField component;

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex,
				int vColIndex) {
			// The editor is chosen by the runtime class of the value, so only exact Password
			// instances get the masked field. A null value throws.
			if (value.getClass().equals(Password.class)) {
				component = password;
			} else {
				component = text;
			}
			component.setText(value.toString());
			return component;
		}

		public Object getCellEditorValue() {
			if (component == password) {
				// Returns a fresh Password so that the table model keeps the value typed as a
				// password after the edit.
				return new Password(new String(password.getPassword()));
			}
			// Any cell that was not edited as a password is returned as a plain String.
			return new String(text.getText());
		}
	}

	private String password = new String();

	Password() {
	}

	Password(String text) {
		password = text;
	}

	public static TableCellEditor getTableCellEditor() {
		return new PasswordTableCellEditor();
	}

	public static TableCellRenderer getTableCellRenderer() {
		return new PasswordTableCellRenderer();
	}

	/**
	 * Returns the clear text, so anything that prints the object exposes the password.
	 */
	public String toString() {
		return password.toString();
	}

	/**
	 * Renders passwords as asterisks and all other values as text.
	 */
	private static class PasswordTableCellRenderer extends DefaultTableCellRenderer {
		public PasswordTableCellRenderer() {
		}

		public void setValue(Object value) {
			if (value == null) {
				setText("");
			} else if (value.getClass().equals(Password.class)) {
				// An empty password is shown as an empty cell; otherwise there is one asterisk per
				// character, for example "abc" becomes "***".
				if (!value.toString().equals("")) {
					String text = value.toString();
					int len = text.length();
					StringBuffer buf = new StringBuffer(len);
					for (int i = 0; i < len; i++) {
						buf.append('*');
					}
					setText(buf.toString());
					return;
				}
				setText("");
			} else {
				setText(value.toString());
			}
		}
	}
}
