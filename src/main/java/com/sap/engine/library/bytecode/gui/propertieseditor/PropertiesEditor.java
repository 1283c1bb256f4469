/*
 * A Swing panel that shows string properties as a two-column table, sorted by name when loaded,
 * and lets the user add, remove and edit them. Cells are never edited in place; instead, selecting
 * exactly one row fills and enables two text fields below the table. Each key release in either
 * field writes both fields back into that row. getProperties rebuilds a Properties object from the
 * rows, while a copy of what setProperties received stays available through getOriginalProperty.
 * The current selection can be exported through a separate dialog.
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

public final class PropertiesEditor extends JPanel {

  /**
   * Column headings from the resource manager; setProperties passes them again because
   * setDataVector replaces the column identifiers.
   */
  private static final String[] COLUMN_NAMES = new String[]{
    ResourceManager.get(125),
    ResourceManager.get(138)
  };

  /**
   * Base name for new rows; a numbered suffix is added when the name is already taken.
   */
  private static final String DEFAULT_NEW_PROPERTY_NAME = ResourceManager.get(126);


  /**
   * Holds the name in column 0 and the value in column 1, both as Strings; every read of the data
   * goes through the model.
   */
  private final DefaultTableModel model;

  private final JTable table;

  private final JTextField textFieldName;

  private final JTextField textFieldValue;

  /**
   * Copy taken by setProperties, or null; edits in the table never change it, so it keeps the
   * values as loaded.
   */
  private Properties originalProperties;

  /**
   * Created on the first export and reused afterwards.
   */
  private PropertiesEditorExportDialog exportDialog;

  private final Action actionAdd = new AbstractInternationalizedAction("ADD", ResourceManager.bundle) {

    public void actionPerformed(ActionEvent e) {

      // Row count before the add, which is the index the new row will get.
      int nRows = model.getRowCount();

      Properties p = getProperties();
      String name = DEFAULT_NEW_PROPERTY_NAME;
      // Picks the first free name: if the base name X exists, it tries "X (2)", then "X (3)", and
      // so on, so with X and "X (2)" taken the row gets "X (3)"; suffix 1 is never used.
      int counter = 1;
      while (p.getProperty(name) != null) {
        counter++;
        name = DEFAULT_NEW_PROPERTY_NAME + " (" + counter + ')';
      }

      model.addRow(new Object[]{name, ""});
      // Selecting the new row fires the selection listener, which loads the row into the text
      // fields and enables them before focus moves to the name field.
      table.changeSelection(nRows, -1, false, false);
      textFieldName.selectAll();
      textFieldName.requestFocus();
    }

  };

  private final Action actionRemove = new AbstractInternationalizedAction("REMOVE", ResourceManager.bundle) {

    public void actionPerformed(ActionEvent e) {
      int[] selectedRows = table.getSelectedRows();
      if (selectedRows == null || selectedRows.length == 0) { return; }
      int answer;
      // One row gets a confirmation naming the property; several rows get one that gives the
      // count.
      if (selectedRows.length == 1) {
        Object name = model.getValueAt(selectedRows[0], 0);
        answer = JOptionPane.showConfirmDialog(PropertiesEditor.this, ResourceManager.get(131, name), ResourceManager.get(132), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (answer != JOptionPane.YES_OPTION) { return; }
        model.removeRow(selectedRows[0]);
      }
      else {
        answer = JOptionPane.showConfirmDialog(PropertiesEditor.this, ResourceManager.get(130, selectedRows.length), ResourceManager.get(132), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (answer != JOptionPane.YES_OPTION) { return; }
        // Rows are removed from the highest index down, so earlier removals do not shift the
        // indices still to be removed.
        Arrays.sort(selectedRows);
        for (int i = selectedRows.length - 1; i >= 0; i--) {
          model.removeRow(selectedRows[i]);
        }
      }
      // Removal changes the selection, so the field contents and the enabling are refreshed.
      updateActionEnabling();
    }

  };

  private final Action actionExport = new AbstractInternationalizedAction("EXPORT", ResourceManager.bundle) {

    public void actionPerformed(ActionEvent e) {
      if (exportDialog == null) {
        // The dialog needs a Frame or Dialog owner, found by walking up to the enclosing window;
        // without one it gets a null Frame owner.
        Window window = (Window)SwingUtilities.getAncestorOfClass(Window.class, PropertiesEditor.this);
        if (window instanceof Frame) {
          exportDialog = new PropertiesEditorExportDialog(PropertiesEditor.this, (Frame)window);
        }
        else if (window instanceof Dialog) {
          exportDialog = new PropertiesEditorExportDialog(PropertiesEditor.this, (Dialog)window);
        }
        else {
          exportDialog = new PropertiesEditorExportDialog(PropertiesEditor.this, (Frame)null);
        }
      }
      exportDialog.show();
    }

  };


  /**
   * Carries only an internationalized label for the name field label; performing it does nothing,
   * as with the value action below.
   */
  private final Action actionName = new AbstractInternationalizedAction("LABEL_NAME", ResourceManager.bundle) {

    public void actionPerformed(ActionEvent e) {}

  };

  private final Action actionValue = new AbstractInternationalizedAction("LABEL_VALUE", ResourceManager.bundle) {

    public void actionPerformed(ActionEvent e) {}

  };


  public PropertiesEditor() {

    super(new BorderLayout(5, 5));
    super.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // All edits go through the text fields, never through in-place cell editing.
    model = new DefaultTableModel(COLUMN_NAMES, 0) {

      public boolean isCellEditable(int row, int column) {
        return false;
      }

    };

    PropertiesEditorTableCellRenderer renderer = new PropertiesEditorTableCellRenderer(PropertiesEditor.this);
    // Every cell uses the same renderer, which was built with a reference to this editor.
    table = new JTable(model) {

      public TableCellRenderer getCellRenderer(int row, int column) {
        return renderer;
      }

    };

    textFieldName = new JTextField();
    textFieldName.addFocusListener(new FocusAdapter() {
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
    GridBagLayout panelSouthLayout = new GridBagLayout();
    int ANCHOR = GridBagConstraints.CENTER;

    Insets insets = GUIUtils.INSETS_5_5_5_5;

    panelSouth.add(labelName);
    // Labels in column 0 get no extra width, while the fields in column 1 have weight 1 and
    // stretch horizontally.
    panelSouthLayout.addLayoutComponent(labelName, new GridBagConstraints(0, 0, 1, 1, 0, 0, ANCHOR, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    panelSouth.add(textFieldName);
    panelSouthLayout.addLayoutComponent(textFieldName, new GridBagConstraints(1, 0, 1, 1, 1, 0, ANCHOR, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    panelSouth.add(labelValue);
    panelSouthLayout.addLayoutComponent(labelValue, new GridBagConstraints(0, 1, 1, 1, 0, 0, ANCHOR, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    panelSouth.add(textFieldValue);
    panelSouthLayout.addLayoutComponent(textFieldValue, new GridBagConstraints(1, 1, 1, 1, 1, 0, ANCHOR, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    // The constraints were registered on the layout object directly, so the layout is installed
    // after the components have been added.
    panelSouth.setLayout(panelSouthLayout);

    super.add(panelSouth, BorderLayout.SOUTH);

    ListSelectionModel selectionModel = table.getSelectionModel();
    selectionModel.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        updateActionEnabling();
      }
    });

    // With no selection yet, this leaves the fields empty and disabled and Remove disabled.
    updateActionEnabling();

    textFieldName.setEnabled(false);
    textFieldValue.setEnabled(false);


    // Copies both fields into the selected row on every key release, so the table and
    // getProperties follow typing at once; nothing is written when zero or several rows are
    // selected.
    KeyListener keyListener = new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows == null || selectedRows.length != 1) { return; }
        model.setValueAt(textFieldName.getText(), selectedRows[0], 0);
        model.setValueAt(textFieldValue.getText(), selectedRows[0], 1);
      }
    };

    textFieldName.addKeyListener(keyListener);
    textFieldValue.addKeyListener(keyListener);

    table.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // A double click moves focus to the value field with its text selected.
        if (e.getClickCount() > 1) {
          textFieldValue.selectAll();
          textFieldValue.requestFocus();
        }
      }
    });

    // Key bindings come from the shared input map and stay active while focus is anywhere inside
    // the panel; its "delete" and "new" keys map to Remove and Add.
    super.setInputMap(JPanel.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, KeyMap.INPUT_MAP);
    ActionMap actionMap = super.getActionMap();
    actionMap.put("delete", actionRemove);
    actionMap.put("new", actionAdd);

  }

  /**
   * Keeps the text fields in step with the selection: with exactly one selected row they show its
   * name and value and are enabled, otherwise they are empty and disabled. Remove needs at least
   * one selected row. Setting the text fires no key events, so nothing is written back into the
   * model.
   */
  private void updateActionEnabling() {
    int[] selectedRows = table.getSelectedRows();
    int nSelectedRows = selectedRows == null ? 0 : selectedRows.length;
    textFieldName.setText(nSelectedRows == 1 ? (String)model.getValueAt(selectedRows[0], 0) : "");
    textFieldValue.setText(nSelectedRows == 1 ? (String)model.getValueAt(selectedRows[0], 1) : "");
    textFieldName.setEnabled(nSelectedRows == 1);
    textFieldValue.setEnabled(nSelectedRows == 1);
    actionRemove.setEnabled(nSelectedRows > 0);
  }


  /**
   * Keeps a copy of p, clears the table, then loads the name-value pairs sorted by
   * NameValuePairComparator; a null argument leaves an empty table and no originals. propertyNames
   * includes the defaults of p, so inherited entries appear as rows too.
   */
  public void setProperties(Properties p) {
    originalProperties = p == null ? null : cloneProperties(p);
    model.setNumRows(0);
    if (p == null) { return; }
    ArrayList nameValuePairsList = new ArrayList(p.size());
    for (Enumeration names = p.propertyNames(); names.hasMoreElements(); ) {
      String name = (String)names.nextElement();
      String value = p.getProperty(name);
      nameValuePairsList.add(new Object[]{ name, value });
    }
    Object[][] nameValuePairs = (Object[][])nameValuePairsList.toArray(new Object[nameValuePairsList.size()][]);
    Arrays.sort(nameValuePairs, NameValuePairComparator.INSTANCE);
    model.setDataVector(nameValuePairs, COLUMN_NAMES);
  }

  /**
   * Builds a fresh object from the rows on each call, so it includes unsaved typing; Add also uses
   * it to find a free name.
   */
  public Properties getProperties() {
    Properties result = new Properties();
    int nRows = model.getRowCount();
    for (int i = 0; i < nRows; i++) {
      // Reads through the model, so moved columns do not matter; with duplicate names, later rows
      // overwrite earlier ones.
      result.setProperty((String)model.getValueAt(i, 0), (String)model.getValueAt(i, 1));
    }
    return result;
  }


  /**
   * Returns null when no properties were set or when the name was not among them.
   */
  String getOriginalProperty(String name) {
    return originalProperties == null ? null : originalProperties.getProperty(name);
  }

  int getNumberOfSelectedProperties() {
    int[] selectedRows = table.getSelectedRows();
    return selectedRows == null ? 0 : selectedRows.length;
  }

  /**
   * Only the selected rows are included; if several share a name, the one read last wins.
   */
  Properties getSelectedProperties() {
    Properties result = new Properties();
    int[] selectedRows = table.getSelectedRows();
    if (selectedRows != null) {
      for (int i = 0; i < selectedRows.length; i++) {
        result.setProperty((String)model.getValueAt(selectedRows[i], 0), (String)model.getValueAt(selectedRows[i], 1));
      }
    }
    return result;
  }


  /**
   * Copies through propertyNames, so defaults of the source become plain entries in the copy.
   */
  private static Properties cloneProperties(Properties p) {
    Properties result = new Properties();
    for (Enumeration names = p.propertyNames(); names.hasMoreElements(); ) {
      String name = (String)names.nextElement();
      String value = p.getProperty(name);
      result.setProperty(name, value);
    }
    return result;
  }


  /**
   * Demo entry point that shows the system properties in a frame.
   */
  public static void main(String[] args) throws Exception {
    PropertiesEditor p = new PropertiesEditor();
    p.setProperties(System.getProperties());
    GUIUtils.showInAFrame(p);
  }

}
