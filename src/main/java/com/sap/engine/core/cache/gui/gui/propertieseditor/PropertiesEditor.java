package com.sap.engine.core.cache.gui.gui.propertieseditor;

import com.sap.engine.frame.core.configuration.addons.PropertyEntry;

import java.awt.event.ActionEvent;
import java.util.TreeMap;

import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * A basic properties editor for the needs of the 'swing' gui.
 */
public final class PropertiesEditor extends PropertiesEditorView {

  /**
   * Set by any add or remove action and cleared only when a new property set is loaded.
   */
  private boolean isChanged = false;

  /**
   * Creates instance of <code>PropertiesEditor</code> with default style type.
   * 
   * @see PropertiesEditorView#DEFAULT_STYLE
   */
  public PropertiesEditor() { /* nothing */}

  /**
   * @param style the style of the gui
   * @see PropertiesEditorView#FIXED_LIST_STYLE
   * @see PropertiesEditorView#FREE_STYLE
   */
  public PropertiesEditor(byte style) {
    super(style);
  }

  /**
   * Updates view with the specified properties collection.
   * 
   * @param properties TreeMap to contain pairs like <String key,
   *          PropertyEntry value>
   */
  public void updateView(TreeMap properties) {
    // Loading a property set starts an unchanged editing session.
    this.isChanged = false;
    table.updateView(properties);
    // Clears the entry fields and recomputes button states for the new table.
    initFields();
  }

  /**
   * Returns the properties contained in this properties editor.
   * 
   * @return the properties contained in this properties editor.
   */
  public TreeMap getProperties() {
    return table.getProperties();
  }

  /**
   * Returns true if something is changed by user.
   */
  public boolean isChanged() {
    return this.isChanged;
  }

  private void initFields() {
    // Setting the text fires document events, which already call keyFieldChanged; the explicit
    // call also covers the case where the field was already empty.
    keyField.setText("");
    valueField.setText("");
    keyFieldChanged();
  }

  // LIST SELECTION AND EDITING BEGINS ========================================
  /*
   * (non-Javadoc)
   * 
   * @see
   * javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
   */
  public void valueChanged(ListSelectionEvent e) {
    // Ignores intermediate events while a selection drag is still in progress.
    if (e == null || e.getValueIsAdjusting())
      return;
    else {
      int row = table.getSelectedRow();
      // A row outside the table, such as -1 after the selection is cleared, empties the fields.
      if (row >= 0 && row < table.getRowCount()) {
        keyField.setText(table.getKeyAt(row));
        valueField.setText(table.getValueAt(row));
      } else
        initFields();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent e) {
    String actionCmd = e.getActionCommand();
    // Marked changed even when the action leaves the table as it was, for example removing a key
    // that is absent.
    isChanged = true;
    if (actionCmd.equals(REMOVE_CMD)) {
      String key = keyField.getText();
      // Removes by the typed key, not by the selected row.
      table.remove(key);
      initFields();
      return;
    }
    if (actionCmd.equals(ADD_CMD)) {
      String key = keyField.getText();
      String value = valueField.getText();
      // Adding an existing key replaces its custom value; a new key becomes a new entry with the
      // value as its default.
      table.add(key, value);
      initFields();
      return;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
   */
  public void changedUpdate(DocumentEvent e) { /* nothing */
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
   */
  public void insertUpdate(DocumentEvent e) {
    keyFieldChanged();
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
   */
  public void removeUpdate(DocumentEvent e) {
    keyFieldChanged();
  }

  /**
   * Runs on every key field edit so buttons track whether the typed key exists.
   */
  private void keyFieldChanged() {
    String key = keyField.getText();
    PropertyEntry value = table.getValue(key);
    switch (style) {
    case FIXED_LIST_STYLE:
      // In the fixed list only existing keys can be changed.
      addBtn.setEnabled(value != null);
      break;
    case FREE_STYLE:
      // Any non-empty key may be added; only existing keys can be removed.
      addBtn.setEnabled(!key.equals(""));
      removeBtn.setEnabled(value != null);
      break;
    }
  }
  // LIST SELECTION AND EDITING END ===========================================
}
