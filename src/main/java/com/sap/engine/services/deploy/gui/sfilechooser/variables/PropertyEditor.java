/*
 * Swing editor whose table holds key/value rows: initProperties loads a Properties object into the
 * table model, the user adds rows from the two text fields or removes the selected row, and
 * getProps turns the rows back into a new Properties. initEditor wires the inherited table,
 * buttons and text fields to this object, so button clicks, Enter presses and selection changes
 * all reach the private handlers here. The Properties passed to initProperties is kept as the
 * baseline that isChanged compares against. The browse button fills the value field from a
 * directory chooser owned by the dialog given through setParentComponent(Dialog).
 */
package com.sap.engine.services.deploy.gui.sfilechooser.variables;

import com.sap.engine.gui.editorproperties.PropertiesTableModel;
import com.sap.engine.services.deploy.gui.SFileChooser;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * This class is used to add properties.
 */
public class PropertyEditor extends PropertyEditorView {

  protected PropertiesTableModel tableModel;
  protected Properties props;

	private SFileChooser chooser;
  private Frame frame;
  private Dialog dialog;

  public PropertyEditor() {
    super();
    tableModel = new PropertiesTableModel();
    initEditor();
  }

  public PropertyEditor(String keyColumnName, String valueColumnName) {
    super();
    tableModel = new PropertiesTableModel(keyColumnName, valueColumnName);
    keyLabel.setText(new StringBuffer().append(keyColumnName).append(":").toString());
    valueLabel.setText(new StringBuffer().append(valueColumnName).append(":").toString());
    initEditor();
  }

  /**
   * Must run after tableModel is assigned, because it installs that model on the table; both
   * constructors call it last. The browse button's listener is registered by the view itself.
   */
  private void initEditor() {
    table.setModel(tableModel);
    table.getSelectionModel().addListSelectionListener(this);
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    keyTextField.addKeyListener(this);
    valueTextField.addKeyListener(this);
  }

  public void setFrame(Frame frame) {
  }

  /** button cliked! ACTION_PERFORMED */
  public void actionPerformed(ActionEvent ae) {
    // Each command string is distinct, so at most one handler runs per event.
    String cmd = ae.getActionCommand();

    if (cmd.equals(ADD_CMD)) {
      addBtnAction();
    }
    if (cmd.equals(REMOVE_CMD)) {
      removeBtnAction();
    }
		if(cmd.equals(BROWSE_CMD)) {
			browseAction();
		}
  }

	/** Lets the user pick a directory for the value field */
	private void browseAction() {
		// The chooser is created on the first browse and reused after that, so it keeps the dialog
		// that was set at that moment.
		if(chooser == null) {
      chooser = new SFileChooser(dialog);
		}
		String[] result = chooser.showDirDialog("Choose Directory", false, false, false);
		// A null result leaves the value field untouched; otherwise the first chosen entry is
		// used.
		if(result != null) {
  		valueTextField.setText(result[0]);
		}
	}

  /** Add button cliked */
  private void addBtnAction() {
    // A blank or whitespace-only key is ignored, but the untrimmed text is used below, so
    // surrounding spaces are kept.
    if(keyTextField.getText().trim().length() == 0) return;
		String key = keyTextField.getText();
		// Normalizes the key to the ${...} form: "HOME" and "HOME}" both become "${HOME}",
		// "${HOME" gets the closing brace, and "${HOME}" stays as it is.
		if (!key.startsWith("${")) {
			if (!key.endsWith("}")) {
				key = "${" + key + "}";
			} else {
				key = "${" + key;
			}
		} else {
			if (!keyTextField.getText().endsWith("}")) {
				key = key + "}";
			}
		}
		tableModel.addRow(key, valueTextField.getText());
    // The fields are cleared and focus returns to the key field, ready for the next entry.
    keyTextField.setText("");
    valueTextField.setText("");
    keyTextField.requestFocus();
  }

  /** remove button clicked */
  private void removeBtnAction() {
    // Remove is enabled only while table_valueChanged sees a valid selection, so this is normally
    // a real row index.
    int selRow = table.getSelectedRow();
    /* ensure that current editing is stopped */
    table.editingStopped(new ChangeEvent(table));
    // Editing was stopped first, so a pending cell edit is committed before row indices shift.
    tableModel.removeRow(selRow);
    /* ensure that after the row is removed - the following is updated */
    if (selRow >= table.getRowCount() && table.getRowCount() > 0) {
      // Keeps a selection near the removed row: with 3 rows, removing row 2 leaves 2 rows, and 2
      // >= 2 selects row 1; removing row 0 clears the selection instead.
      table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1);
    } else {
      table.getSelectionModel().clearSelection();
    }
    // Refreshes the Remove button and the text fields to match the new selection.
    table_valueChanged();
  }

  /* ListeSelectionListener */
  public void valueChanged(ListSelectionEvent e) {
    // Skips the intermediate events fired while a selection is still changing, so the fields are
    // updated once per settled selection.
    if (e == null || e.getValueIsAdjusting()) { return; }
    table_valueChanged();
  }

  /** the list selection has changed */
  private void table_valueChanged() {
    int row = table.getSelectedRow();
    // getSelectedRow gives -1 when nothing is selected; the upper bound guards against an index
    // past the end of the table.
    if (row >= table.getRowCount() || row < 0) {
      removeButton.setEnabled(false);
    } else {
      removeButton.setEnabled(true);
      // Copies the selected row into the fields, so the user can edit it and add it again.
      keyTextField.setText((String) tableModel.getValueAt(row, 0));
      valueTextField.setText((String) tableModel.getValueAt(row, 1));
    }
  }

  public void keyPressed(KeyEvent e) {
    // Enter in either text field behaves like the Add button.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      addBtnAction();
    }
  }

  public void keyReleased(KeyEvent e) {}

  public void keyTyped(KeyEvent e) {}

  public void initProperties(Properties properties) {
    // Clearing happens first, so a null argument leaves an empty table but keeps the previous
    // baseline in props.
    tableModel.clearAll();
    keyTextField.setText("");
    valueTextField.setText("");
    table.getSelectionModel().clearSelection();
    if (properties == null) { return; }
    props = properties;
    Enumeration propNames = properties.propertyNames();
    String key;
    while (propNames.hasMoreElements()) {
      // Loaded keys go into the table as they are, without the ${...} wrapping that addBtnAction
      // applies.
      key = (String) propNames.nextElement();
      tableModel.addRow(key, properties.getProperty(key));
    }
  }

  public Properties getProps() {
    // Builds a fresh object on each call; if two rows share a key, the later row wins.
    Properties properties = new Properties();
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      properties.setProperty((String) tableModel.getValueAt(i, 0),
                             (String) tableModel.getValueAt(i, 1));
    }
    return properties;
  }

  public boolean isChanged() {
    Properties properties = getProps();
    // Until initProperties has received a non-null Properties, props is null and this reports a
    // change even for an empty table.
    if (props == null && properties == null) { return false; }
    if (props == null || properties == null || props.size() != properties.size()) {
      return true;
    }
    // The size test is a shortcut; content equality decides the remaining cases.
    return !props.equals(properties);
  }

	public void setParentComponent(Frame frame) {
		this.frame = frame;
	}
	
  /**
   * Used as the chooser's owner only when the chooser is first created in browseAction.
   */
  public void setParentComponent(Dialog dialog) {
		this.dialog = dialog;
	}

  /**
   * Document events from the key field, which the view registers, are accepted and ignored.
   */
  public void insertUpdate(DocumentEvent arg0) {
  }

  public void removeUpdate(DocumentEvent arg0) {
  }

  public void changedUpdate(DocumentEvent arg0) {
  }
}
