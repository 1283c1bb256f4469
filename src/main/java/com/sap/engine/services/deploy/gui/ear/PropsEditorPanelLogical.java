/*
 * Edits the list of JDBC data source descriptors held by an EAR descriptor. setDescriptor copies
 * the descriptors into jdbcVector and shows them in dsList; selecting an entry fills the form
 * through initFields, and the add or modify action reads the form back through
 * getJDBCDescriptorFromGui and either appends it or replaces the entry with the same data source
 * name. commitChange writes jdbcVector back into the EAR descriptor. Typing in nameField selects
 * the matching list entry. Two flags, selectWithMouse and setText, let the document listener and
 * the list selection listener drive each other without looping or overwriting what the user typed.
 */
package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.dbpool.deploy.DSAliasProperties;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.services.deploy.gui.SFileChooser;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class PropsEditorPanelLogical extends PropsEditorPanel {
  protected static final String[] ADD_DRIVER_LABELS = {
    "DB driver:"
  };
  protected int madeFrom = 3;

  protected Hashtable datasources, dbInitStatements, drivers, libraries, libNodes;
  protected DataSourceManager dsManager;

  private SFileChooser sfc = null;

  /**
   * True while list selections come from the user; checkDisabled sets it false while it selects an
   * entry by name, so valueChanged just loads that entry without asking about uncommitted edits,
   * and initFields and clear leave nameField untouched.
   */
  private boolean selectWithMouse = true;
  /**
   * Set around writes to nameField made by the code itself, so the document listener methods skip
   * checkDisabled and do not react to their own text changes.
   */
  private boolean setText = false;

  /**
   * Working list of descriptors in the same order as the dsList entries: initList builds the list
   * from it, and addPoolAction rebuilds it from the list, so index i refers to the same data
   * source in both.
   */
  private Vector jdbcVector = new Vector();

  /**
   * Array form exchanged with the EAR descriptor; null when there are no data sources.
   */
  protected JDBCDescriptor[] descr;

  /**
   * Descriptor last loaded into the form; valueChanged compares the form against it to find
   * unsaved edits before loading another entry.
   */
  private JDBCDescriptor lastJDBCDescr = null;
  
  private ApplicationInformationProvider appProvider;

  private EARDescriptor earDescr = null;

  public PropsEditorPanelLogical(Frame frame, int madeFromConstant) {
    mainFrame = frame;
    madeFrom = madeFromConstant;

    aliasesPanel.setParentComponent(mainFrame);
    sfc = SFileChooser.getInstance((JFrame)mainFrame);
  }

  /**
   * Add and modify share addPoolAction, which decides between appending and replacing by the data
   * source name in the form. The expiration check box is matched by its source, not by an action
   * command.
   */
  public void actionPerformed(ActionEvent ae) {
    Object src = ae.getSource();

    String actionCmd = ae.getActionCommand();
    if (actionCmd.equals(ADD_POOL_CMD)) {
      addPoolAction();
    } else if (actionCmd.equals(MODIFY_POOL_CMD)) {
      addPoolAction();
    } else if (actionCmd.equals(REMOVE_POOL_CMD)) {
      removePoolAction();
    } else if (actionCmd.equals(CLEAR_POOL_CMD)) {
      clearPoolAction();
    } else if (src == expCheckBox) {
      expAction();
    }
  }

  /**
   * Index -1 means no valid entry is chosen, so the last valid choice is restored; otherwise it is
   * remembered and the matching sub-panel is swapped in. This keeps both combo boxes on a valid
   * item.
   */
  public void itemStateChanged(ItemEvent ie) {
    if (ie.getSource() == jdbcVerComboBox) {
      if (jdbcVerComboBox.getSelectedIndex() == -1) {
        jdbcVerComboBox.setSelectedItem(verCBoxLastSel);
      } else {
        verCBoxLastSel = jdbcVerComboBox.getSelectedItem();
        updateJDBCPanels();
      }
    }
    if (ie.getSource() == cpdsComboBox) {
      if (cpdsComboBox.getSelectedIndex() == -1) {
        cpdsComboBox.setSelectedItem(cpdsCBoxLastSel);
      } else {
        cpdsCBoxLastSel = cpdsComboBox.getSelectedItem();
        updateCPDSPanel();
      }
    }
  }


  /**
   * The two expiration values are read into a descriptor only while the check box is selected, so
   * disabling them here matches what getJDBCDescriptorFromGui will save.
   */
  private void expAction() {
    if (expCheckBox.isSelected()) {
      connLifeField.setEnabled(true);
      runThreadField.setEnabled(true);
    } else {
      connLifeField.setEnabled(false);
      runThreadField.setEnabled(false);
    }
  }

  /**
   * Vector.removeElement drops the first element equal to the selected entry's descriptor; the
   * list is then rebuilt from jdbcVector so both stay in step.
   */
  private void removePoolAction() {
    JDBCDescriptor reference = null;
    if (!dsList.isSelectionEmpty()) {
      reference = ((ListValues)dsList.getSelectedValue()).getJdbcDescr();
      jdbcVector.removeElement(reference);
      initList(jdbcVector);
    }
  }

  private void clearPoolAction() {
    clear();
  }

  /**
   * jdbcVector is rebuilt from the list model first, so its indexes match the entries being
   * searched. If no entry has the form's data source name, the new descriptor is appended;
   * otherwise the break leaves i at the match and that slot is replaced. Example: entries A and B
   * with name B in the form give i = 1, and jdbcVector[1] gets the new descriptor.
   */
  private void addPoolAction() {
    JDBCDescriptor newJDBCDescr = getJDBCDescriptorFromGui();
    ListModel model = dsList.getModel();
    Vector currentValues = new Vector();
    jdbcVector = new Vector();
    int size = model.getSize();
    for (int i = 0; i < size; i++) {
      currentValues.addElement(model.getElementAt(i));
      jdbcVector.add(((ListValues)currentValues.elementAt(i)).getJdbcDescr());
    }

    boolean toAdd = true;
    int i = 0;
    for (i = 0; i < currentValues.size(); i++) {
      if (newJDBCDescr.getDataSourceName().equals(((ListValues)currentValues.elementAt(i)).getJdbcDescr().getDataSourceName())) {
        toAdd = false;
        break;
      }
    }
    if (toAdd) {
      jdbcVector.addElement(newJDBCDescr);
      initList(jdbcVector);
    } else {
      // checkDisabled selects the entry whose name equals the typed name, so the selected value is
      // normally the entry at index i; with no selection nothing is replaced.
      if (!dsList.isSelectionEmpty()) {
        JDBCDescriptor tempJDBC = getJDBCDescriptorFromGui();
        jdbcVector.setElementAt(tempJDBC, i);
        ((ListValues)dsList.getSelectedValue()).setJdbcDescr(tempJDBC);
      }
    }
    // The form is reset after every add or modify, which also disables all four buttons until a
    // name is typed again.
    clear();
  }

  /**
   * Each descriptor is wrapped in a ListValues of type 20; a null vector yields an empty list.
   */
  private void initList(Vector jdbc_descr) {
    Vector newJdbc = new Vector();
    if (jdbc_descr != null) {
      for (int i = 0; i < jdbc_descr.size(); i++) {
        newJdbc.add(new ListValues((JDBCDescriptor)jdbc_descr.elementAt(i), 20));
      }
    }
    dsList.setListData(newJdbc);
  }

  /**
   * Inverse of the ISO_CMD lookup in getJDBCDescriptorFromGui: maps an isolation level to its
   * combo index. A level not found, or a null ISO_CMD, falls back to index 0.
   */
  private int getIsoCmd(int value) {
    if (ISO_CMD != null) {
      for (int i = 0; i < ISO_CMD.length; i++) {
        if (value == ISO_CMD[i]) return i;
      }
      return 0;
    }
    return 0;
  }

  /**
   * A null descriptor leaves the form unchanged. The name is written only for user selections;
   * when the selection came from typing, the field already holds that name.
   */
  private void initFields(JDBCDescriptor jdbc) {
    if (jdbc == null) {
      return;
    }

    if (selectWithMouse) {
      setText = true;
      nameField.setText(jdbc.getDataSourceName());
      setText = false;
    }

    DSAliasProperties[] aliasProps = jdbc.getAliases();
    String[] aliasNames = null;
    // Null aliases are passed on as a null array rather than an empty one.
    if (aliasProps != null) {
      aliasNames = new String[aliasProps.length];
      for (int i = 0; i < aliasProps.length; i++) {
        aliasNames[i] = aliasProps[i].getAliasName();
      }
    }
    aliasesPanel.initList(aliasNames);
    driverTextField.setText(jdbc.getDriverName());
    initConnField.setValue(jdbc.getInitConnections());
    maxConnField.setValue(jdbc.getMaxConnections());
    isolation.setSelectedIndex(getIsoCmd(jdbc.getIsolationLevel()));
    ttwConnField.setValue(jdbc.getMaxTimeToWaitConn());
    // Both values zero means no expiration, so the check box is cleared; any non-zero value turns
    // it on and shows both values.
    if (jdbc.getConnLifetime() == 0 && jdbc.getRunCleanupThread() == 0) {
      expCheckBox.setSelected(false);
      connLifeField.setValue(0);
      runThreadField.setValue(0);
    } else {
      expCheckBox.setSelected(true);
      connLifeField.setValue(jdbc.getConnLifetime());
      runThreadField.setValue(jdbc.getRunCleanupThread());
    }
    // Any SQL engine other than the open or native command, including null, selects the vendor
    // button.
    if (OPEN_SQL_CMD.equals(jdbc.getSQLEngine())) {
      openSQLButton.setSelected(true);
      nativeSQLButton.setSelected(false);
      vendorSQLButton.setSelected(false);
    } else if (NATIVE_SQL_CMD.equals(jdbc.getSQLEngine())) {
      openSQLButton.setSelected(false);
      nativeSQLButton.setSelected(true);
      vendorSQLButton.setSelected(false);
    } else {
      openSQLButton.setSelected(false);
      nativeSQLButton.setSelected(false);
      vendorSQLButton.setSelected(true);
    }


    // Index 0 holds the old-style driver fields (user, password, URL, driver class) and index 1
    // the newer factory and data source class names; when the index changes, itemStateChanged
    // swaps in the matching panel.
    if (!jdbc.isNewDriver()) {
      jdbcVerComboBox.setSelectedIndex(0);
      userField.setText(jdbc.getUsername());
      passField.setText(jdbc.getPassword());
      urlField.setText(jdbc.getURL());
      driverField.setText(jdbc.getDriverClassName());
      propertyEditor.initProperties(jdbc.getProps1x());
    } else {
      jdbcVerComboBox.setSelectedIndex(1);
      factoryField.setText(jdbc.getObjectFactory());
      cpdsNameField.setText(jdbc.getCPDSClassName());
      xadsNameField.setText(jdbc.getXADSClassName());
      if (jdbc.isXADS()) {
        cpdsComboBox.setSelectedItem(XADataSource);
      } else {
        cpdsComboBox.setSelectedItem(ConnectionPoolDataSource);
      }
      propertyEditor.initProperties(jdbc.getProps20());
    }

  }

  /**
   * Builds a new descriptor from the form each call. Only the fields of the selected driver
   * version are filled, and the expiration values only when the check box is selected.
   */
  private JDBCDescriptor getJDBCDescriptorFromGui() {
    JDBCDescriptor descr = new JDBCDescriptor();
    descr.setDataSourceName(nameField.getText());
    String[] aliases = aliasesPanel.getListDataArray();
    // A null alias list is replaced by an empty array before conversion, with the data source name
    // passed along to each alias.
    descr.setAliases(XMLUtils.convertStringArrayToPropertiesArray((aliases == null)?new String[0]:aliases, descr.getDataSourceName()));
    descr.setDriverName(driverTextField.getText());
    descr.setInitConnections(initConnField.getValue());
    descr.setMaxConnections(maxConnField.getValue());
    // The combo index is used directly as a position in ISO_CMD, mirroring getIsoCmd.
    descr.setIsolationLevel(ISO_CMD[isolation.getSelectedIndex()]);
    descr.setMaxTimeToWaitConn(ttwConnField.getValue());
    if (expCheckBox.isSelected()) {
      descr.setConnLifetime(connLifeField.getValue());
      descr.setRunCleanupThread(runThreadField.getValue());
    }

    if (openSQLButton.isSelected()) {
      descr.setSQLEngine(OPEN_SQL_CMD);
    } else if (nativeSQLButton.isSelected()) {
      descr.setSQLEngine(NATIVE_SQL_CMD);
    } else {
      descr.setSQLEngine(VENDOR_SQL_CMD);
    }

    int jdbcIndex = jdbcVerComboBox.getSelectedIndex();
    if (jdbcIndex == 0) {
      descr.setNewDriver(false);
      descr.setUsername(userField.getText());
      descr.setPassword(new String(passField.getPassword()));
      descr.setURL(urlField.getText());
      descr.setDriverClassName(driverField.getText());
      descr.setProps1x(propertyEditor.getProps());
    }
    if (jdbcIndex == 1) {
      descr.setNewDriver(true);
      descr.setObjectFactory(factoryField.getText());
      descr.setCPDSClassName(cpdsNameField.getText());
      descr.setXADSClassName(xadsNameField.getText());
      // With no item selected the data source is treated as XA.
      descr.setXADS((cpdsComboBox.getSelectedItem() != null)?
	(cpdsComboBox.getSelectedItem().equals(XADataSource)):true);
      descr.setProps20(propertyEditor.getProps());
    }
    return descr;
  }


  /**
   * All three document events route to checkDisabled, except while setText marks a change made by
   * the code.
   */
  public void changedUpdate(DocumentEvent e) {
    if (!setText) {
      checkDisabled();
    }
  }

  public void insertUpdate(DocumentEvent e) {
    if (!setText) {
      checkDisabled();
    }
  }

  public void removeUpdate(DocumentEvent e) {
    if (!setText) {
      checkDisabled();
    }
  }

  /**
   * A blank name resets the form. Otherwise the entry with exactly the trimmed name is selected,
   * or the selection is cleared if none matches. Example: entries A and B, typing B selects B,
   * enabling modify and remove and disabling add.
   */
  private void checkDisabled() {
    String refName = nameField.getText().trim();
    if (refName.equals("")) {
      clear();
      return;
    };
    selectWithMouse = false;
    Vector currentValues = new Vector();
    ListModel model = dsList.getModel();
    for (int i = 0, size = model.getSize(); i < size; i++) {
      currentValues.addElement(model.getElementAt(i));
    }
    boolean toAdd = true;
    for (int i = 0; i < currentValues.size(); i++) {
      if (refName.equals(((ListValues)currentValues.elementAt(i)).
          getJdbcDescr().getDataSourceName())) {
        toAdd = false;
        selectElementByName(i, currentValues);
        break;
      }
    }
    if (toAdd) {
      if (!dsList.isSelectionEmpty()) {
        dsList.clearSelection();
      }
    }
    // Runs after the selection change so its button state wins over what valueChanged and clear
    // set during it.
    setButtonsEnabled(toAdd);
    selectWithMouse = true;
  }

  private void selectElementByName(int i, Vector currentValues) {
    dsList.setSelectedValue(currentValues.elementAt(i), true);
  }

  /**
   * A blank name disables all four buttons; a new name allows add and clear; an existing name
   * allows modify, clear and remove.
   */
  private void setButtonsEnabled(boolean toAdd) {
    if (nameField.getText().trim().length() != 0) {
      if (toAdd) {
        addPoolBtn.setEnabled(true);
        changePoolBtn.setEnabled(false);
        clearPoolBtn.setEnabled(true);
        removePoolBtn.setEnabled(false);
      } else {
        addPoolBtn.setEnabled(false);
        changePoolBtn.setEnabled(true);
        clearPoolBtn.setEnabled(true);
        removePoolBtn.setEnabled(true);
      }
    } else {
      addPoolBtn.setEnabled(false);
      changePoolBtn.setEnabled(false);
      clearPoolBtn.setEnabled(false);
      removePoolBtn.setEnabled(false);
    }
  }

  private void updateJDBCPanels() {
    int index = jdbcVerComboBox.getSelectedIndex();
    if (index == 0) {
      addJDBCPanel1x();
    } else if (index == 1) {
      addJDBCPanel20();
    }
  }

  /**
   * Index 0 shows the connection pool data source panel; every other index shows the XA panel.
   */
  private void updateCPDSPanel() {
    int index = cpdsComboBox.getSelectedIndex();
    if (index == 0) {
      addCPDSPanel();
    } else if (index == 1) {
      addXADSPanel();
    } else {
      addXADSPanel();
    }
  }

  public void valueChanged(ListSelectionEvent tse) {
    
    changePoolBtn.setEnabled(true);
    clearPoolBtn.setEnabled(true);
    removePoolBtn.setEnabled(true);

    // Selections made by checkDisabled load the entry, or clear the form when nothing is selected,
    // and skip the commit prompt.
    if (!selectWithMouse) {
      if (dsList.getSelectedValue() != null) {
        lastJDBCDescr = ((ListValues)dsList.getSelectedValue()).getJdbcDescr();
        initFields(lastJDBCDescr);
      } else {
        clear();
      }
      return;
    }

    if (!dsList.isSelectionEmpty()) {
      JDBCDescriptor tempJDBC = new JDBCDescriptor();
      if (lastJDBCDescr == null) {
        lastJDBCDescr = ((ListValues)dsList.getSelectedValue()).getJdbcDescr();
        initFields(lastJDBCDescr);
      } else if (lastJDBCDescr != null && lastJDBCDescr.getDataSourceName().
                                          equals(nameField.getText())) {
        tempJDBC = getJDBCDescriptorFromGui();
        if (!lastJDBCDescr.equals(tempJDBC)) {
          Object[] options = {
            GuiSettings.getResourceString("YesOption", "Yes"),
            GuiSettings.getResourceString("NoOption", "No")};
          // showOptionDialog returns the index of the chosen option, so Yes at index 0 equals
          // YES_OPTION; closing the dialog returns -1 and counts as No.
          int result = JOptionPane.showOptionDialog(mainFrame,
	      new StringBuffer(GuiSettings.getResourceString("AppDataSourceChangesMsg", "The JDBC descriptor"))
               .append(" ").append(lastJDBCDescr.getDataSourceName()).append(" ")
               .append(GuiSettings.getResourceString("CommitChangesMsg", "has changed. Do you want to commit these changes?")).toString(),
              "Warning",
              JOptionPane.DEFAULT_OPTION,
              JOptionPane.WARNING_MESSAGE,
              null, options, options[0]);
          if (result == JOptionPane.YES_OPTION) {
            lastJDBCDescr = getJDBCDescriptorFromGui();
            JDBCDescriptor temp = null;
            for (int i = 0; i < jdbcVector.size(); i++) {
              temp = ((JDBCDescriptor)jdbcVector.elementAt(i));
              // The edited descriptor replaces the jdbcVector slot with the same data source name,
              // and the matching list entry is set to type 20.
              if (temp.getDataSourceName().equals(lastJDBCDescr.getDataSourceName())) {
                ((ListValues)dsList.getModel().getElementAt(i)).setType(20);
                jdbcVector.setElementAt(lastJDBCDescr, i);
                break;
              }
            }
          }
        }
      }
      // Whatever the answer, the newly selected entry is then loaded into the form.
      lastJDBCDescr = ((ListValues)dsList.getSelectedValue()).getJdbcDescr();
      initFields((lastJDBCDescr));
    } else {
      clear();
    }
  }

  public void init(int madeFromConstant) {
    madeFrom = madeFromConstant;
  }

  /**
   * Resets the form to defaults: 25 maximum connections, 60 for the wait time, open SQL, the first
   * driver version and the first data source type. The name is cleared only for user actions, so
   * text being typed is kept.
   */
  public void clear() {
    if (selectWithMouse) {
      setText = true;
      nameField.setText("");
      setText = false;
    }
    
    aliasesPanel.initList(new String[0]);
    driverTextField.setText(null);
    initConnField.setValue(0);
    maxConnField.setValue(25);
    isolation.setSelectedIndex(0);
    ttwConnField.setValue(60);
    expCheckBox.setSelected(false);
    connLifeField.setValue(0);
    connLifeField.setEnabled(false);
    runThreadField.setValue(0);
    runThreadField.setEnabled(false);
    openSQLButton.setSelected(true);
    nativeSQLButton.setSelected(false);
    vendorSQLButton.setSelected(false);
    jdbcVerComboBox.setSelectedIndex(0);
    userField.setText(null);
    passField.setText(null);
    urlField.setText(null);
    driverField.setText(null);
    propertyEditor.initProperties(null);
    factoryField.setText(null);
    cpdsNameField.setText(null);
    xadsNameField.setText(null);
    cpdsComboBox.setSelectedIndex(0);
    propertyEditor.initProperties(null);
    
    dsList.clearSelection();

    addPoolBtn.setEnabled(false);
    changePoolBtn.setEnabled(false);
    clearPoolBtn.setEnabled(false);
    removePoolBtn.setEnabled(false);
  }

  /**
   * Returns 0 in every case; no validation is done here.
   */
  public int isCorrect() {
    return 0;
  }

  /**
   * Only entries in jdbcVector are written; form edits not yet added or committed are left out. An
   * empty vector gives null.
   */
  public void commitChange() {
    if (jdbcVector.size() > 0) {
      descr = new JDBCDescriptor[jdbcVector.size()];
      jdbcVector.copyInto(descr);
    } else {
      descr = null;
    }
    if (earDescr != null) {
      earDescr.setJdbcDescr(descr);
    }
  }

  public void setLoader(ClassLoader loader) {
    // not used
  }

  /**
   * Returns a new, empty report object on each call.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public void proccessErrors(ErrorReportObject errObj) {
    // not used
  }  
  
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider; 
  } 

  public ApplicationInformationProvider getApplicationInformationProvider() {
      return appProvider; 
  } 

  /**
   * The form is cleared and lastJDBCDescr reset before loading, so the next selection never
   * prompts to commit edits of a descriptor from the previous EAR. A null EAR descriptor or array
   * yields an empty list.
   */
  public void setDescriptor(EARDescriptor earDescr) {
    this.earDescr = earDescr;
    clear();
    lastJDBCDescr = null;
    jdbcVector = new Vector();
    if (earDescr != null) {
      descr = earDescr.getJdbcDescr();
    } else { 
      descr = null;
    }
    if (descr != null) {
      for (int i = 0; i < descr.length; i++) {
        jdbcVector.add(descr[i]);
      }
    } 
    initList(jdbcVector);
  }
}
