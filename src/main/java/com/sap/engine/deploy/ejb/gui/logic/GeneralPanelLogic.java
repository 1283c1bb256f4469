/*
 * Backs a form for editing one enterprise bean deployment descriptor: it fills the form from a
 * descriptor, writes the edits back, and checks the class names against a class path. The
 * lifecycle runs setApplicationInformationProvider, then setDescriptor, which loads the fields,
 * then user edits, then commitChange, with isCorrect validating at any point. Swing document
 * callbacks set documentChanged, and commitChange writes back only when it is set. The onSet flag
 * holds off the automatic syncing between the primary key field and the primary key type while
 * values are filled in by code. The loaded-files listener callbacks add class names to, or remove
 * them from, the class-name combo boxes as files are loaded or unloaded.
 */
package com.sap.engine.deploy.ejb.gui.logic;

import com.sap.engine.deploy.ejb.gui.visual.GeneralPanelView;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.util.LoadedFilesListener;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Used both as a form controller and as the listener the provider calls with discovered class
 * names, through addToHashTable and removeFromHashTable.
 */
public class GeneralPanelLogic extends GeneralPanelView implements LoadedFilesListener {

  /**
   * The descriptor being edited. commitEntity can swap it for a new object when the persistence
   * style changes, so callers must read getDescriptor again after commitChange.
   */
  private DeploymentDescriptor dDescr;
  /**
   * Set by every document callback and cleared by setDescriptor. While it is false, commitChange
   * writes nothing.
   */
  private boolean documentChanged = false;
  private ClassLoader loader;
  private ApplicationInformationProvider appProvider;
  private Hashtable classes = new Hashtable();
  /**
   * Taken from the provider in setDescriptor. It is split by findClassLocation and handed to each
   * DynamicClassLoader built during checks.
   */
  private String classPath;
  /**
   * A fresh report is made on each checkClasses call. Until the first check it is null, and
   * getErrorObject returns that null.
   */
  private ErrorReportObject errors;
  /**
   * Created anew by checkDeploy. checkInterfacesAvailability and checkEntity append to it, so they
   * depend on checkDeploy having created it first.
   */
  private Vector localErrorsVector;
  /**
   * Reset to 900 by checkDeploy and increased once for each class checked.
   */
  private int id;
  /**
   * True while code fills fields, so that removeUpdate and trigerCMP20_PkEvent skip their primary
   * key syncing.
   */
  private boolean onSet = false;

  /**
   * Maps each CMP field name to its type, held as a StringBuffer. trigerCMP20_PkEvent casts to
   * StringBuffer, and addFields calls toString.
   */
  private Hashtable hashCMP;

  /**
   * Loaded lazily on first use by loadClassForName and shared by every instance. The cached Class
   * objects are the targets of the isAssignableFrom checks.
   */
  static Class ejbHomeClass = null;
  static Class ejbObjectClass = null;
  static Class ejbLocalHomeClass = null;
  static Class ejbLocalObjectClass = null;
  static Class serializableClass = null;

  /**
   * Stores the descriptor without calling init or loading any fields. setDescriptor must be called
   * later to fill the form.
   */
  public GeneralPanelLogic(Frame owner, int beanType, int madeFrom, DeploymentDescriptor dD) {
    super(owner, beanType, madeFrom);
    this.frame = owner;
    this.beanType = beanType;
    this.madeFrom = madeFrom;
    dDescr = dD;
  }

  /**
   * Derives beanType from the descriptor's class (entity 0, session 1, message-driven 2) and calls
   * init. For any other descriptor, or null, beanType is left alone and init is not called.
   */
  public GeneralPanelLogic(Frame owner, int madeFrom, DeploymentDescriptor dD) {
    super(owner, madeFrom);
    this.frame = owner;
    this.madeFrom = madeFrom;
    dDescr = dD;
    if (dD instanceof EntityDescriptor) {
      beanType = 0;
      init();
    } else if (dD instanceof SessionDescriptor) {
      beanType = 1;
      init();
    } else if (dD instanceof MessageDrivenDescriptor) {
      beanType = 2;
      init();
    }
  }

  /**
   * Creates the form without a descriptor. setDescriptor supplies one later.
   */
  public GeneralPanelLogic(Frame owner, int beanType, int madeFrom) {
    super(owner, beanType, madeFrom);
    this.frame = owner;
    this.beanType = beanType;
    this.madeFrom = madeFrom;
  }

  public GeneralPanelLogic(Frame frame, int madeFrom) {
    super(frame, madeFrom);
    this.frame = frame;
    this.madeFrom = madeFrom;
  }

  /**
   * The "edit" and "check" commands are matched ignoring case, while "persistenceMGM" and
   * "CMP_VER_CHANGED" must match exactly. A pkField action is recognised by its source, not by its
   * command.
   */
  public void actionPerformed(ActionEvent ae) {
    String command = ae.getActionCommand();
    if (command.equalsIgnoreCase("edit")) {
      setAllEditableFields(true);
    }

    else if (command.equalsIgnoreCase("check")) {
      setAllEditableFields(false);
    }

    else if (command.equalsIgnoreCase("destType")) {
      // Only a Topic destination enables the subscription controls. Queue or a blank selection
      // disables them.
      if (destinationTypeComboBox.getSelectedItem().equals("javax.jms.Topic"))
        setSubscriberEnabled(true);
      else
        setSubscriberEnabled(false);
    } else if (command.equals("persistenceMGM")) {
      // The CMP version and schema controls open only for the first persistence option, and only
      // while beanNameField is enabled, which is the state setAllEditableFields(true) sets up.
      if (persistenceManagment.getSelectedItem().equals(persistentManagmentArray[0]) && beanNameField.isEnabled()) {
        cmpVersionComboBox.setEnabled(true);
        // A version starting with "2" fills the schema from the abstract schema name for CMP
        // descriptors, and from the EJB name otherwise. If the getter throws a RuntimeException,
        // the EJB name is used instead.
        if (((String) cmpVersionComboBox.getSelectedItem()).startsWith("2")) {
          try {
            if (dDescr instanceof CMPEntityDescriptor)
              schemaTextField.setText(((CMPEntityDescriptor) dDescr).getAbstractSchemaName());
            else
              schemaTextField.setText(((EntityDescriptor) dDescr).getEjbName());
          } catch (RuntimeException exd) {
            schemaTextField.setText(((EntityDescriptor) dDescr).getEjbName());
          }

          schemaTextField.setEnabled(true);
        } else if (((String) cmpVersionComboBox.getSelectedItem()).startsWith("1")) {
          schemaTextField.setText("");
          schemaTextField.setEnabled(false);
        }
      }

      else {
        // Any other persistence choice locks the version and schema controls, blanks the schema,
        // and clears fromInit.
        cmpVersionComboBox.setEnabled(false);
        schemaTextField.setText("");
        schemaTextField.setEnabled(false);
        fromInit = false;
      }
    } else if (command.equals("CMP_VER_CHANGED")) {
      // Repeats the schema rule from the persistence branch for a change of CMP version, without
      // checking the persistence choice or edit mode.
      if (((String) cmpVersionComboBox.getSelectedItem()).startsWith("2")) {
        try {
          if (dDescr instanceof CMPEntityDescriptor)
            schemaTextField.setText(((CMPEntityDescriptor) dDescr).getAbstractSchemaName());
          else
            schemaTextField.setText(((EntityDescriptor) dDescr).getEjbName());
        } catch (RuntimeException exd) {
          schemaTextField.setText(((EntityDescriptor) dDescr).getEjbName());
        }

        schemaTextField.setEnabled(true);
      } else if (((String) cmpVersionComboBox.getSelectedItem()).startsWith("1")) {
        schemaTextField.setText("");
        schemaTextField.setEnabled(false);
      }
    } else if (ae.getSource() == pkField) {
      onSet = true;
      trigerCMP20_PkEvent();
      onSet = false;
    }
  }

  /**
   * Stores the new madeFrom before init runs, so init sees it.
   */
  public void init(int madeFrom) {
    this.madeFrom = madeFrom;
    init();
  }

  /**
   * Needs appProvider to be set first, because classPath is read from it before the null check. A
   * null descriptor leaves the form cleared and returns early.
   */
  public void setDescriptor(DeploymentDescriptor dd) {
    fromInit = true;
    dDescr = dd;
    documentChanged = false;
    clear();
    classPath = appProvider.getClassPath();

    if (dd == null)
      return;
    // Holds off primary key syncing while the load methods below set field values through the
    // combo boxes.
    onSet = true;

    if (dd instanceof EntityDescriptor) {
      beanType = 0;
      init();
      loadEntity(dd);
    } else if (dd instanceof SessionDescriptor) {
      beanType = 1;
      init();
      loadSession(dd);
    } else if (dd instanceof MessageDrivenDescriptor) {
      beanType = 2;
      init();
      loadMessageDriven(dd);
    }

    // A blank EJB name or bean class opens the form for editing, and a complete one leaves it
    // read-only. For example, a name of "Orders" with class "  " counts as blank after trim, so
    // the fields become editable.
    if (((dd.getEjbName() == null) || (dd.getEjbName().equals(""))) || ((dd.getClassName() == null) || (dd.getClassName().trim().equals(""))))
      setAllEditableFields(true);
    else
      setAllEditableFields(false);

    onSet = false;
  }

  /**
   * Maps null descriptor values to empty strings when selecting. If the editor still shows blank
   * text after the selection, the raw value is written straight into the editor so that it shows.
   */
  private void loadDDescr(DeploymentDescriptor dd) {
    beanNameField.setText((dd.getEjbName() != null) ? dd.getEjbName() : "");
    // The JNDI name is loaded only for madeFrom values 3 and 4, the same values commitDeployment
    // uses to write it back.
    if ((madeFrom == 3) || (madeFrom == 4))
      jndiNameField.setText((dd.getJndiName() != null) ? dd.getJndiName() : "");

    beanClassNameComboBox.setSelectedItem((dd.getClassName() != null) ? dd.getClassName() : "");
    if (((JTextField) beanClassNameComboBox.getEditor().getEditorComponent()).getText().trim().equals(""))
      ((JTextField) beanClassNameComboBox.getEditor().getEditorComponent()).setText(dd.getClassName());

    remoteHomeInterfaceComboBox.setSelectedItem((dd.getRemoteHomeInterface() != null) ? dd.getRemoteHomeInterface() : "");
    if (((JTextField) remoteHomeInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals(""))
      ((JTextField) remoteHomeInterfaceComboBox.getEditor().getEditorComponent()).setText(dd.getRemoteHomeInterface());

    remoteInterfaceComboBox.setSelectedItem((dd.getRemoteInterface() != null) ? dd.getRemoteInterface() : "");
    if (((JTextField) remoteInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals(""))
      ((JTextField) remoteInterfaceComboBox.getEditor().getEditorComponent()).setText(dd.getRemoteInterface());

    localHomeInterfaceComboBox.setSelectedItem((dd.getLocalHomeInterface() != null) ? dd.getLocalHomeInterface() : "");
    if (((JTextField) localHomeInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals(""))
      ((JTextField) localHomeInterfaceComboBox.getEditor().getEditorComponent()).setText(dd.getLocalHomeInterface());

    localInterfaceComboBox.setSelectedItem((dd.getLocalInterface() != null) ? dd.getLocalInterface() : "");
    if (((JTextField) localInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals(""))
      ((JTextField) localInterfaceComboBox.getEditor().getEditorComponent()).setText(dd.getLocalInterface());
  }

  /**
   * Loads the CMP fields before the primary key is selected, because addFields empties pkField's
   * item list and would otherwise wipe the selection.
   */
  private void loadEntity(DeploymentDescriptor dd) {
    loadDDescr(dd);

    loadCMPFields();

    // Persistence type 1 selects container management and 0 selects bean management. Any other
    // value leaves the combo box unchanged.
    if (((EntityDescriptor) dd).getPersistenceType() == 1) {
      persistenceManagment.setSelectedItem("Container Management");
    } else if (((EntityDescriptor) dd).getPersistenceType() == 0) {
      persistenceManagment.setSelectedItem("Bean Management");
    }

    // CMP 2.0 loading new fields
    if (dd instanceof CMPEntityDescriptor) {
      if (((CMPEntityDescriptor) dd).getCmpVersion() == 1) {
        cmpVersionComboBox.setSelectedItem(cmpVerArray[0]);
      } else if (((CMPEntityDescriptor) dd).getCmpVersion() == 2) {
        cmpVersionComboBox.setSelectedItem(cmpVerArray[1]);
        try {
          // Reads dDescr rather than dd. These are the same object here because setDescriptor
          // assigns dDescr before loading.
          schemaTextField.setText(((CMPEntityDescriptor) dDescr).getAbstractSchemaName());
        } catch (RuntimeException exd) {
          schemaTextField.setText(((CMPEntityDescriptor) dDescr).getEjbName());
        }

      }

      pkField.setSelectedItem((((CMPEntityDescriptor) dd).getPKFieldName() != null) ? ((CMPEntityDescriptor) dd).getPKFieldName() : "");
      if (((JTextField) pkField.getEditor().getEditorComponent()).getText().trim().equals(""))
        ((JTextField) pkField.getEditor().getEditorComponent()).setText(((CMPEntityDescriptor) dd).getPKFieldName());

    }

    reentrantCheckBox.setSelected(((EntityDescriptor) dd).isReentrant());
    // The primary key class is filled for every entity descriptor, CMP or not, and falls back to a
    // direct editor write when it is blank.
    pkTypeField.setSelectedItem((((EntityDescriptor) dd).getPrimaryKeyClass() != null) ? ((EntityDescriptor) dd).getPrimaryKeyClass() : "");
    if (((JTextField) pkTypeField.getEditor().getEditorComponent()).getText().trim().equals(""))
      ((JTextField) pkTypeField.getEditor().getEditorComponent()).setText(((EntityDescriptor) dd).getPrimaryKeyClass());
  }

  /**
   * Transaction type 0 maps to "Bean" and 1 to "Container". Session type 0 maps to "Stateless" and
   * 1 to "Stateful". Other codes leave the combo boxes as they were.
   */
  private void loadSession(DeploymentDescriptor dd) {
    loadDDescr(dd);

    if (((SessionDescriptor) dd).getTransactionType() == 0) // BEAN
      demarcationTypeComboBox.setSelectedItem("Bean");
    else if (((SessionDescriptor) dd).getTransactionType() == 1) // CONTAINER
      demarcationTypeComboBox.setSelectedItem("Container");

    if (((SessionDescriptor) dd).getSessionType() == 0) // STATELESS
      managmentTypeComboBox.setSelectedItem("Stateless");
    else if (((SessionDescriptor) dd).getSessionType() == 1) // STATEFUL
      managmentTypeComboBox.setSelectedItem("Stateful");
  }

  /**
   * Does not go through loadDDescr, so the JNDI and interface fields stay as clear() left them.
   * The EJB name is set without substituting an empty string for null.
   */
  private void loadMessageDriven(DeploymentDescriptor dd) {
    beanNameField.setText(dd.getEjbName());
    beanClassNameComboBox.setSelectedItem((dd.getClassName() != null) ? dd.getClassName() : "");
    if (((JTextField) beanClassNameComboBox.getEditor().getEditorComponent()).getText().trim().equals(""))
      ((JTextField) beanClassNameComboBox.getEditor().getEditorComponent()).setText(dd.getClassName());

    if (((MessageDrivenDescriptor) dd).getTransactionType() == 0)
      demarcationTypeComboBox.setSelectedItem("Bean");
    else if (((MessageDrivenDescriptor) dd).getTransactionType() == 1)
      demarcationTypeComboBox.setSelectedItem("Container");

    // The acknowledge mode string is used as the combo item directly. This includes null, which
    // commitMDB writes when the selection is blank.
    aknoligementComboBox.setSelectedItem(((MessageDrivenDescriptor) dd).getAcknowledgeMode());

    // The destination type is matched ignoring case and selected in its standard spelling. For
    // example, "JAVAX.JMS.QUEUE" selects "javax.jms.Queue". Unknown values leave the selection
    // unchanged.
    if (((MessageDrivenDescriptor) dd).getDestinationType() == null) {
      destinationTypeComboBox.setSelectedItem("");
    } else if (((MessageDrivenDescriptor) dd).getDestinationType().equalsIgnoreCase("javax.jms.Queue"))
      destinationTypeComboBox.setSelectedItem("javax.jms.Queue");
    else if (((MessageDrivenDescriptor) dd).getDestinationType().equalsIgnoreCase("javax.jms.Topic"))
      destinationTypeComboBox.setSelectedItem("javax.jms.Topic");

    // Only a stored "Durable" counts as durable here. commitMDB writes "Durable" or "NonDurable",
    // so a stored "NonDurable" reloads as unchecked.
    durableSubscrCheckBox.setSelected("Durable".equals(((MessageDrivenDescriptor) dd).getSubscriptionDurability()));

  }

  /**
   * Writes the shared fields back in trimmed form and stores blank values as null. A blank bean
   * name is skipped, so the old name is kept. For example, "  " in the local interface field sets
   * the local interface to null.
   */
  private void commitDeployment() {
    if (!(beanNameField.getText().trim().equals("")))
      dDescr.setBeanName(beanNameField.getText().trim());

    if ((madeFrom == 3) || (madeFrom == 4))
      dDescr.setJndiName(jndiNameField.getText().trim().equals("") ? null : jndiNameField.getText().trim());

    dDescr.setClassName(((JTextField) beanClassNameComboBox.getEditor().getEditorComponent()).getText().trim().equals("") ? null : ((JTextField) beanClassNameComboBox.getEditor().getEditorComponent()).getText().trim());
    dDescr.setRemoteHomeInterface(((JTextField) remoteHomeInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals("") ? null : ((JTextField) remoteHomeInterfaceComboBox.getEditor().getEditorComponent()).getText().trim());
    dDescr.setRemoteInterface(((JTextField) remoteInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals("") ? null : ((JTextField) remoteInterfaceComboBox.getEditor().getEditorComponent()).getText().trim());
    dDescr.setLocalHomeInterface(((JTextField) localHomeInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals("") ? null : ((JTextField) localHomeInterfaceComboBox.getEditor().getEditorComponent()).getText().trim());
    dDescr.setLocalInterface(((JTextField) localInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals("") ? null : ((JTextField) localInterfaceComboBox.getEditor().getEditorComponent()).getText().trim());
  }

  /**
   * The persistence type is written first, so the persistence type set on the descriptor is
   * preserved when the descriptor is rewrapped below.
   */
  private void commitEntity() {
    commitDeployment();

    if (persistenceManagment.getSelectedItem().equals("Container Management")) {
      ((EntityDescriptor) dDescr).setPersistenceType(1);
    } else if (persistenceManagment.getSelectedItem().equals("Bean Management")) {
      ((EntityDescriptor) dDescr).setPersistenceType(0);
    }

    // Switching to container management wraps the current entity descriptor in a new
    // CMPEntityDescriptor. From this point dDescr refers to the new object.
    if (persistenceManagment.getSelectedItem().equals("Container Management") && !(dDescr instanceof CMPEntityDescriptor))
      dDescr = new CMPEntityDescriptor((EntityDescriptor) dDescr);

    // Switching back to bean management builds a plain EntityDescriptor from a clone. The
    // persistence type is set to 0 again on the new object.
    if (persistenceManagment.getSelectedItem().equals("Bean Management") && (dDescr instanceof CMPEntityDescriptor)) {
      dDescr = new EntityDescriptor((DeploymentDescriptor) dDescr.clone());
      ((EntityDescriptor) dDescr).setPersistenceType(0);
    }

    if (dDescr instanceof CMPEntityDescriptor) {

      // Version "1.x" clears the abstract schema name. For "2.x", a blank schema field falls back
      // to the EJB name: a bean named "Order" with an empty field stores "Order". Neither value is
      // trimmed.
      if (cmpVersionComboBox.getSelectedItem().equals("1.x")) {
        ((CMPEntityDescriptor)dDescr).setCmpVersion(1);
        ((CMPEntityDescriptor)dDescr).setAbstractSchemaName(null);
      }
      else if (cmpVersionComboBox.getSelectedItem().equals("2.x")) {
        ((CMPEntityDescriptor)dDescr).setCmpVersion(2);
        if (!schemaTextField.getText().equals(""))
          ((CMPEntityDescriptor)dDescr).setAbstractSchemaName(schemaTextField.getText());
        else
          ((CMPEntityDescriptor)dDescr).setAbstractSchemaName(dDescr.getEjbName());
      }

      ((CMPEntityDescriptor) dDescr).setPKFieldName(((JTextField) pkField.getEditor().getEditorComponent()).getText());
    }

    ((EntityDescriptor) dDescr).setReentrant(reentrantCheckBox.isSelected());
    ((EntityDescriptor) dDescr).setPrimaryKeyClass(((JTextField) pkTypeField.getEditor().getEditorComponent()).getText().trim().equals("") ? null : ((JTextField) pkTypeField.getEditor().getEditorComponent()).getText().trim());
  }

  /**
   * Writes the transaction and session types with the same 0 and 1 codes that loadSession reads.
   * Other selections leave the descriptor's values unchanged.
   */
  private void commitSession() {
    commitDeployment();

    if (demarcationTypeComboBox.getSelectedItem().equals("Bean")) {
      ((SessionDescriptor) dDescr).setTransactionType(0);
    } else if (demarcationTypeComboBox.getSelectedItem().equals("Container")) {
      ((SessionDescriptor) dDescr).setTransactionType(1);
    }

    if (managmentTypeComboBox.getSelectedItem().equals("Stateless")) {
      ((SessionDescriptor) dDescr).setSessionType(0);
    } else if (managmentTypeComboBox.getSelectedItem().equals("Stateful")) {
      ((SessionDescriptor) dDescr).setSessionType(1);
    }

  }

  /**
   * Unlike commitDeployment, the bean name and class are stored untrimmed, and blank values are
   * not turned into null.
   */
  private void commitMDB() {
    dDescr.setBeanName(beanNameField.getText());
    dDescr.setClassName(((JTextField) beanClassNameComboBox.getEditor().getEditorComponent()).getText());

    boolean isTopic = false;

    if (demarcationTypeComboBox.getSelectedItem().equals("Bean")) {
      ((MessageDrivenDescriptor) dDescr).setTransactionType(0);
    } else if (demarcationTypeComboBox.getSelectedItem().equals("Container")) {
      ((MessageDrivenDescriptor) dDescr).setTransactionType(1);
    }

    // A blank acknowledge or destination selection is stored as null rather than as an empty
    // string.
    if (!"".equals((String) aknoligementComboBox.getSelectedItem()))
      ((MessageDrivenDescriptor) dDescr).setAcknowledgeMode((String) aknoligementComboBox.getSelectedItem());
    else
      ((MessageDrivenDescriptor) dDescr).setAcknowledgeMode(null);

    if (!"".equals((String) destinationTypeComboBox.getSelectedItem())) {
      ((MessageDrivenDescriptor) dDescr).setDestinationType((String) destinationTypeComboBox.getSelectedItem());
      if (((String) destinationTypeComboBox.getSelectedItem()).equals("javax.jms.Topic"))
        isTopic = true;
    } else
      ((MessageDrivenDescriptor) dDescr).setDestinationType(null);

    // Durability is written only for a Topic destination. For a Queue or a blank destination, the
    // value already stored on the descriptor stays.
    if (isTopic) { // publish-subscribe
      if (durableSubscrCheckBox.isSelected())
        ((MessageDrivenDescriptor) dDescr).setSubscriptionDurability("Durable");
      else
        ((MessageDrivenDescriptor) dDescr).setSubscriptionDurability("NonDurable");
    }

  }

  /**
   * Dispatches on the descriptor's class. A descriptor of any other class, or a form with no
   * edits, writes nothing.
   */
  public void commitChange() {
    if (documentChanged) {
      if (dDescr instanceof EntityDescriptor) {
        commitEntity();
      } else if (dDescr instanceof SessionDescriptor) {
        commitSession();
      } else if (dDescr instanceof MessageDrivenDescriptor) {
        commitMDB();
      }
    }
  }

  /**
   * Every insertion marks the form as changed. Primary key syncing runs only while the CMP version
   * is "2.x".
   */
  public void insertUpdate(DocumentEvent de) {
    documentChanged = true;
    if (!(cmpVersionComboBox.getSelectedItem().equals("2.x")))
      return;

    // Typing into an enabled pkField updates the primary key type through trigerCMP20_PkEvent,
    // which itself does nothing while onSet is true.
    if (pkField.isEnabled() && (de.getDocument() == ((JTextField) pkField.getEditor().getEditorComponent()).getDocument())) {
      trigerCMP20_PkEvent();
    }

    else if ((((JTextField) pkTypeField.getEditor().getEditorComponent()).getDocument() == de.getDocument()) && (((JTextField) pkTypeField.getEditor().getEditorComponent()).getText().trim().equals("java.lang.Object"))) {
      ((JTextField) pkField.getEditor().getEditorComponent()).setText("");
    }

  }

  /**
   * Marks the change first, then syncs only for CMP "2.x" and for an edit to the key field that
   * was not made by code.
   */
  public void removeUpdate(DocumentEvent de) {
    documentChanged = true;
    if (!(cmpVersionComboBox.getSelectedItem().equals("2.x")))
      return;

    if (pkField.isEnabled() && (de.getDocument() == ((JTextField) pkField.getEditor().getEditorComponent()).getDocument())) {
      if (onSet)
        return;
      // Clearing the key field name sets the key type to java.lang.Object. Deleting part of a name
      // while the type is Object switches it to java.lang.String.
      if (((JTextField) pkField.getEditor().getEditorComponent()).getText().trim().equals(""))
        pkTypeField.setSelectedItem("java.lang.Object");
      else if ((pkTypeField.getSelectedItem() != null) && (pkTypeField.getSelectedItem().equals("java.lang.Object")))
        pkTypeField.setSelectedItem("java.lang.String");
    }

  }

  public void changedUpdate(DocumentEvent de) {
    documentChanged = true;
  }

  /**
   * Returns 0 when the checks find no errors and 2 when they find any. For a descriptor of an
   * unhandled class, the new empty report is kept and 0 is returned.
   */
  protected int checkClasses() {
    errors = new ErrorReportObject();
    int result = 0;
    if (dDescr instanceof EntityDescriptor) {
      result = checkEntity();
    } else if (dDescr instanceof SessionDescriptor) {
      result = checkSession();
    } else if (dDescr instanceof MessageDrivenDescriptor) {
      result = checkMsgDriven();
    }
    return result;
  }

  /**
   * Turns a dotted class name into a relative file path. For example, "a.b.C" becomes
   * "a/b/C.class" where the separator is "/". Directory entries return the full file path. Archive
   * entries return the archive path on a match, skip to the next entry on "0", and return any
   * error string as it is. Entries that are neither a directory nor an archive are skipped, and
   * null means the class was not found anywhere.
   */
  private String findClassLocation(String classFile) {
    String[] classes = ApplicationInformationProvider.tokenizerToArray(classPath, File.pathSeparator);
    if (classes == null)
      return null;

    // The replace must come before ".class" is appended, or the dot in the extension would become
    // a separator too.
    classFile = classFile.replace('.', File.separatorChar) + ".class";

    for (int i = 0; i < classes.length; i++) {
      if (new File(classes[i]).isDirectory()) {
        if (new File(ApplicationInformationProvider.concatPath(classes[i], classFile)).exists()) {
          return ApplicationInformationProvider.concatPath(classes[i], classFile);
        }
      }
      // that is an archive
      else  if (isArchive(classes[i])) {
          String res = checkForFileInArchive(classFile, classes[i]);
          if (res.equals(""))
            return classes[i];
          // "0" means not in this archive, so go on with the next class path entry
          else if (!res.equals("0"))
            return res;
       }
    }

    return null;
  }

  /**
   * Returns "" on a match, "0" when no entry matches, and "ERROR:" plus the message for anything
   * thrown while opening or reading the archive. Entry names are converted to the platform
   * separator and compared ignoring case.
   */
  private String checkForFileInArchive(String classFile, String archivePath) {
    String correct = "";
    ZipFile zip = null;
    try {
      zip = new ZipFile(archivePath);
      Enumeration en = zip.entries();
      while (en.hasMoreElements()) {
        ZipEntry entry = (ZipEntry) en.nextElement();
        if (entry != null) {
          String comparable = ApplicationInformationProvider.changeFileSeparatorsToOSDependant(entry.getName());
          if (comparable.toLowerCase().equals(classFile.toLowerCase())) {
            // The archive is closed in the finally block when a match is found.
            return correct;
          }
        }
      }
      zip.close();
    } catch (Throwable e) {
      return "ERROR:" + e.getMessage();
    } finally {
      if (zip != null) {
        try {
          zip.close();
        } catch (IOException e) {
        }
      }
    }
    return "0";
  }

  /**
   * Decides by extension only, ignoring case, so "LIB.JAR" counts as an archive. The file's
   * contents are not checked.
   */
  private boolean isArchive(String source) {
    if (source == null)
      return false;

    if (source.toLowerCase().endsWith(".jar") ||
        source.toLowerCase().endsWith(".war") ||
        source.toLowerCase().endsWith(".rar") ||
        source.toLowerCase().endsWith(".zip"))
      return true;
    else
      return false;
  }

  /**
   * Returns a two-element array holding the loaded class or null, then an error or null. A blank
   * name gives no error unless obligational is true. A class that is not on the class path is
   * reported without any load being attempted.
   */
  private Object[] checkSingleClass(ClassLoader loader, String testClass, boolean obligational, String type, int id) {
    Class myClass = null;
    ErrorObject eo = null;
    if (!(testClass.trim().equals(""))) {
      String found = findClassLocation(testClass);
      if (found != null) {
        // The "ERROR:" prefix carries an archive read failure up from checkForFileInArchive. It is
        // reported without loading the class.
        if (found.startsWith("ERROR:")) {
          eo = new ErrorObject("GeneralPanelLogical",
                               "956", // GeneralPanelLogical
                               0,
                               type + " could not be loaded.\n",
                               found);
        } else {
          try {
            // Runs only once the class file has been located on the class path. The loader can
            // still fail on the class's own dependencies, which the catch clauses below report.
            myClass = loader.loadClass(testClass);
          } catch (ClassNotFoundException classNotFound) {
            eo = new ErrorObject("GeneralPanelLogical",
                                 "950", // GeneralPanelLogical
                                 0,
                                 type + " could not be loaded",
                                 "Possible reasons: 1. Missing class file(s) for loading the class.\n" +
                                 "2. Incorect class path.\n",
                                 classNotFound);
          } catch (ClassCircularityError cce) {
            eo = new ErrorObject("GeneralPanelLogical",
                                 "951", // GeneralPanelLogical
                                 0,
                                 type + " class could not be loaded",
                                 "Possible reasons: 1. Missing class file(s) for loading the class.\n" +
                                 "2. Incorect class path.\n",
                                 cce);
          } catch (Exception exc) {
            eo = new ErrorObject("GeneralPanelLogical",
                                 "952", // GeneralPanelLogical
                                 0,
                                 type + " class could not be loaded",
                                 "Possible reasons: 1. Missing class file(s) for loading the class.\n" +
                                 "2. Incorect class path.\n",
                                 exc);
          } catch (NoClassDefFoundError ncdfe) {
            eo = new ErrorObject("GeneralPanelLogical",
                                 "953", // GeneralPanelLogical
                                 0,
                                 type + " class could not be loaded",
                                 "Possible reasons: 1. Missing class file(s) for loading the class.\n" +
                                 "2. Incorect class path.\n",
                                 ncdfe);
          }
        }

      } else {
        eo = new ErrorObject("GeneralPanelLogical",
                             "954", // GeneralPanelLogical
                             0,
                             "File not found in class path.\n" +
                             type + " class could not be loaded",
                             "Possible reasons: The class file is not in the class path.\n");

      }

    } else if (obligational) {
      eo = new ErrorObject("GeneralPanelLogical",
                           "955", // GeneralPanelLogical
                           0,
                           type + " class could not be loaded",
                           "Possible reasons: There is no information in " + type + " field.\n");
    }

    return new Object[] {
           myClass, eo
    };
  }

  /**
   * Applies three independent rules to the trimmed interface names and appends any errors to
   * localErrorsVector. If all four names are blank, only the first rule fires, because both XOR
   * tests are false.
   */
  private void checkInterfacesAvailability() {
    ErrorObject eo[] = null;
    Vector temp = new Vector();

    /* At least one pair of interfaces must be given. */
    if (((JTextField) remoteHomeInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals("") &&
        ((JTextField) remoteInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals("") &&
        ((JTextField) localHomeInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals("") &&
        ((JTextField) localInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals("")) {
      localErrorsVector.add(new ErrorObject("GeneralPanelLogical",
                                            "930", // GeneralPanelLogical
                                            0,
                                            "Missing interfaces.",
                                            "There must be at least two interfaces of a king selected.\n " +
                                            "You can have (Remote Home and Remote Interfaces)Local Home and Local Interfaces or both."));
    }

    /* Remote Home and Remote Interfaces must be written or both must be empty.*/
    if (((JTextField) remoteHomeInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals("") ^
        ((JTextField) remoteInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals("")) {
      localErrorsVector.add(new ErrorObject("GeneralPanelLogical",
                                            "931", // GeneralPanelLogical
                                            0,
                                            "Missing remote interface.",
                                            "There must be at two remote interfaces selected.\n " +
                                            "You must have pairs (Remote Home and Remote) interfaces or (Local Home and Local) interfaces or both."));
    }

    /* Local Home and Local Interfaces must be written or both must be empty.*/
    if (((JTextField) localHomeInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals("") ^
        ((JTextField) localInterfaceComboBox.getEditor().getEditorComponent()).getText().trim().equals("")) {
      localErrorsVector.add(new ErrorObject("GeneralPanelLogical",
                                            "932", // GeneralPanelLogical
                                            0,
                                            "Missing local interface.",
                                            "There must be at two remote interfaces selected.\n " +
                                            "You must have pairs (Remote Home and Remote) interfaces or (Local Home and Local) interfaces or both."));

    }
  }

  /**
   * Message-driven beans skip the interface pairing rules. A new loader is built over the current
   * classPath on each call, so class path changes take effect at the next check.
   */
  private void checkDeploy(boolean isMDB) {
    localErrorsVector = new Vector();
    id = 900;

    if (!isMDB)
      checkInterfacesAvailability();

    DynamicClassLoader loader = new DynamicClassLoader(classPath);

    Class test;
    String testClass;
    ErrorObject erObj;
    testClass = ((JTextField) beanClassNameComboBox.getEditor().getEditorComponent()).getText();

    // The bean class is obligatory, so a blank one produces an error. The four interfaces are
    // optional and are checked only when filled.
    Object[] results = checkSingleClass(loader, testClass, true, "Bean", id++);
    test = (Class) results[0];
    erObj = (ErrorObject) results[1];
    if (erObj != null) {
      localErrorsVector.add(erObj);
    }

    testClass = ((JTextField) remoteHomeInterfaceComboBox.getEditor().getEditorComponent()).getText();
    results = checkSingleClass(loader, testClass, false, "Remote home interface", id++);
    test = (Class) results[0];
    erObj = (ErrorObject) results[1];
    if (erObj != null) {
      localErrorsVector.add(erObj);
    }

    // Checks the type only when the class loaded. The lazy assignment caches EJBHome in the static
    // field the first time. If javax.ejb cannot be found, loadClassForName throws
    // NoClassDefFoundError out of this method.
    if ((test != null) && !(ejbHomeClass == null ? (ejbHomeClass = loadClassForName("javax.ejb.EJBHome")) :
                            ejbHomeClass).isAssignableFrom(test)) { // javax.ejb.EJBHome
      ErrorObject eo = new ErrorObject("GeneralPanelLogical",
                                       "911", // GeneralPanelLogical
                                       0,
                                       testClass + " does not inharit javax.ejb.EJBHome",
                                       "Possible reasons: Wrong class is put in Remote Home Interface field.\n");
      localErrorsVector.add(eo);
    }

    testClass = ((JTextField) remoteInterfaceComboBox.getEditor().getEditorComponent()).getText();
    results = checkSingleClass(loader, testClass, false, "Remote interface", id++);
    test = (Class) results[0];
    erObj = (ErrorObject) results[1];
    if (erObj != null) {
      localErrorsVector.add(erObj);
    }

    // Same pattern for the remote interface. test was reassigned just above, so the check applies
    // only to the class loaded in this step.
    if ((test != null) && !(ejbObjectClass == null ? (ejbObjectClass = loadClassForName("javax.ejb.EJBObject")) :
                            ejbObjectClass).isAssignableFrom(test)) { // javax.ejb.EJBObject
      ErrorObject eo = new ErrorObject("GeneralPanelLogical",
                                       "912", // GeneralPanelLogical
                                       0,
                                       testClass + " does not inharit javax.ejb.EJBObject",
                                       "Possible reasons: Wrong class is put in Remote Interface field.\n");
      localErrorsVector.add(eo);
    }

    testClass = ((JTextField) localHomeInterfaceComboBox.getEditor().getEditorComponent()).getText();
    results = checkSingleClass(loader, testClass, false, "Local home interface", id++);
    test = (Class) results[0];
    erObj = (ErrorObject) results[1];
    if (erObj != null) {
      localErrorsVector.add(erObj);
    }

    // Same pattern for the local home interface against javax.ejb.EJBLocalHome.
    if ((test != null) && !(ejbLocalHomeClass == null ? (ejbLocalHomeClass = loadClassForName("javax.ejb.EJBLocalHome")) :
                            ejbLocalHomeClass).isAssignableFrom(test)) { // javax.ejb.EJBLocalHome
      ErrorObject eo = new ErrorObject("GeneralPanelLogical",
                                       "913", // GeneralPanelLogical
                                       0,
                                       testClass + " does not inharit javax.ejb.EJBLocalHome",
                                       "Possible reasons: Wrong class is put in Local Home Interface field.\n");
      localErrorsVector.add(eo);
    }

    testClass = ((JTextField) localInterfaceComboBox.getEditor().getEditorComponent()).getText();
    results = checkSingleClass(loader, testClass, false, "Local interface", id++);
    test = (Class) results[0];
    erObj = (ErrorObject) results[1];
    if (erObj != null) {
      localErrorsVector.add(erObj);
    }

    // Same pattern for the local interface against javax.ejb.EJBLocalObject.
    if ((test != null) && !(ejbLocalObjectClass == null ? (ejbLocalObjectClass = loadClassForName("javax.ejb.EJBLocalObject")) :
                            ejbLocalObjectClass).isAssignableFrom(test)) { // javax.ejb.EJBLocalObject
      ErrorObject eo = new ErrorObject("GeneralPanelLogical",
                                       "914", // GeneralPanelLogical
                                       0,
                                       testClass + " does not inharit javax.ejb.EJBLocalObject",
                                       "Possible reasons: Wrong class is put in Local Interface field.\n");
      localErrorsVector.add(eo);
    }

  }

  /**
   * Errors from checkDeploy already set the result to 2. The primary key check below can only add
   * errors.
   */
  private int checkEntity() {
    int res = 0;
    checkDeploy(false);

    if (localErrorsVector.size() > 0)
      res = 2;

    DynamicClassLoader loader = new DynamicClassLoader(classPath);

    Class test;
    String testClass = null;
    Object[] results = null;

    test = null;
    // Checking if pksyle is Bean managed primary keys cannot be mapped so don't check
    if (persistenceManagment.getSelectedItem().equals("Container Management")) {
      testClass = ((JTextField) pkTypeField.getEditor().getEditorComponent()).getText();
      if ((!testClass.toLowerCase().startsWith("java.")) && (!testClass.toLowerCase().startsWith("javax."))) {
        results = checkSingleClass(loader, testClass, true, "Primary key", id++);
        test = (Class) results[0];
        ErrorObject erObj = (ErrorObject) results[1];
        if (erObj != null) {
          localErrorsVector.add(erObj);
        }
        // A key class that loads must implement java.io.Serializable. The interface is cached
        // lazily in the same way as the EJB interfaces.
        if (test != null) {
          if (!(serializableClass == null ? (serializableClass = loadClassForName("java.io.Serializable")) :
                serializableClass).isAssignableFrom(test)) { // java.io.Serializable
            ErrorObject eo = new ErrorObject("GeneralPanelLogical",
                                             "915", // GeneralPanelLogical
                                             0,
                                             testClass + " does not inherit Serializable",
                                             "Possible reasons: Wrong class is put in Primary key field.\n");
            localErrorsVector.add(eo);
            res = 2;
          }
        } else {
          // The primary key check is obligatory, so a blank key class leaves test null with an error
          // object. It forces the result to 2.
          res = 2;
        }
      }
    }

    // Copies the collected errors into the report under the bean's EJB name, so that
    // getErrorObject can show them.
    ErrorObject[] localErrors = new ErrorObject[localErrorsVector.size()];
    localErrorsVector.copyInto(localErrors);
    errors.setDescriptorName(dDescr.getEjbName());
    errors.setErrors(localErrors);

    return res;
  }

  /**
   * Runs the shared checks with the interface rules on. The result is 2 if any error was
   * collected.
   */
  private int checkSession() {
    int res = 0;
    checkDeploy(false);
    if (localErrorsVector.size() > 0)
      res = 2;

    ErrorObject[] localErrors = new ErrorObject[localErrorsVector.size()];
    localErrorsVector.copyInto(localErrors);
    errors.setDescriptorName(dDescr.getEjbName());
    errors.setErrors(localErrors);

    return res;
  }

  /**
   * Runs the shared checks with the interface rules off. The result is 2 if any error was
   * collected.
   */
  private int checkMsgDriven() {
    int res = 0;
    checkDeploy(true);
    if (localErrorsVector.size() > 0)
      res = 2;

    ErrorObject[] localErrors = new ErrorObject[localErrorsVector.size()];
    localErrorsVector.copyInto(localErrors);
    errors.setDescriptorName(dDescr.getEjbName());
    errors.setErrors(localErrors);

    return res;
  }

  /**
   * Validation runs only for madeFrom 0 or 1. Otherwise it returns 0 and leaves errors as it was.
   */
  public int isCorrect() {
    if ((madeFrom == 1) || (madeFrom == 0)) {
      return checkClasses();
    }
    return 0;
  }

  /**
   * May return a different object than the one passed to setDescriptor, if commitEntity has
   * rewrapped it.
   */
  public DeploymentDescriptor getDescriptor() {
    return dDescr;
  }

  public void setLoader(ClassLoader loader) {
    this.loader = loader;
  }

  public ErrorReportObject getErrorObject() {
    return errors;
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }

  /**
   * Must be called before setDescriptor. For madeFrom 0 or 1, it also registers this panel for
   * loaded-file callbacks.
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
    if ((madeFrom == 1) || (madeFrom == 0)) {
      appProvider.addLoadedFilesListener(this);
    }
  }

  /**
   * Routes a class name to the combo box for its key. Unknown keys are ignored, and a name already
   * present is not added twice.
   */
  public void addToHashTable(String key, String value) {
    if (key.equals("BeanClass")) {
      addValueToComboBox(value, beanClassNameComboBox);
    } else if (key.equals("javax.ejb.EJBHome")) {
      addValueToComboBox(value, remoteHomeInterfaceComboBox);
    } else if (key.equals("javax.ejb.EJBObject")) {
      addValueToComboBox(value, remoteInterfaceComboBox);
    } else if (key.equals("javax.ejb.EJBLocalHome")) {
      addValueToComboBox(value, localHomeInterfaceComboBox);
    } else if (key.equals("javax.ejb.EJBLocalObject")) {
      addValueToComboBox(value, localInterfaceComboBox);
    } else if (key.equals("PrimaryKey")) {
      addValueToComboBox(value, pkTypeField);
    }

  }

  /**
   * Removes every name in value from the combo box that matches the key. Unknown keys are ignored.
   */
  public void removeFromHashTable(String key, Vector value) {
    if (key.equals("BeanClass")) {
      removeValueFromComboBox(value, beanClassNameComboBox);
    } else if (key.equals("javax.ejb.EJBHome")) {
      removeValueFromComboBox(value, remoteHomeInterfaceComboBox);
    } else if (key.equals("javax.ejb.EJBObject")) {
      removeValueFromComboBox(value, remoteInterfaceComboBox);
    } else if (key.equals("javax.ejb.EJBLocalHome")) {
      removeValueFromComboBox(value, localHomeInterfaceComboBox);
    } else if (key.equals("javax.ejb.EJBLocalObject")) {
      removeValueFromComboBox(value, localInterfaceComboBox);
    } else if (key.equals("PrimaryKey")) {
      removeValueFromComboBox(value, pkTypeField);
    }
  }

  private synchronized void addValueToComboBox(String value, JComboBox target) {
    if ((target == null) || (value == null))
      return;
    else if (hasElementInComboBox(value, target) == -1)
      target.addItem(value);
  }

  /**
   * Builds a new model without the removed names rather than removing items one by one. The
   * current selection is carried over, even when it was one of the removed names.
   */
  private synchronized void removeValueFromComboBox(Vector value, JComboBox target) {
    if ((target == null) || (value == null))
      return;

    DefaultComboBoxModel model = new DefaultComboBoxModel(getVectorFromComboBox(target, value));
    model.setSelectedItem(target.getSelectedItem());
    target.setModel(model);
  }

  /**
   * Casts the combo's model to DefaultComboBoxModel, so this works only for combo boxes that use
   * that model.
   */
  private synchronized Vector getVectorFromComboBox(JComboBox combo, Vector value) {
    Vector result = new Vector();
    for (int i = 0; i < combo.getModel().getSize(); i++) {
      if (!value.contains(((DefaultComboBoxModel) combo.getModel()).getElementAt(i)))
        result.addElement(((DefaultComboBoxModel) combo.getModel()).getElementAt(i));
    }
    return result;
  }

  /**
   * Returns the index of the first item equal to elem, or -1 if there is none. The scan runs while
   * holding the combo box's lock.
   */
  private int hasElementInComboBox(String elem, JComboBox target) {
    if ((target == null) || (elem == null))
      return -1;

    synchronized (target) {
      for (int i = 0; i < target.getItemCount(); i++) {
        if (target.getItemAt(i).equals(elem))
          return i;
      }
    }
    return -1;
  }

  public void clearContent() {
  }

  /**
   * Asks the provider for the CMP field map of the current bean class and EJB name, then fills the
   * key combo boxes from it. The result may be null, which addFields ignores.
   */
  private void loadCMPFields() {
    hashCMP = appProvider.getAllCMP2_0Fields(null, dDescr.getClassName(), dDescr.getEjbName());
    addFields();
  }

  /**
   * A blank key name sets the type to java.lang.Object. Otherwise the name is looked up exactly,
   * untrimmed, in hashCMP: with a map of {id -> java.lang.Long}, the name "id" selects
   * java.lang.Long, and an unknown name selects java.lang.String.
   */
  private void trigerCMP20_PkEvent() {
    if (onSet) {
      return;
    }
    if (((JTextField) pkField.getEditor().getEditorComponent()).getText().trim().equals(""))
      pkTypeField.setSelectedItem("java.lang.Object");
    else {
      if (hashCMP != null) {
        Enumeration hashEnum = hashCMP.keys();
        String key;
        boolean found = false;
        while (hashEnum.hasMoreElements()) {
          key = (String) hashEnum.nextElement();
          if (key.equals(((JTextField) pkField.getEditor().getEditorComponent()).getText())) {
            StringBuffer value = (StringBuffer) hashCMP.get(key);
            pkTypeField.setSelectedItem(value.toString());
            found = true;
          }
        }
        if (!found)
          pkTypeField.setSelectedItem("java.lang.String");
        return;
      }
      // Without a CMP field map, the only change is switching a java.lang.Object type to
      // java.lang.String.
      if ((pkTypeField.getSelectedItem() != null) && (pkTypeField.getSelectedItem().equals("java.lang.Object")))
        pkTypeField.setSelectedItem("java.lang.String");
    }
  }

  /**
   * Reads names and types in one pass so their indices match. An empty map leaves pkField alone.
   * Otherwise pkField is cleared and refilled, while pkTypeField keeps its items and gains only
   * types it does not already list.
   */
  private void addFields() {
    if (hashCMP == null)
      return;

    Enumeration hashEnum = hashCMP.keys();
    Vector cmpFields = new Vector();
    Vector cmpTypes = new Vector();
    String key;
    while (hashEnum.hasMoreElements()) {
      key = (String) hashEnum.nextElement();
      cmpFields.addElement(key);
      cmpTypes.addElement(hashCMP.get(key).toString());
    }
    if (cmpTypes.size() == 0)
      return;

    pkField.removeAllItems();

    for (int i = 0; i < cmpTypes.size(); i++) {
      if (hasElementInComboBox(((String) cmpFields.elementAt(i)), pkField) == -1)
        pkField.addItem(cmpFields.elementAt(i));
      if (hasElementInComboBox(((String) cmpTypes.elementAt(i)), pkTypeField) == -1)
        pkTypeField.addItem(cmpTypes.elementAt(i));
    }
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the call can sit inside
   * the conditional expressions in checkDeploy and checkEntity.
   */
  static Class loadClassForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
