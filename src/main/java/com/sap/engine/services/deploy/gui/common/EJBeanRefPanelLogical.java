package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.gui.common.additional.ListValues;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;

/**
 * Form for editing EJB remote references (the remote counterpart of EJBeanLocalRefPanelLogical).
 * Add, modify and remove change the working copy; commitChange publishes it.
 */
public class EJBeanRefPanelLogical extends EJBeanRefPanel {
  private EJBeanReference[] beanReference = null;
  private Vector beanRef = new Vector();
  private ApplicationInformationProvider appProvider;
  private boolean loading = false;

  public EJBeanRefPanelLogical(Frame mainFrame, int constant) {
    super(true);
    this.mainFrame = mainFrame;
    this.constant = constant;
    removeJNDIName();
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    String name = nameTextField.getText().trim();
    int index = indexOf(name);
    if (cmd.equals(ADD_CMD) && index == -1 && name.length() > 0) {
      beanRef.addElement(readFields());
    } else if (cmd.equals(MODIFY_CMD) && index != -1) {
      beanRef.setElementAt(readFields(), index);
    } else if (cmd.equals(REMOVE_CMD) && index != -1) {
      beanRef.removeElementAt(index);
    }
    initList();
    clear();
  }

  private int indexOf(String name) {
    for (int i = 0; i < beanRef.size(); i++) {
      if (((EJBeanReference) beanRef.elementAt(i)).getReferenceName().equals(name)) {
        return i;
      }
    }
    return -1;
  }

  private EJBeanReference readFields() {
    EJBeanReference ref = new EJBeanReference(nameTextField.getText().trim(),
      typeComboBox.getSelectedIndex() == 1 ? EJBeanReference.ENTITY_TYPE : EJBeanReference.SESSION_TYPE,
      text(homeComboBox), text(remoteComboBox));
    ref.setReferenceEjbLink(text(ejbNameComboBox));
    ref.setReferenceJndiLink(text(jndiNameComboBox));
    String descr = descrPanel.getText().trim();
    ref.setReferenceDescription(descr.length() == 0 ? null : descr);
    return ref;
  }

  private static String text(javax.swing.JComboBox box) {
    String value = ((JTextField) box.getEditor().getEditorComponent()).getText().trim();
    return value.length() == 0 ? null : value;
  }

  private void initList() {
    Vector listValues = new Vector();
    for (int i = 0; i < beanRef.size(); i++) {
      EJBeanReference ref = (EJBeanReference) beanRef.elementAt(i);
      listValues.addElement(new ListValues(ref, ref.getType() == EJBeanReference.ENTITY_TYPE ? 5 : 6));
    }
    referenceList.setListData(listValues);
  }

  private void initFields(EJBeanReference ref) {
    loading = true;
    nameTextField.setText(ref.getReferenceName());
    typeComboBox.setSelectedIndex(ref.getType() == EJBeanReference.ENTITY_TYPE ? 1 : 0);
    homeComboBox.setSelectedItem(ref.getHomeInterfaceName());
    remoteComboBox.setSelectedItem(ref.getRemoteInterfaceName());
    ejbNameComboBox.setSelectedItem(ref.getReferenceEjbLink());
    jndiNameComboBox.setSelectedItem(ref.getReferenceJndiLink());
    descrPanel.setText(ref.getReferenceDescription() == null ? "" : ref.getReferenceDescription());
    loading = false;
    checkFields();
  }

  /** Fields are editable once a name is typed; Add for a new name, Modify and Remove for a listed one. */
  private void checkFields() {
    String name = nameTextField.getText().trim();
    boolean hasName = name.length() > 0;
    boolean listed = indexOf(name) != -1;
    homeComboBox.setEnabled(hasName);
    remoteComboBox.setEnabled(hasName);
    ejbNameComboBox.setEnabled(hasName);
    jndiNameComboBox.setEnabled(hasName);
    typeComboBox.setEnabled(hasName);
    descrPanel.setEnabled(hasName);
    boolean complete = hasName && text(homeComboBox) != null && text(remoteComboBox) != null;
    addButton.setEnabled(complete && !listed);
    modifyButton.setEnabled(complete && listed);
    removeButton.setEnabled(listed && constant != 2 && constant != 3);
    clearButton.setEnabled(hasName);
  }

  public void valueChanged(ListSelectionEvent e) {
    if (!loading && referenceList.getSelectedValue() != null) {
      initFields(((ListValues) referenceList.getSelectedValue()).getEJBeanReference());
    }
  }

  public void itemStateChanged(ItemEvent e) {
    if (!loading) checkFields();
  }

  public void changedUpdate(DocumentEvent e) {
    if (!loading) checkFields();
  }

  public void insertUpdate(DocumentEvent e) {
    if (!loading) checkFields();
  }

  public void removeUpdate(DocumentEvent e) {
    if (!loading) checkFields();
  }

  public void setDescriptor(EJBeanReference[] refs) {
    beanReference = refs;
    beanRef = new Vector();
    if (refs != null) {
      for (int i = 0; i < refs.length; i++) {
        beanRef.addElement(refs[i]);
      }
    }
    loading = true;
    homeComboBox.removeAllItems();
    remoteComboBox.removeAllItems();
    ejbNameComboBox.removeAllItems();
    jndiNameComboBox.removeAllItems();
    if (appProvider != null) {
      Hashtable classes = appProvider.getBeanClassesTable();
      Hashtable names = appProvider.getEjbAndJNDINames();
      if (classes != null) {
        addItems(homeComboBox, (String[]) classes.get("javax.ejb.EJBHome"));
        addItems(remoteComboBox, (String[]) classes.get("javax.ejb.EJBObject"));
      }
      if (names != null) {
        addItems(ejbNameComboBox, (String[]) names.get("EJB_NAMES"));
        addItems(jndiNameComboBox, (String[]) names.get("JNDI_NAMES"));
      }
    }
    loading = false;
    initList();
    clear();
  }

  private static void addItems(javax.swing.JComboBox box, String[] items) {
    if (items != null) {
      box.addItem("");
      for (int i = 0; i < items.length; i++) {
        box.addItem(items[i]);
      }
    }
  }

  /** Publishes the working copy; an empty one is stored as null. */
  public void commitChange() {
    if (beanRef.size() > 0) {
      beanReference = new EJBeanReference[beanRef.size()];
      beanRef.copyInto(beanReference);
    } else {
      beanReference = null;
    }
  }

  public EJBeanReference[] getBeanReference() {
    return (beanReference != null && beanReference.length == 0) ? null : beanReference;
  }

  public void setBeanReference(EJBeanReference[] beanReference) {
    this.beanReference = beanReference;
  }

  public void clear() {
    loading = true;
    nameTextField.setText("");
    ((JTextField) homeComboBox.getEditor().getEditorComponent()).setText("");
    ((JTextField) remoteComboBox.getEditor().getEditorComponent()).setText("");
    ((JTextField) ejbNameComboBox.getEditor().getEditorComponent()).setText("");
    ((JTextField) jndiNameComboBox.getEditor().getEditorComponent()).setText("");
    descrPanel.setText("");
    typeComboBox.setSelectedIndex(0);
    referenceList.clearSelection();
    loading = false;
    checkFields();
  }

  public int isCorrect() {
    return 0;
  }

  public void init(int madeFromConstant) {
    this.constant = madeFromConstant;
  }

  public void updateLook_Feel() {
    SwingUtilities.updateComponentTreeUI(this);
    descrPanel.updateLook_Feel();
  }

  public void setLoader(ClassLoader loader) {}

  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  public void proccessErrors(ErrorReportObject errObj) {}

  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }
}
