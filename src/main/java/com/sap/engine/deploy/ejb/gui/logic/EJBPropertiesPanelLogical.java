/*
 * Drives the panel that edits an enterprise bean's deployment settings: a list of free-form
 * name/value properties plus fields specific to the bean type. A caller loads a bean through one
 * of the set...Props methods. Each one selects the panel layout for the bean type, resets state,
 * fills the text fields and copies the given Properties into the list model. While the user edits,
 * the action, document and list-selection listeners keep the name field, the list selection and
 * the buttons in step. commitChange then rebuilds props from the list and parses the type's text
 * fields back into the int fields, which the getters report.
 */
package com.sap.engine.deploy.ejb.gui.logic;

import com.sap.engine.deploy.ejb.gui.visual.EJBPropertiesPanel;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

public class EJBPropertiesPanelLogical extends EJBPropertiesPanel {

  private Properties props = null;
  /**
   * In these int settings, -1 means "not set". Each getter replaces a negative value with 0 and
   * stores it, so after a get the field holds 0 instead of -1.
   */
  private int passiveTimeout = -1;
  private int lrulimit = -1;
  private boolean keepsOpenResources = false;
  private boolean usePassivation = false;
  private int sessionTimeout = -1;
  private int unknownPkInterval = -1;
  private int initialCacheSize = -1;
  /**
   * Set by adding or removing a list entry and cleared only by reset(). Modifying an entry's value
   * leaves it unchanged.
   */
  private boolean changed = false;
  private int correct = 0;
  private ApplicationInformationProvider appProvider;

  public EJBPropertiesPanelLogical(Frame mainFrame, int madeFrom) {
    super();
    this.mainFrame = mainFrame;
    init(madeFrom);
  }

  /**
   * Rebuilds the list model from props and keeps a reference to the same object. Null or empty
   * keys are skipped. Entries appear in the Hashtable's key enumeration order, not in insertion
   * order.
   */
  private void setProperties(Properties props) {
    this.model.removeAllElements();
    this.props = props;
    if (props == null) return;
    Enumeration enumeration = props.keys();
    ListValues value = null;
    String name = "";
    while (enumeration.hasMoreElements()) {
      name = (String) enumeration.nextElement();
      if (name == null || name.equals("")) continue;
      value = new ListValues(name, 25);
      value.setPropertyValue(props.getProperty(name));
      this.model.addElement(value);
    }
  }

  public Properties getProperties() {
    return props;
  }

  public int getSessionTimeout() {
    if (sessionTimeout < 0 ) sessionTimeout = 0;
    return sessionTimeout;
  }

  public int getInitialCacheSize() {
    if (initialCacheSize < 0) initialCacheSize = 0;
    return initialCacheSize;
  }

  public boolean isKeepsOpenResources() {
    return keepsOpenResources;
  }

  public int getLrulimit() {
    if (lrulimit < 0) lrulimit = 0;
    return lrulimit;
  }

  public int getPassiveTimeout() {
    if (passiveTimeout < 0) passiveTimeout = 0;
    return passiveTimeout;
  }

  public int getUnknownPkInterval() {
    if (unknownPkInterval < 0) unknownPkInterval = 0;
    return unknownPkInterval;
  }

  public boolean usePassivation() {
    return usePassivation;
  }

  /**
   * Moves DestinationName and ConnectionFactoryName into their own text fields and removes them
   * from the caller's Properties object, so they are not listed as ordinary properties.
   * commitMessage adds them back.
   */
  public void setMessageDrivenBeanProps(Properties prop) {
    setMessageBeanType();
    if (prop != null) {
      destinationNameField.setText(prop.getProperty("DestinationName"));
      prop.remove("DestinationName");
      connectionFactoryNameField.setText(prop.getProperty("ConnectionFactoryName"));
      prop.remove("ConnectionFactoryName");
    }
    setProperties(prop);
  }

  /**
   * A negative timeout leaves the text field as clear() left it, but it is still stored, so
   * getSessionTimeout reports 0 for it.
   */
  public void setStatelessBeanProps(int timeout, Properties prop) {
    setSessionBeanType(false);
    clear();
    if (timeout >= 0) sessionTimeoutField.setText(String.valueOf(timeout));
    sessionTimeout = timeout;
    setProperties(prop);
  }

  public void setStatefullBeanProps(int sesTimeout,
                                    boolean keepsOpenResources,
                                    Properties prop) {
    setSessionBeanType(true);
    clear();
    sessionTimeout = sesTimeout;
    if (sesTimeout >= 0) sessionTimeoutField.setText(String.valueOf(sesTimeout));
    this.keepsOpenResources = keepsOpenResources;
    // Both branches set usePassivation to false and select the matching radio button.
    if (keepsOpenResources) keepsOpenResourceAction();
    else noneAction();
    setProperties(prop);
  }

  public void setStatefullBeanProps(int sesTimeout,
                                    int passiveTimeout,
                                    int lrulimit,
                                    Properties prop) {
    setSessionBeanType(true);
    clear();
    sessionTimeout = sesTimeout;
    if (sesTimeout >= 0) sessionTimeoutField.setText(String.valueOf(sesTimeout));
    this.passiveTimeout = passiveTimeout;
    this.lrulimit = lrulimit;
    // passivationAction blanks both fields. It must therefore run before the two values are
    // written, or they would be erased.
    passivationAction();
    if (passiveTimeout >= 0) this.passiveTimeoutField.setText(String.valueOf(passiveTimeout));
    if (lrulimit >= 0) this.lrulimitField.setText(String.valueOf(lrulimit));
    setProperties(prop);
  }

  public void setEntityBeanProps(Properties prop) {
    setEntityBeanType(false);
    clear();
    setProperties(prop);
  }

  public void setCMPEntityBeanProps(int unPK,
                                    int casheSize,
                                    Properties prop) {
    setEntityBeanType(true);
    clear();
    this.unknownPkInterval = unPK;
    if (unknownPkInterval >= 0) this.unknownPKIntervalField.setText(String.valueOf(unPK));
    this.initialCacheSize = casheSize;
    if (casheSize >= 0) this.initialCacheSizeField.setText(String.valueOf(casheSize));
    setProperties(prop);
  }

  public boolean isChanged() {
    return changed;
  }

  /**
   * Resets the bean settings to "not set" and empties the list. usePassivation and changed are
   * left as they were.
   */
  public void clear() {
      clearFields();
      clearBeanTypePanels();
      model.removeAllElements();
      this.props = null;
      this.initialCacheSize = -1;
      this.sessionTimeout = -1;
      this.passiveTimeout = -1;
      this.lrulimit = -1;
      keepsOpenResources = false;
      this.unknownPkInterval = -1;
  }

  public int isCorrect() {
    return correct;
  }

  /**
   * Replaces props with a fresh Properties object built from the current list model, so entries
   * removed in the panel vanish and the earlier object is no longer referenced.
   */
  public void commitChange() {

    Enumeration enumeration = model.elements();
    ListValues elem = null;
    props = new Properties();
    while (enumeration.hasMoreElements()) {
      elem = (ListValues) enumeration.nextElement();
      props.put(elem.getName(), elem.getPropertyValue());
    }

    // 0/1: session beans, 2: entity bean (nothing extra), 3: CMP entity bean, 4: message driven bean
    if (type == 0 || type == 1)
      commitSession();
    else if (type == 2) {
    }
    else if (type == 3)
      commitCMPEnity();
    else if (type == 4)
      commitMessage();

  }

  /**
   * props was just rebuilt by commitChange, so the two message-driven keys are added next to the
   * listed properties.
   */
  private void commitMessage() {
    if (props == null) props = new Properties();
    props.put("DestinationName", this.destinationNameField.getText());
    props.put("ConnectionFactoryName", this.connectionFactoryNameField.getText());
  }

  /**
   * Text that does not parse, or parses to a negative number, becomes -1. For example, "30" gives
   * 30, "-5" gives -1, and "abc" or " 30" (Integer.valueOf does not trim) give -1.
   */
  private void commitCMPEnity() {
    try {    
      unknownPkInterval = Integer.valueOf(unknownPKIntervalField.getText()).intValue();
      if (unknownPkInterval < 0) unknownPkInterval = -1;
    } catch(NumberFormatException nfe) {
      unknownPkInterval = -1;
    }
    try {         
      initialCacheSize = Integer.valueOf(initialCacheSizeField.getText()).intValue();
      if (initialCacheSize < 0) initialCacheSize = -1;
    } catch(NumberFormatException nfe) {
      initialCacheSize = -1;
    }
  }

  /**
   * Parses the session timeout the same way as the CMP fields. For a stateful bean (type 1), the
   * passivation values are re-read only while the passivation radio is selected; otherwise they
   * keep their earlier values. If both passivation values end up unset, passivation is switched
   * off even though that radio stays selected.
   */
  private void commitSession() {
    try {         
      sessionTimeout = Integer.valueOf(sessionTimeoutField.getText()).intValue();
      if (sessionTimeout < 0) sessionTimeout = -1;
    } catch(NumberFormatException nfe) {
      sessionTimeout = -1;
    }
    // stateful session bean
    if (type == 1) {
      keepsOpenResources = keepsOpenResourceRadio.isSelected();
      if (passivationRadio.isSelected()) {
        try {
          passiveTimeout = Integer.valueOf(passiveTimeoutField.getText()).intValue();
          if (passiveTimeout < 0) passiveTimeout = -1;
        } catch(NumberFormatException nfe) {
          passiveTimeout = -1;
        }
        try {
          lrulimit = Integer.valueOf(lrulimitField.getText()).intValue();
          if (lrulimit < 0) lrulimit = -1;
        } catch(NumberFormatException nfe) {
          lrulimit = -1;
        }
        if (passiveTimeout == -1 && lrulimit == -1) {
          usePassivation = false;
        }
      }
    }
  }

  public void setLoader(ClassLoader loader) {
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    nameTextField.getText().trim();

    if (cmd.equals("ADD_CMD"))
      addAction();
    else if (cmd.equals("REMOVE_CMD"))
      removeAction(propetiesList.getSelectedValue());
    else if (cmd.equals("MODIFY_CMD"))
      modifyAction();
    else if (cmd.equals("CLEAR_CMD"))
      clearAction();
    else if (cmd.equals("NONE_CMD"))
      noneAction();
    else if (cmd.equals("PASSIVATION_CMD"))
      passivationAction();
    else if (cmd.equals("KEEPSONRESOURCE_CMD"))
      keepsOpenResourceAction();

  }

  private void clearAction() {
    if (!propetiesList.isSelectionEmpty()) propetiesList.clearSelection();
    clearFields();
  }

  /**
   * Adds the typed name exactly as entered, without trimming, while findProperty compares trimmed
   * stored names. The entry is added to the model directly, even if an entry with the same name is
   * already listed.
   */
  private void addAction() {
    ListValues value = new ListValues(nameTextField.getText(), 25);
    value.setPropertyValue(valueTextField.getText());
    model.addElement(value);
    changed = true;
    clearFields();
  }

  /**
   * Expects a list selection, because getSelectedValue returns null when none exists. It does not
   * set changed.
   */
  private void modifyAction() {
    ListValues value = (ListValues) propetiesList.getSelectedValue();
    value.setPropertyValue(valueTextField.getText());
    clearAction();
  }

  private void removeAction(Object value) {
    clearFields();
    model.removeElement(value);
    changed = true;
  }

  /**
   * The three radio handlers blank both passivation fields. Only passivationAction enables them.
   */
  private void keepsOpenResourceAction() {
    this.passiveTimeoutField.setText("");
    this.passiveTimeoutField.setEnabled(false);
    this.lrulimitField.setText("");
    this.lrulimitField.setEnabled(false);
    this.keepsOpenResourceRadio.setSelected(true);
    keepsOpenResources = true;
    usePassivation = false;
  }

  private void passivationAction() {
    this.passiveTimeoutField.setText("");
    this.passiveTimeoutField.setEnabled(true);
    this.lrulimitField.setText("");
    this.lrulimitField.setEnabled(true);
    this.passivationRadio.setSelected(true);
    usePassivation = true;
  }

  private void noneAction() {
    this.passiveTimeoutField.setText("");
    this.passiveTimeoutField.setEnabled(false);
    this.lrulimitField.setText("");
    this.lrulimitField.setEnabled(false);
    this.noneRadio.setSelected(true);
    usePassivation = false;
  }

  /**
   * setText is true only while show() writes the name field itself, so that write does not trigger
   * manageEnableing and re-select the list.
   */
  public void insertUpdate(DocumentEvent e) {
    if (!setText)
      manageEnableing();
  }

  public void removeUpdate(DocumentEvent e) {
    if (!setText)
      manageEnableing();
  }

  public void changedUpdate(DocumentEvent e) {
    if (!setText)
      manageEnableing();
  }

  /**
   * Matches the typed, trimmed name against the list. An existing name is selected, with modify
   * and remove enabled; a new name enables only add. selectWithMouse is false during the selection
   * change, so valueChanged skips checPanel and show() leaves the name field alone. For example,
   * typing "pool" while a "pool" entry is listed selects it, and only its value is copied into the
   * value field.
   */
  private void manageEnableing() {
    String name = nameTextField.getText().trim();
    selectWithMouse = false;
    if (!propetiesList.isSelectionEmpty()) propetiesList.clearSelection();
    if (name.equals("")) {
      clearFields();
    } else {
      ListValues propValue = findProperty(name);
      if (propValue == null) {
        addButton.setEnabled(true);
        modifyButton.setEnabled(false);
        removeButton.setEnabled(false);
      } else {
        propetiesList.setSelectedValue(propValue, true);
        removeButton.setEnabled(true);
        modifyButton.setEnabled(true);
        addButton.setEnabled(false);
      }
      valueTextField.setEnabled(true);
      clearButton.setEnabled(true);
    }
    selectWithMouse = true;
  }

  /**
   * For a selection the user makes (selectWithMouse true), checPanel first offers to save unsaved
   * edits for the name still typed. Only then are the new entry's name and value shown.
   */
  public void valueChanged(ListSelectionEvent e) {
    ListValues temp = null;
    String name = null;
    if (selectWithMouse) checPanel();
    if (!propetiesList.isSelectionEmpty()) {
      clearButton.setEnabled(true);
      modifyButton.setEnabled(true);
      removeButton.setEnabled(true);
      addButton.setEnabled(false);
      show((ListValues) propetiesList.getSelectedValue());
      valueTextField.setEnabled(true);
    }
    else clearFields();
  }

  private void show(ListValues listValue) {
    if (selectWithMouse) {
      setText = true;
      nameTextField.setText(listValue.getName());
      setText = false;
    }
    String propValue = listValue.getPropertyValue();
    if (propValue != null)
      valueTextField.setText(propValue);
    else
      valueTextField.setText("");
  }

  /**
   * If the typed name exists with a different non-null value, the user is asked whether to
   * overwrite it. If the name is new, the user is asked whether to add it. Answering no clears the
   * fields. YES_OPTION and OK_OPTION are both 0, so the OK_OPTION checks match a "Yes" answer.
   */
  private void checPanel() {
    String name = nameTextField.getText().trim();
    if (!name.equals("")) {
      String fromValueTextField = valueTextField.getText();
      ListValues value = findProperty(name);
      int answer = JOptionPane.NO_OPTION;
      if (value != null) {
        String propertyValue = value.getPropertyValue();
        if (propertyValue != null && !propertyValue.equals(fromValueTextField)) {
          answer = JOptionPane.showConfirmDialog(mainFrame,
          new StringBuffer().append("The property <").
              append(name).
              append(">").
              append(" has changed his value.\n Would you like to modify it?").toString(),
              "Warning",
              JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE);
          if (answer == JOptionPane.OK_OPTION)
            value.setPropertyValue(fromValueTextField);
          else
            clearFields();
        }
      }
      else {
        answer = JOptionPane.showConfirmDialog(mainFrame,
        new StringBuffer().append("There is new property <").
            append(name).
            append(">").
            append(" described.\n Would you like to add it?").toString(),
            "Warning",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE);
        if (answer == JOptionPane.OK_OPTION)
          addAction();
        else
          clearFields();
      }
    }
  }

  /**
   * Linear scan that returns the first entry whose trimmed name equals the given name. Callers
   * pass an already trimmed name.
   */
  private ListValues findProperty(String name) {
    int size = model.size();
    for (int i = 0; i < size; i++)
      if (name.equals(((ListValues) this.model.get(i)).getName().trim())) return (ListValues) this.model.get(i);
    return null;
  }

  /**
   * Clears the flag only. It leaves the list and the settings as they are.
   */
  public void reset() {
    changed = false;
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  /**
   * Returns a new, empty report on every call.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }
  
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }
  
}
