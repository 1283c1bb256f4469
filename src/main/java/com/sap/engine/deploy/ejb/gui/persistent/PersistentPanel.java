/*
 * Edits the persistence settings of a CMP entity bean descriptor: its table name, the read-only
 * and select-for-update flags, the unknown primary key interval, the field mappings and, in a
 * second tab, its finder descriptors. setDescriptor clears the widgets and fills them from the
 * descriptor, and commitChange writes the widget values back into that same descriptor object.
 * Finder descriptors are handled by the nested FinderDescriptorPanel, which the loader, provider,
 * clear, check and commit calls are passed on to.
 */
package com.sap.engine.deploy.ejb.gui.persistent;

import com.sap.engine.deploy.ejb.gui.persistent.model.DependentValueCellEditor;
import com.sap.engine.deploy.ejb.gui.persistent.model.FieldMappingTableModel;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.gui.common.DescriptorPanel;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

public class PersistentPanel extends DescriptorPanel implements ItemListener {

  private JLabel tableNameLabel = new JLabel();
  private JTextField tableNameTextField = new JTextField();

  /**
   * The label and text field for the unknown primary key interval start outside the layout;
   * initUnknownPKFields adds them only when the current descriptor has an unknown primary key.
   */
  private JLabel uPKIntevalLabel = new JLabel();
  private JTextField uPKIntervalTextField = new JTextField();

  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  private JCheckBox readOnlyCheckBox = new JCheckBox();

  private JCheckBox selectForUpdate = new JCheckBox();

  private JTabbedPane theTabbedPane = new JTabbedPane();

  private JPanel fieldMappingPanel = new JPanel();
  private JScrollPane tableScrollPane = new JScrollPane();
  private FinderDescriptorPanel finderDescriptorPanel;

  private FieldMappingTableModel model = new FieldMappingTableModel();
  private JTable fieldMapTable = new JTable(model);

  private CMPEntityDescriptor descriptor = null;
  /**
   * Holds the primary key fields first and the other CMP fields after them, and is replaced by the
   * model's result on commit.
   */
  private PersistentField[] fields = null;
  private int madeFrom;
  private ApplicationInformationProvider appProvider;

  public PersistentPanel(Frame frame, int madeFromValue) {
    madeFrom = madeFromValue;
    // Must be built before init(), because init() calls its init and places it in the tabbed pane.
    finderDescriptorPanel = new FinderDescriptorPanel(frame, madeFrom);
    setFrame(frame);
    // Init failures are reported in a dialog and not rethrown, so the panel can still be shown
    // with only part of its layout built.
    try {
      init();
    } catch (Exception ex) {
     JOptionPane.showMessageDialog(this,"Visualization of panels cannot be initialized properly\nReason: " + ex.toString() + "\nRestart of the tool is recommended.\n We are sorry for the inconvenience.", "Error in visualization", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void init() throws Exception {
    finderDescriptorPanel.init(madeFrom);
    initTexts();
    initTable();
    initTabbedPane();
    setLayout(gridBagLayout1);
    // Grid rows 1, 4 and 5 are used here; row 2 is left for the unknown primary key widgets that
    // initUnknownPKFields adds later.
    this.add(tableNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(tableNameTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    this.add(readOnlyCheckBox, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(selectForUpdate, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.add(theTabbedPane, new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    // Listeners are registered after layout; itemStateChanged keeps the two check boxes from being
    // selected at the same time.
    readOnlyCheckBox.addItemListener(this);
    selectForUpdate.addItemListener(this);
  }

  private void initTexts() throws Exception {
    tableNameLabel.setText(LocaleSettings.getInstance("EJB").getResourceString("EJB_Table_Name","Table Name:"));
    uPKIntevalLabel.setText(LocaleSettings.getInstance("EJB").getResourceString("UNPK_Interval","Unknown PK Interval:"));
    readOnlyCheckBox.setText(LocaleSettings.getInstance("EJB").getResourceString("Reed_Only_Bean","Read Only"));
    selectForUpdate.setText(LocaleSettings.getInstance("EJB").getResourceString("Select_for_update","Select For Update"));
  }

  private void initTabbedPane() throws Exception {
    tableScrollPane.getViewport().add(fieldMapTable);
    fieldMappingPanel.add(tableScrollPane);
    theTabbedPane.add(tableScrollPane,LocaleSettings.getInstance("EJB").getResourceString("Field_Mapping","Field Mapping"));
    theTabbedPane.add(finderDescriptorPanel,LocaleSettings.getInstance("EJB").getResourceString("Finder_Descriptors","Finder Descriptors"));
  }

  private void initTable() throws Exception {
    // A single mappings panel is shared, serving both as the model's button panel and as the cell
    // editor's component.
    DependentValueMappingsPanel panel = new DependentValueMappingsPanel(mainFrame);
    model.setButtonPanel(panel);
    DependentValueCellEditor editor = new DependentValueCellEditor(mainFrame);
    editor.setEditorComponent(panel);
    // The Class object is looked up once and cached in the static field, then used as the column
    // class whose cells get the dependent value editor.
    fieldMapTable.setDefaultEditor((dependentValueMappingsPanelClass == null) ?
      dependentValueMappingsPanelClass = classForName("com.sap.engine.deploy.ejb.gui.persistent.DependentValueMappingsPanel") :
      dependentValueMappingsPanelClass, editor);
  }

  /**
   * Removing first lets this run on every setDescriptor without adding the widgets twice; requires
   * a non-null descriptor, and validate relays out the changed components.
   */
  private void initUnknownPKFields() {
    this.remove(uPKIntevalLabel);
    this.remove(uPKIntervalTextField);
    if (descriptor.isUnknownPK()) {
      this.add(uPKIntevalLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
              ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
      this.add(uPKIntervalTextField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    }
    repaint();
    validate();
  }

  public void setDescriptor(Descriptor descr) {
    // clear runs before descriptor is reassigned, so it checks the previous descriptor's unknown
    // primary key flag.
    clear();
    finderDescriptorPanel.setFinderDescriptors(((CMPEntityDescriptor)descr).getFinderDescriptors());
    descriptor = (CMPEntityDescriptor) descr;
    fields = descriptor.getCmpFields();
    PersistentField temp[] = descriptor.getPKCmpFields();
    // Merging example: 2 primary key fields and 3 CMP fields give 5 entries, indices 0-1 primary
    // key and 2-4 CMP. If the primary key array is null, the CMP array is used as is; if both are
    // null, fields stays null.
    if (fields == null && temp != null) fields = temp;
    else if (fields != null && temp != null) {
      PersistentField temp2[] = new PersistentField[fields.length + temp.length];
      System.arraycopy(temp, 0, temp2, 0, temp.length);
      System.arraycopy(fields, 0, temp2, temp.length, fields.length);
      fields = temp2;
    }
    tableNameTextField.setText(descriptor.getTableName());
    if (descriptor.isUnknownPK()) uPKIntervalTextField.setText(String.valueOf(descriptor.getUnknownPKInterval()));
    // Only one box is set from the descriptor; the other keeps the false value that clear set.
    if(descriptor.isReadOnly()) {
      readOnlyCheckBox.setSelected(descriptor.isReadOnly());
    } else {
      selectForUpdate.setSelected(descriptor.useSelectForUpdate());
    }
    model.setFields(fields);
    initUnknownPKFields();
  }

  public Descriptor getDescriptor()
  {
    return descriptor;
  }

  public void init(int madeFromConstant) {

  }

  public void clear() {
      fields = new PersistentField[0];
      readOnlyCheckBox.setSelected(false);
      selectForUpdate.setSelected(false);
      tableNameTextField.setText("");
      if (descriptor != null && descriptor.isUnknownPK()) uPKIntervalTextField.setText("");
      finderDescriptorPanel.clear();
  }

  /**
   * Returns the highest status reported, with 0 meaning no problem; only the finder panel
   * contributes here.
   */
  public int isCorrect() {
    int isOK = 0;
    int temp;
    temp = finderDescriptorPanel.isCorrect();
    if (temp > isOK) isOK = temp;
    return isOK;
  }

  public void commitChange()
  {
    // An open cell edit is stopped first so the value being typed reaches the model before
    // applayChanges reads it.
    if (this.fieldMapTable.getCellEditor() != null) {
       this.fieldMapTable.getCellEditor().stopCellEditing();
       this.fieldMapTable.editingStopped(new ChangeEvent(this.fieldMapTable));
    }

    if (descriptor != null) {
      descriptor.setTableName(tableNameTextField.getText());
      descriptor.setReadOnly(readOnlyCheckBox.isSelected());
      descriptor.setSelectForUpdate(selectForUpdate.isSelected());
      fields = model.applayChanges();
      if (descriptor.isUnknownPK()) {
        // If the text is not a number, for example empty or "abc", the interval is set to 100.
        int value = 100;
        try {
          value = Integer.parseInt(uPKIntervalTextField.getText());
        } catch(NumberFormatException nfe) {
          value = 100;
        }
        descriptor.setUnknownPKInterval(value);
      }
    }
    // The finder panel is committed even when no descriptor is set; its finders are copied only
    // when one is.
    finderDescriptorPanel.commitChange();
    if (descriptor != null) {
      descriptor.setFinderDescriptors(finderDescriptorPanel.getFinders());
    }
  }

  public void setLoader(ClassLoader classLoader) {
    finderDescriptorPanel.setLoader(classLoader);
  }

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
    finderDescriptorPanel.setApplicationInformationProvider(appProvider);
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * Selecting one box clears the other; deselecting changes nothing. The event fired by clearing
   * the other box finds it deselected, so there is no loop.
   */
  public void itemStateChanged(ItemEvent e) {
    Object src = e.getSource();
    if (src == readOnlyCheckBox && readOnlyCheckBox.isSelected()) selectForUpdate.setSelected(false);
    else if (src == selectForUpdate && selectForUpdate.isSelected()) readOnlyCheckBox.setSelected(false);
  }

	static Class dependentValueMappingsPanelClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked error so the lookup can be used
   * inside an expression.
   */
  static Class classForName(String className) {
	  try {
		  return Class.forName(className);
	  } catch (ClassNotFoundException e) {
		  throw new NoClassDefFoundError(e.getMessage());
	  }
  }
}
