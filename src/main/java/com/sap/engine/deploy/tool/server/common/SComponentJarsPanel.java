/*
 * Edits the JAR list of a server component descriptor in a two-column table of JAR path and
 * mapping name. setDescriptor clears the panel and loads each existing JAR whose path is non-blank
 * and exists on disk. The user fills the path and mapping fields by typing or through the browse
 * dialog, and Add or Remove then changes the table. Selecting a row copies it into the fields, and
 * document events keep Add enabled only while the path field is non-blank. commitChange writes the
 * rows back into the same descriptor; for interface descriptors, an added "Use Default JAR Files"
 * checkbox decides whether the table or an empty list is stored.
 */
package com.sap.engine.deploy.tool.server.common;

import com.sap.engine.deploy.server.SComponentObject;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.editorproperties.PropertiesTableModel;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.services.deploy.gui.SFileChooser;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel is its own listener for the checkbox, the three buttons, the table selection and both
 * text fields, so each callback below is shared by several sources.
 */
public class SComponentJarsPanel extends BasicPanelView implements ChangeListener, ActionListener, ListSelectionListener, DocumentListener {
  //main objects
  private JButton browseButton = new JButton("...");
  private JLabel keyLabel;
  private JTextField keyTextField;
  private JLabel valueLabel;
  private JTextField valueTextField;
  private JButton addButton;
  private JButton removeButton;
  private JTable jarTable;
  private PropertiesTableModel model;

  /**
   * Owner for the file chooser, set by setFrame; browseAction casts it to JFrame, so it must be a
   * JFrame or null before browsing.
   */
  private Frame mainFrame;
  private JPanel buttonPanel = new JPanel();
  private JPanel libNamePanel = new JPanel();
  private ErrorReportObject error;
  private ApplicationInformationProvider appInfo;

  private JPanel jarPanel = new JPanel();
  /**
   * Descriptor last passed to setDescriptor; commitChange writes into it, so a non-null descriptor
   * must be set before committing.
   */
  private SComponentObject scObj;
  private String title = null;
  private SFileChooser chooser = null;
  /**
   * Set only by the ClassLoader constructor, which casts its argument to DynamicClassLoader;
   * addJarFile appends each newly added path to its classpath.
   */
  private DynamicClassLoader loader = null;
  private JCheckBox jarsDefault = new JCheckBox();
  /**
   * True while jarsDefault sits in jarPanel; setDescriptor uses it to add or remove the checkbox
   * only once, and stateChanged and commitChange ignore the checkbox while it is false.
   */
  private boolean hasComboBox = false;

  private Color backgroundColor = new Color(255, 255, 255);
  private Color disabledBackgroundColor = new Color(186, 194, 223);

  /**
   * Uses the Library title, which is type 12 in visualInit's switch.
   */
  public SComponentJarsPanel(ClassLoader loader) {
    this.loader = (DynamicClassLoader) loader;
    visualInit(12);
  }

  public SComponentJarsPanel(int type) {
    visualInit(type);
  }

  /**
   * The numeric type only picks the border title: 1, 12 and 13 give Service, Library and
   * Interface. initPanel must run before addButton and removeButton are used, because it creates
   * them.
   */
  private void visualInit(int type) {
    LookAndFeelHandler.add(this);
    LookAndFeelHandler.add(jarsDefault);

    this.setLayout(new BorderLayout());

    jarTable = new JTable();
    model = new PropertiesTableModel("JAR Path", "Mapping");
    jarTable.setModel(model);
    jarTable.getSelectionModel().addListSelectionListener(this);
    // Single selection keeps getSelectedRow the only row that Remove and the text fields work on.
    jarTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    switch (type) {
      case 1: {
        title = "Service";
        break;
      }
      case 12: {
        title = "Library";
        break;
      }
      case 13: {
        title = "Interface";
        break;
      }
    }

    jarsDefault.setText("Use Default JAR Files");
    jarsDefault.addChangeListener(this);

    jarPanel = initPanel(jarPanel);
    jarPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
        title + " Jars"));

    buttonPanel.setLayout(new FlowLayout());
    browseButton.addActionListener(this);
    browseButton.setActionCommand("browse");
    browseButton.setEnabled(true);
    // Add stays disabled until a document event sees a non-blank path.
    addButton.setEnabled(false);
    removeButton.setEnabled(false);

    this.add(libNamePanel, BorderLayout.NORTH);
    this.add(jarPanel, BorderLayout.CENTER);
    this.add(buttonPanel, BorderLayout.SOUTH);
  }

  /**
   * Fills grid rows 1 to 3 with the table, the JAR field with its browse button, and the mapping
   * field; row 0 is left free for the checkbox that setDescriptor may add. It also creates Add and
   * Remove inside buttonPanel.
   */
  private JPanel initPanel(JPanel tablePanel) {
    tablePanel.setLayout(new GridBagLayout());
    tablePanel.add(new JScrollPane(jarTable), new GridBagConstraints(0, 1, 4, 1, 0.5, 0.5,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));
    keyLabel = new JLabel("JAR:");
    tablePanel.add(keyLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
    keyTextField = new JTextField();
    keyTextField.getDocument().addDocumentListener(this);
    tablePanel.add(keyTextField, new GridBagConstraints(1, 2, 2, 1, 0.1, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    tablePanel.add(browseButton, new GridBagConstraints(3, 2, 1, 1, 0, 0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
    valueLabel = new JLabel("Mapping:");
    tablePanel.add(valueLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
    valueTextField = new JTextField();
    valueTextField.getDocument().addDocumentListener(this);
    tablePanel.add(valueTextField, new GridBagConstraints(1, 3, 2, 1, 0.1, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    keyTextField.setEnabled(true);
    valueTextField.setEnabled(true);

    addButton = new JButton("Add");
    addButton.setActionCommand("addJar");
    addButton.addActionListener(this);
    buttonPanel.add(addButton);
    removeButton = new JButton("Remove");
    removeButton.setActionCommand("remJar");
    removeButton.addActionListener(this);
    removeButton.setEnabled(false);
    buttonPanel.add(removeButton);

    libNamePanel.setLayout(new GridBagLayout());

    return tablePanel;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals("addJar")) {
      addJarFile();
    } else if (e.getActionCommand().equals("remJar")) {
      removeJarFile();
    } else if (e.getActionCommand().equals("browse")) {
      browseAction();
    }
  }

  private void browseAction() {
    // The selection is cleared first, so the fields the chooser fills form a new entry rather than
    // an edit of a selected row, and Remove is turned off to match.
    jarTable.getSelectionModel().clearSelection();
    removeButton.setEnabled(false);
    chooser = SFileChooser.getInstance((JFrame) mainFrame);
    LookAndFeelHandler.add(chooser);
    chooser.setFilters(new String[]{".jar"});
    String[] fileName = chooser.showFileDialog("Select Archive", false, false, false);
    if (fileName != null) {
      keyTextField.setText(fileName[0]);
      // The default mapping is the text after the last separator, so /opt/libs/util.jar gives
      // util.jar; with no separator, lastIndexOf returns -1 and the whole path is kept.
      valueTextField.setText(fileName[0].substring(
          fileName[0].lastIndexOf(File.separatorChar) + 1, fileName[0].length()));
    }
    this.repaint();
  }

  public void valueChanged(ListSelectionEvent e) {
    if (e == null) {
      return;
    }
    // Intermediate events during a drag are skipped, so the fields are filled once per final
    // selection.
    if (e.getValueIsAdjusting()) {
      return;
    }
    table_valueChanged();
  }

  private void table_valueChanged() {
    int row = jarTable.getSelectedRow();
    // getSelectedRow returns -1 when nothing is selected, which takes the else branch.
    if (row < jarTable.getRowCount() && row >= 0) {
      removeButton.setEnabled(true);
      keyTextField.setText((String) model.getValueAt(row, 0));
      valueTextField.setText((String) model.getValueAt(row, 1));
    } else {
      removeButton.setEnabled(false);
    }
  }

  public void setDescriptor(SComponentObject scObject) {
    // clear runs first so rows from an earlier descriptor never mix with the new ones; a null
    // descriptor leaves the panel empty.
    clear();
    scObj = scObject;
    if (scObj != null) {
      InfoObject[] infoObjs = scObj.getJars();

      jarTable.setBackground(backgroundColor);

      if (scObj.getCompType().equalsIgnoreCase("interface")) {

        // setSelected fires stateChanged, but on the first interface descriptor hasComboBox is
        // still false here, so the enabled state is not changed; only the background set below
        // reflects a selected checkbox.
        if (scObj.isJarsAreDefaultJars()) {
          jarsDefault.setSelected(true);
        } else {
          jarsDefault.setSelected(false);
        }

        if (!hasComboBox) {
          jarPanel.add(jarsDefault,
              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
          hasComboBox = true;

          if (jarsDefault.isSelected()) {
            jarTable.setBackground(disabledBackgroundColor);
          }
        }
      } else {
        // Non-interface descriptors have no checkbox, so one left by an earlier interface
        // descriptor is removed, and every editing control is enabled again.
        if (hasComboBox) {
          jarPanel.remove(jarsDefault);
          hasComboBox = false;
        }

        jarTable.setEnabled(true);
        jarTable.setBackground(backgroundColor);
        keyTextField.setEnabled(true);
        valueTextField.setEnabled(true);
        browseButton.setEnabled(true);
        buttonPanel.setEnabled(true);
      }

      // Blank or missing paths are skipped, so they are not listed, and commitChange would then
      // drop them.
      if (infoObjs != null && infoObjs.length > 0) {
        for (int i = 0; i < infoObjs.length; i++) {
          if (infoObjs[i].getFilePath().trim().length() == 0) {
            continue;
          }
          // A non-blank path that no longer exists is reported and also left out of the table.
          if (!(new File(infoObjs[i].getFilePath())).exists()) {
            JOptionPane.showMessageDialog(this, "JAR '" + infoObjs[i].getFilePath() + "' does not exists!");
            continue;
          }
          model.addRow(infoObjs[i].getFilePath(), infoObjs[i].getEntryName());
        }
      }
    }

  }

  /**
   * Assumes visualInit has already put a TitledBorder on jarPanel.
   */
  public void setTitle(String titleName) {
    ((TitledBorder) jarPanel.getBorder()).setTitle(titleName);
  }

  public void setTitle(int type) {
    String title = null;
    switch (type) {
      case 1: {
        title = "Service";
        break;
      }
      case 12: {
        title = "Library";
        break;
      }
      case 13: {
        title = "Interface";
        break;
      }
    }
    ((TitledBorder) jarPanel.getBorder()).setTitle(title + " Jars");
  }

  /**
   * Checks run in order: a blank path does nothing, and a missing file shows a message and
   * refocuses the path field. A blank mapping then becomes the file name after the last separator,
   * and a mapping already present is refused, so each mapping name stays unique in the table.
   */
  private void addJarFile() {
    String jarPath = keyTextField.getText();
    String mapping = valueTextField.getText();
    if (jarPath.trim().length() == 0)
      return;
    if (!(new File(jarPath).exists())) {
      JOptionPane.showMessageDialog(this, "JAR " + jarPath + " doesn't exists!");
      keyTextField.requestFocus();
      return;
    }
    if (mapping.trim().equals("")) {
      mapping = jarPath.substring(jarPath.lastIndexOf(File.separator) + 1);
    }
    // The comparison is exact and case-sensitive against column 1, which holds the stored mapping.
    for (int i = 0; i < model.getRowCount(); i++) {
      if (model.getValueAt(i, 1).equals(mapping)) {
        JOptionPane.showMessageDialog(this, "Mapping " + mapping + " already exists!");
        valueTextField.requestFocus();
        return;
      }
    }
    if (mapping.trim().equals("")) {
      model.addRow(jarPath, jarPath.substring(jarPath.lastIndexOf(File.separator) + 1));
    } else {
      model.addRow(jarPath, mapping);
    }
    // The JAR joins the class loader as soon as it enters the table; removeJarFile does not call
    // the loader.
    loader.addClasspath(jarPath);
    keyTextField.setText("");
    valueTextField.setText("");
    keyTextField.requestFocus();
  }

  private void removeJarFile() {
    // Remove is enabled only while a row is selected, so selRow is expected to be a valid row
    // index.
    int selRow = jarTable.getSelectedRow();
    // Ends any cell edit in progress before its row is removed.
    jarTable.editingStopped(new ChangeEvent(jarTable));
    model.removeRow(selRow);
    // If the removed row was the last one, the new last row is selected; for example, removing row
    // 2 of 3 rows selects row 1. Otherwise the selection is cleared.
    if (selRow >= jarTable.getRowCount() && jarTable.getRowCount() > 0) {
      jarTable.setRowSelectionInterval(jarTable.getRowCount() - 1, jarTable.getRowCount() - 1);
    } else {
      jarTable.getSelectionModel().clearSelection();
    }
    // The selection change above may have filled the fields; they are cleared here, and
    // table_valueChanged then refills them from the row still selected and sets Remove to match.
    keyTextField.setText("");
    valueTextField.setText("");
    table_valueChanged();
  }

  public void insertUpdate(DocumentEvent e) {
    // Shared by insertUpdate and removeUpdate for both fields. Add is enabled while the trimmed
    // path is non-blank, and the loop disables it only when the mapping field is blank and some
    // row's trimmed mapping is blank too.
    if (!keyTextField.getText().trim().equals("")) {
      addButton.setEnabled(true);
      for (int i = 0; i < jarTable.getRowCount(); i++) {
        if (valueTextField.getText().trim().equals("") &&
            valueTextField.getText().trim().equals(((String) jarTable.getModel().getValueAt(i, 1)).trim()))
          addButton.setEnabled(false);
      }
    } else {
      addButton.setEnabled(false);
    }
  }

  public void removeUpdate(DocumentEvent e) {
    if (!keyTextField.getText().trim().equals("")) {
      addButton.setEnabled(true);
      for (int i = 0; i < jarTable.getRowCount(); i++) {
        if (valueTextField.getText().trim().equals("") &&
            valueTextField.getText().trim().equals(((String) jarTable.getModel().getValueAt(i, 1)).trim()))
            addButton.setEnabled(false);
      }
    } else {
      addButton.setEnabled(false);
    }
  }

  public void changedUpdate(DocumentEvent e) {
  }

  /**
   * Acts only while the checkbox is shown. When it is selected, the table, both fields and the
   * browse button are disabled and the table is shaded; when it is cleared, they are restored.
   */
  public void stateChanged(ChangeEvent ce) {
    if (hasComboBox && ce.getSource() == jarsDefault) {
      if (jarsDefault.isSelected()) {
        jarTable.setEnabled(false);
        jarTable.setBackground(disabledBackgroundColor);
        keyTextField.setEnabled(false);
        valueTextField.setEnabled(false);
        browseButton.setEnabled(false);
        buttonPanel.setEnabled(false);
      } else {
        jarTable.setEnabled(true);
        jarTable.setBackground(backgroundColor);
        keyTextField.setEnabled(true);
        valueTextField.setEnabled(true);
        browseButton.setEnabled(true);
        buttonPanel.setEnabled(true);
      }
    }
  }

  public void init(int value) {
  }

  /**
   * model.clearAll empties the rows; jarTable.removeAll removes the table's child components, not
   * its rows.
   */
  public void clear() {
    keyTextField.setText("");
    valueTextField.setText("");
    model.clearAll();
    jarTable.removeAll();
    jarTable.repaint();
  }

  /**
   * Returns the fixed value 4 whatever the table holds.
   */
  public int isCorrect() {
    return 4;
  }

  /**
   * Rebuilds the JAR list in row order, passing the mapping (column 1) and then the path (column
   * 0) to each InfoObject. With the checkbox shown and selected, an empty list is stored and the
   * table rows are discarded; without the checkbox, the default flag is left unchanged.
   */
  public void commitChange() {
    InfoObject info = null;
    Vector infoVec = new Vector();
    for (int i = 0; i < model.getRowCount(); i++) {
      info = new InfoObject((String) model.getValueAt(i, 1), (String) model.getValueAt(i, 0));
      infoVec.add(info);
    }
    InfoObject[] infos = new InfoObject[infoVec.size()];
    infoVec.copyInto(infos);

    if (hasComboBox) {
      if (jarsDefault.isSelected()) {
        scObj.setJarsAreDefaultJars(true);
        scObj.setJars(new String[0]);
      } else {
        scObj.setJarsAreDefaultJars(false);
        scObj.setJars(infos);
      }
    } else {
      scObj.setJars(infos);
    }
  }

  public void setFrame(Frame frame) {
    this.mainFrame = frame;
  }

  /**
   * Does nothing; the loader can only be set through the constructor.
   */
  public void setLoader(ClassLoader loader) {
  }

  public ErrorReportObject getErrorObject() {
    return error;
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appInfo = appProvider;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appInfo;
  }

  /**
   * Reads the checkbox even when it is not shown, so for a non-interface descriptor this returns
   * the last value it held.
   */
  public boolean isDefaultJars() {
    return jarsDefault.isSelected();
  }
}
