/*
 * Swing panel that shows a Properties set as a sorted, two-column name/value table and lets the
 * user edit it. setProperties stores a copy of the input as the original for getOriginalProperty
 * and loads the rows. Edits go through the name and value text fields, which are enabled only
 * while exactly one row is selected and write to that row on every key release. getProperties
 * rebuilds a fresh Properties from the current rows. Toolbar buttons and key bindings add, remove
 * and export rows, and the export dialog is created once and reused.
 */
package com.sap.engine.library.bytecode.gui.propertieseditor;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.common.KeyMap;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * @see java.util.Properties
 */
public final class PropertiesEditor extends JPanel {
	/**
	 * These headers are passed again to setDataVector, so the columns keep their names after each
	 * reload.
	 */
	private final static String COLUMN_NAMES[] = new String[] { ResourceManager.get(125), ResourceManager.get(138) };
	private final static String DEFAULT_NEW_PROPERTY_NAME = ResourceManager.get(126);

	private final DefaultTableModel model;
	private final JTable table;
	private final JTextField textFieldName;
	private final JTextField textFieldValue;

	private Properties originalProperties;
	private PropertiesEditorExportDialog exportDialog;

	public PropertiesEditor() {
		super(new BorderLayout(5, 5));
		super.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Table cells are read-only, so the text fields are the only way to change a name or
		// value.
		model = new DefaultTableModel(COLUMN_NAMES, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};

		PropertiesEditorTableCellRenderer renderer = new PropertiesEditorTableCellRenderer(this);
		// One renderer instance serves every cell.
		table = new JTable(model) {
			public TableCellRenderer getCellRenderer(int row, int column) {
				return renderer;
			}
		};

		textFieldName = new JTextField();
		textFieldName.addFocusListener(new FocusAdapter() {
			// Selecting all text on focus makes typing replace the whole name.
			public void focusGained(FocusEvent e) {
				textFieldName.selectAll();				
			}
		});
		textFieldValue = new JTextField();
		textFieldValue.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				textFieldValue.selectAll();				
			}
		});

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		// The action fields below are instance initializers, which Java runs right after the super
		// call, so they are already set here.
		toolBar.add(actionAdd);
		toolBar.add(actionRemove);
		toolBar.add(actionExport);

		super.add(toolBar, BorderLayout.NORTH);
		super.add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel panelSouth = new JPanel();
		JLabel labelName = GUIUtils.createJLabel(actionName);
		labelName.setLabelFor(textFieldName);
		JLabel labelValue = GUIUtils.createJLabel(actionValue);
		labelValue.setLabelFor(textFieldValue);

		// XXX make all comps equal-sized

		GridBagLayout panelSouthLayout = new GridBagLayout();
		// Labels sit in column 0 with weight 0, and the fields sit in column 1 with weightx 1, so
		// the fields take all extra width.
		Insets insets = GUIUtils.INSETS_5_5_5_5;

		panelSouth.add(labelName);
		panelSouthLayout.addLayoutComponent(labelName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		panelSouth.add(textFieldName);
		panelSouthLayout.addLayoutComponent(textFieldName, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		panelSouth.add(labelValue);
		panelSouthLayout.addLayoutComponent(labelValue, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		panelSouth.add(textFieldValue);
		panelSouthLayout.addLayoutComponent(textFieldValue, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

		// The constraints were registered on this layout directly, so it has to be installed
		// before the panel lays out.
		panelSouth.setLayout(panelSouthLayout);
		super.add(panelSouth, BorderLayout.SOUTH);

		ListSelectionModel selectionModel = table.getSelectionModel();
		selectionModel.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				updateActionEnabling();
			}
		});
		// Initial call with no selection clears the fields and disables remove.
		updateActionEnabling();

		textFieldName.setEnabled(false);
		textFieldValue.setEnabled(false);

		KeyListener keyListener = new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				// Each key release copies both fields into the selected row. The row stays where
				// it is, so a rename does not re-sort the table, and a name may duplicate another
				// row.
				int selectedRows[] = table.getSelectedRows();
				if (selectedRows == null || selectedRows.length != 1) {
					return;
				}
				model.setValueAt(textFieldName.getText(), selectedRows[0], 0);
				model.setValueAt(textFieldValue.getText(), selectedRows[0], 1);
			}
		};
		textFieldName.addKeyListener(keyListener);
		textFieldValue.addKeyListener(keyListener);

		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click moves focus to the value field for quick editing.
				if (e.getClickCount() > 1) {
					textFieldValue.selectAll();
					textFieldValue.requestFocus();
				}

			}
		});

		super.setInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, KeyMap.INPUT_MAP);
		ActionMap actionMap = super.getActionMap();
		// These keys resolve only through the input map installed just above.
		actionMap.put("delete", actionRemove);
		actionMap.put("new", actionAdd);
	}

	private void updateActionEnabling() {
		int selectedRows[] = table.getSelectedRows();
		int numSelectedRows = selectedRows == null ? 0 : selectedRows.length;
		// Both fields show the selected row only when exactly one row is selected. Otherwise they
		// are cleared, so a stale row can never be edited.
		textFieldName.setText(numSelectedRows != 1 ? "" : (String) model.getValueAt(selectedRows[0], 0));
		textFieldValue.setText(numSelectedRows != 1 ? "" : (String) model.getValueAt(selectedRows[0], 1));
		textFieldName.setEnabled(numSelectedRows == 1);
		textFieldValue.setEnabled(numSelectedRows == 1);
		actionRemove.setEnabled(numSelectedRows > 0);
	}

	public void setProperties(Properties properties) {
		// The original is a copy, so later changes to the caller's object do not change what
		// getOriginalProperty returns. Null clears both the table and the original.
		originalProperties = properties == null ? null : cloneProperties(properties);
		model.setNumRows(0);
		if (properties == null) {
			return;
		}
		ArrayList nameValuePairsList = new ArrayList(properties.size());
		// propertyNames also yields default keys, and getProperty resolves them, so defaults
		// become ordinary rows.
		for (Enumeration en = properties.propertyNames(); en.hasMoreElements();) {
			String name = (String) en.nextElement();
			String value = properties.getProperty(name);
			Object nameValuePair[] = new Object[] { name, value };
			nameValuePairsList.add(nameValuePair);
		}
		Object nameValuePairs[][] = (Object[][]) nameValuePairsList.toArray(new Object[nameValuePairsList.size()][]);
		// Only loading sorts the rows; rows added later are appended at the end.
		Arrays.sort(nameValuePairs, NameValuePairComparator.INSTANCE);
		model.setDataVector(nameValuePairs, COLUMN_NAMES);
	}

	public Properties getProperties() {
		Properties result = new Properties();
		for (int i = 0, nRows = model.getRowCount(); i < nRows; i++) {
			// If two rows share a name, the later row's value wins.
			result.setProperty((String) model.getValueAt(i, 0), (String) model.getValueAt(i, 1));
		}
		return result;
	}

	// used by renderer
	String getOriginalProperty(String name) {
		return originalProperties == null ? null : originalProperties.getProperty(name);
	}

	// used by exporter
	int getNumberOfSelectedProperties() {
		int selectedRows[] = table.getSelectedRows();
		return selectedRows == null ? 0 : selectedRows.length;
	}

	Properties getSelectedProperties() {
		Properties result = new Properties();
		int selectedRows[] = table.getSelectedRows();
		if (selectedRows == null) {
			return result;
		}
		for (int i = 0; i < selectedRows.length; i++) {
			// Selected rows with the same name collapse into one entry.
			result.setProperty((String) model.getValueAt(selectedRows[i], 0), (String) model.getValueAt(selectedRows[i], 1));
		}
		return result;
	}

	private final Action actionAdd = new AbstractInternationalizedAction("ADD", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			int nRows = model.getRowCount();
			Properties properties = getProperties();
			String propertyName = DEFAULT_NEW_PROPERTY_NAME;
			// For example, if the default name and its " (2)" variant already exist, the loop ends
			// at " (3)".
			for (int i = 2; properties.getProperty(propertyName) != null; i++) {
				// XXX optimize
				propertyName = DEFAULT_NEW_PROPERTY_NAME + " (" + i + ")";
			}
			model.addRow(new Object[] { propertyName, "" });
			// The new row's index equals the old row count. Selecting it fires the selection
			// listener, which loads and enables the text fields before focus moves to the name.
			table.changeSelection(nRows, -1, false, false);
			textFieldName.selectAll();
			textFieldName.requestFocus();
		}
	};

	private final Action actionRemove = new AbstractInternationalizedAction("REMOVE", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			int selectedRows[] = table.getSelectedRows();
			if (selectedRows == null || selectedRows.length == 0) {
				return;
			}
			final int answer;
			if (selectedRows.length != 1) {
				answer = JOptionPane.showConfirmDialog(PropertiesEditor.this, ResourceManager.get(130, selectedRows.length), ResourceManager.get(132), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (answer != JOptionPane.YES_OPTION) {
					return;
				}
				// Rows are removed from the highest index down, so each removal leaves the indices
				// still to be removed unchanged. Removing row 1 before row 3 would shift row 3 to
				// index 2.
				Arrays.sort(selectedRows);
				for (int i = selectedRows.length - 1; i >= 0; i--) {
					model.removeRow(selectedRows[i]);
				}
			} else {
				Object name = model.getValueAt(selectedRows[0], 0);
				answer = JOptionPane.showConfirmDialog(PropertiesEditor.this, ResourceManager.get(131, name), ResourceManager.get(132), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (answer != JOptionPane.YES_OPTION) {
					return;
				}
				model.removeRow(selectedRows[0]);
			}
			// Refreshes the fields and the remove action after the selection has shrunk.
			updateActionEnabling();
		}
	};

	private final Action actionExport = new AbstractInternationalizedAction("EXPORT", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) {
			if (exportDialog == null) {
				// The dialog is owned by the nearest Frame or Dialog ancestor, or by no owner if
				// neither exists. Because it is cached, that owner is fixed at the first export.
				Object ancestor = SwingUtilities.getAncestorOfClass(Window.class, PropertiesEditor.this);
				if (ancestor instanceof Frame) {
					exportDialog = new PropertiesEditorExportDialog(PropertiesEditor.this, (Frame) ancestor);
				} else if (ancestor instanceof Dialog) {
					exportDialog = new PropertiesEditorExportDialog(PropertiesEditor.this, (Dialog) ancestor);
				} else {
					exportDialog = new PropertiesEditorExportDialog(PropertiesEditor.this, (Frame) null);
				}
			}
			exportDialog.show();
		}
	};

	private final Action actionName = new AbstractInternationalizedAction("LABEL_NAME", ResourceManager.bundle) {
		// These actions do nothing and only supply label resources to GUIUtils.createJLabel.
		public void actionPerformed(ActionEvent e) { }
	};

	private final Action actionValue = new AbstractInternationalizedAction("LABEL_VALUE", ResourceManager.bundle) {
		public void actionPerformed(ActionEvent e) { }
	};

	private static Properties cloneProperties(Properties properties) {
		Properties result = new Properties();
		// Default values are copied as plain entries, so the copy has no defaults chain.
		for (Enumeration en = properties.propertyNames(); en.hasMoreElements();) {
			String name = (String) en.nextElement();
			String value = properties.getProperty(name);
			result.setProperty(name, value);
		}
		return result;
	}

	public static void main(String args[]) throws Exception {
		// Stand-alone demo that loads the system properties into a frame.
		PropertiesEditor p = new PropertiesEditor();
		p.setProperties(System.getProperties());
		GUIUtils.showInAFrame(p);
	}
}
