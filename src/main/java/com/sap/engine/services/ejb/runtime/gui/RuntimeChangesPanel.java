/*
 * Form for editing runtime settings of one EJB in a deployed application, and base for the entity
 * and message-driven variants, which add rows and then call addButtons. init looks up the bean's
 * deployment descriptor through RuntimeControls, takes the bean's pending change object from the
 * shared list or starts a new one, and fills the fields. Each button press turns the field
 * contents into a fresh change object through loadDescriptor, which subclasses extend, and either
 * keeps it in the pending list or sends the whole list to the server with runtimeUpdate. The
 * pending list spans the beans of one application until an update or clear replaces it.
 */
package com.sap.engine.services.ejb.runtime.gui;

import com.sap.engine.interfaces.ejb.monitor.EJBRuntimeChanges;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.runtime.EJBRuntimeChangesImpl;
import com.sap.engine.services.ejb.runtime.RuntimeControls;
import com.sap.engine.services.ejb.runtime.gui.tree.BeansTree;
import com.sap.tc.logging.Location;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Base class for GUI allowing setting changes for an EJB bean.
 */
public class RuntimeChangesPanel extends JPanel implements ActionListener {
  private static final Location LOCATION = Location.getLocation(RuntimeChangesPanel.class);

  private static final String EMPTY = "";
  /**
   * Shown before an update is sent; only an OK answer sends the changes.
   */
  private static final String LOST_UPDATE_WARNING = 
    "Do you want to save these changes?\r\n"
   + "If you save the changes the application will be restarted."
   + " You will lose them if you redeploy the application later on.";
  
  protected JTextField descriptionField;
  protected JTextField displayNameField;
  protected JTextField jndiNameField;
  protected JTextField containerSizeField;
  protected JButton continueChangingBtn;
  protected JButton makeUpdateBtn;
  protected JButton clearChangesBtn;
  private BeansTree beansTree;
  protected EJBRuntimeChanges current;
  private RuntimeControls control;
  private String currentAppName;
  private String currentJarName;
  private String currentBeanName;
  /**
   * init replaces this with the caller's vector, so additions made here are seen by the caller
   * until an update or clear assigns a new Vector.
   */
  private Vector changes = new Vector();
  /**
   * Descriptor of the selected bean as deployed; every "changed?" check compares field values
   * against it.
   */
  protected DeploymentDescriptor dd;
 
  /**
   * Rows 0 to 3 hold the common fields; subclasses continue from row 4.
   */
  public RuntimeChangesPanel(BeansTree _beansTree) {
    beansTree = _beansTree;
    setLayout(new GridBagLayout());
    descriptionField = new JTextField();
    add(new JLabel("Description:"), new GridBagConstraints(0, 0, 1, 1, 0, 0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    descriptionField.addActionListener(this);
    add(descriptionField, new GridBagConstraints(1, 0, 1, 1, 1, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    displayNameField = new JTextField();
    add(new JLabel("Display Name:"), new GridBagConstraints(0, 1, 1, 1, 0, 0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    displayNameField.addActionListener(this);
    add(displayNameField, new GridBagConstraints(1, 1, 1, 1, 1, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    jndiNameField = new JTextField();
    add(new JLabel("JNDI Name:"), new GridBagConstraints(0, 2, 1, 1, 0, 0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    jndiNameField.addActionListener(this);
    add(jndiNameField, new GridBagConstraints(1, 2, 1, 1, 1, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    containerSizeField = new JTextField();
    add(new JLabel("Container Size:"), new GridBagConstraints(0, 3, 1, 1, 0, 0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    containerSizeField.addActionListener(this);
    add(containerSizeField, new GridBagConstraints(1, 3, 1, 1, 1, 0,
      GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
  }
 
  /**
   * Places the three buttons in column 0 on consecutive rows starting at the given row; subclasses
   * call it after their own rows, so a value of 5 puts the buttons on rows 5, 6 and 7.
   */
  protected void addButtons(int line) {
    continueChangingBtn = new JButton("Continue Changing");
    continueChangingBtn.setToolTipText("Continue with changes in other beans");
    continueChangingBtn.addActionListener(this);
    add(continueChangingBtn, new GridBagConstraints(0, line++, 1, 1, 0, 0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    clearChangesBtn = new JButton("Clear Changes");
    clearChangesBtn.setToolTipText("Clear changes");
    clearChangesBtn.addActionListener(this);
    add(clearChangesBtn, new GridBagConstraints(0, line++, 1, 1, 0, 0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    makeUpdateBtn = new JButton("Make Update");
    makeUpdateBtn.setToolTipText("Make the runtime changes");
    makeUpdateBtn.addActionListener(this);
    add(makeUpdateBtn, new GridBagConstraints(0, line++, 1, 1, 0, 0,
      GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
  }
  
  /**
   * Walks the application's jars to the one named currentJarName, then to the bean named
   * currentBeanName, and stores its descriptor in dd. If the jar or bean is not found, or the
   * remote call fails, dd keeps its previous value, which is null before the first successful
   * lookup.
   */
  private void updateDeploymentDescriptor() {
    final String method = "updateDeploymentDescriptor()";
    try {
      ApplicationDescriptor appDescr = control.getApplication(currentAppName);
      EJBJarDescriptor[] ejbJars = appDescr.getEJBJarDescriptors();
      for (int t = 0; t < ejbJars.length; t++) {
        if (ejbJars[t].getJarName().equals(currentJarName)) {
          DeploymentDescriptor[] dds = ejbJars[t].getDDescriptors();
          for (int k = 0; k < dds.length; k++) {
            if (dds[k].getEjbName().equals(currentBeanName)) {
              dd = dds[k];
              return;
            }
          }
          // The search stops at the first jar with a matching name, even when the bean is not in
          // that jar.
          return;
        }
      }
    } catch (RemoteException exc) {
      EditorViewManager.category.logThrowableT(500, LOCATION , method, (String) null, exc);
    }
  }
  
  public void init(RuntimeControls _control, String appName, String jarName, String beanName, Vector _changes) {
    control = _control;
    changes = _changes;
    currentAppName = appName;
    currentJarName = jarName;
    currentBeanName = beanName;
    // The descriptor lookup must run before initTextFields, which reads dd.
    updateDeploymentDescriptor();
    
    // i is declared outside the loop so the check after it can see whether a match was found: i
    // equals the list size only when no pending change exists for this jar and bean.
    int i = 0;
    for (; i < changes.size(); i++) {
      EJBRuntimeChanges temp = (EJBRuntimeChanges)changes.elementAt(i);
      if (currentJarName.equals(temp.getJarName()) && currentBeanName.equals(temp.getBeanName())) {
        current = temp;
        break;
      }
    }
    if (i == changes.size()) {
      // The new empty change object is not added to the list; readCurrentChanges adds a filled one
      // only if it differs.
      current = new EJBRuntimeChangesImpl(currentJarName, currentBeanName);
    }
   
    initTextFields();
  }
  
  public Vector getChanges() {
    return changes;
  }

  public String getAppName() {
    return currentAppName;
  }

  /**
   * Each field shows the pending change value when set and the deployed value otherwise;
   * subclasses call this first and then fill their own rows.
   */
  public void initTextFields() {
    String currentDescription = current.getDescription();
    String currentDisplayName = current.getDisplayName();
    
    if (currentDescription != null) {
      descriptionField.setText(currentDescription);
    } else {
      descriptionField.setText(dd.getDescription());
    }
    if (currentDisplayName != null) {
      displayNameField.setText(currentDisplayName);
    } else {
      displayNameField.setText(dd.getDisplayName());
    }
    int currentSize = current.getContainerSize();
    int contSize = dd.getContainerSize();
    // A negative size is treated as unset: a pending -1 with a deployed 20 shows 20, and both
    // negative shows an empty field.
    if (currentSize >= 0) {
      containerSizeField.setText(String.valueOf(currentSize));
    } else {
      if (contSize < 0) {
        containerSizeField.setText(EMPTY);
      } else {
        containerSizeField.setText(String.valueOf(contSize));
      }
    }
    String currentJndiName = current.getJndiName();
    if (currentJndiName != null) {
      jndiNameField.setText(currentJndiName);
    } else {
      jndiNameField.setText(dd.getJndiName());
    }
  }
  
  /**
   * Drops the pending changes of every bean, not only this one, by starting a new list; the
   * caller's vector passed to init keeps its contents. The descriptor is then fetched again and
   * the fields reset.
   */
  public void clearChanges() {
    changes = new Vector();
    current = new EJBRuntimeChangesImpl(currentJarName, currentBeanName);
    updateDeploymentDescriptor();
    initTextFields();
  }
  
  /**
   * Writes into descr only the common values that differ from dd, and blank fields record nothing;
   * subclasses call this first and then add their own values.
   */
  public void loadDescriptor(EJBRuntimeChanges descr) {
    final String method = "loadDescriptor(EJBRuntimeChanges descr)";
    String description = descriptionField.getText().trim();
    String displayName = displayNameField.getText().trim();
    String jndiName = jndiNameField.getText().trim();
    if (!(description.equals(EMPTY) || description.equals(dd.getDescription()))) {
      descr.setDescription(description);
    }
    if (!(displayName.equals(EMPTY) || displayName.equals(dd.getDisplayName()))) {
      descr.setDisplayName(displayName);
    }
    if (!(jndiName.equals(EMPTY) || jndiName.equals(dd.getJndiName()))) {
      descr.setJndiName(jndiName);
    }
    String contSizeStr = containerSizeField.getText().trim();
    // Container size is compared as a number, so "020" against a deployed 20 records nothing. Text
    // that is not an integer is logged and ignored, and an empty field cannot clear a deployed
    // size.
    if (!(contSizeStr.equals(EMPTY))) {
      try {
        int contSize = Integer.parseInt(contSizeStr);
        if (contSize != dd.getContainerSize()) {
          descr.setContainerSize(contSize);
        }
      } catch (NumberFormatException nfe) {
        EditorViewManager.category.logThrowableT(300, LOCATION , method, (String) null, nfe);
      }
    }
  }

  /**
   * Builds a fresh change object from the fields and, if it differs from current, swaps it into
   * the list for current. remove uses equals and does nothing when current was never in the list;
   * current itself still refers to the older object.
   */
  private void readCurrentChanges() {
    EJBRuntimeChanges changesDescr = new EJBRuntimeChangesImpl(currentJarName, currentBeanName);
    loadDescriptor(changesDescr);
    if (!current.equals(changesDescr)) {
      changes.remove(current);
      changes.add(changesDescr);
    }
  }
  
  public void actionPerformed(ActionEvent event) {
    final String method = "actionPerformed(ActionEvent event)";
    Object source = event.getSource();
    // Continue Changing only stores this bean's edits, so the user can move to another bean with
    // the list kept.
    if (source == continueChangingBtn) {
      readCurrentChanges();
    } else if (source == makeUpdateBtn) {
      readCurrentChanges();
      // The dialog appears only when at least one change is pending; with an empty list nothing is
      // sent.
      if ((!changes.isEmpty()) && JOptionPane.showConfirmDialog(this, LOST_UPDATE_WARNING,
          "Confirm", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
        try {
          // The whole pending list for the application is sent at once, covering every bean edited
          // since the last update or clear.
          control.runtimeUpdate(currentAppName, (EJBRuntimeChanges[]) changes.toArray(new EJBRuntimeChanges[changes.size()]));
        } catch (RemoteException e) {
          EditorViewManager.category.logThrowableT(500, LOCATION , method, (String) null, e);
        }
        // Display names in the tree are updated and the list reset even when runtimeUpdate failed,
        // because the exception is only logged.
        beansTree.updateDisplayNames(currentAppName, changes);
        changes = new Vector();
      }
    } else if (source == clearChangesBtn) {
      clearChanges();
    }
  }
  
}
