/*
 * A two-tab Swing panel for editing the security settings of an EJB deployment descriptor, with
 * role references on one tab and security identity on the other. setDescriptor fills both
 * subpanels from the descriptor and the application's available roles. commitChange reads the
 * edits back from the subpanels and writes them into the same descriptor object. setDescriptor
 * must run before commitChange, because the descriptor field starts null. Clearing,
 * re-initialising and validation are passed on to both subpanels.
 */
package com.sap.engine.deploy.ejb.gui.logic;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.gui.LocaleSettings;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.DescriptorPanel;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.SecurityRoleRefsPanelLogical;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class EJBSecurityPanel extends DescriptorPanel {
  private SecurityRoleRefsPanelLogical referencesPanel = null;
  private SecurityIdentityPanel identityPanel = null;
  private BorderLayout borderLayout = new BorderLayout();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JTabbedPane tabPane = new JTabbedPane();
  private DeploymentDescriptor descriptor = null;
  private int madeFrom = -1;
  /**
   * Holds the last combined validity result computed by isCorrect.
   */
  private int correct = 2;
  
  private ApplicationInformationProvider appProvider;

  public EJBSecurityPanel(Frame mainFrame, int madeFrom) {
    this.mainFrame = mainFrame;
    this.madeFrom = madeFrom;
    referencesPanel = new SecurityRoleRefsPanelLogical(mainFrame, madeFrom);
    identityPanel = new SecurityIdentityPanel(mainFrame, madeFrom);
    try {
      init();
    } catch (Exception e) {
      // If tab setup fails, the error is shown in a dialog and the constructor still returns a
      // usable, possibly empty, panel.
      JOptionPane.showMessageDialog(this, ("Visualization of panels cannot be initialized properly\nReason: " + e.toString() + "\nRestart of the tool is recommended.\n We are sorry for the inconvenience."), "Error in visualization", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void init() throws Exception {
    this.setLayout(borderLayout);
    this.add(tabPane);
    tabPane.add(LocaleSettings.getInstance("EJB").getResourceString("Security Role References", "Security Role References"), referencesPanel);
    tabPane.add(LocaleSettings.getInstance("EJB").getResourceString("Security Identity", "Security Identity"), identityPanel);
  }

  public void init(int madeFrom) {
    this.madeFrom = madeFrom;
    referencesPanel.init(madeFrom);
    identityPanel.init(madeFrom);
  }

  public void clear() {
    referencesPanel.clear();
    identityPanel.clear();
  }

  /**
   * Reports the worse of the two subpanel results by taking the maximum. For example, 0 from
   * references and 2 from identity gives 2.
   */
  public int isCorrect() {
    correct = referencesPanel.isCorrect();
    correct = Math.max(correct, identityPanel.isCorrect());
    return correct;
  }

  public void commitChange() {
    // Each subpanel commits its pending edits before its getter is read, so the values read are
    // the current ones.
    referencesPanel.commitChange();
    SecurityRoleReference[] refs = referencesPanel.getSecurityRoleRefs();
    Hashtable references = new Hashtable();
    if (refs != null) {
      for (int i=0; i<refs.length; i++) {
        // References with no role name are dropped. Because the map is keyed by role name, a
        // duplicate name keeps only the later entry.
        if (refs[i].getRoleName()!=null)
          references.put(refs[i].getRoleName(), refs[i]);
      }
    }
    // Replaces the descriptor's whole reference map rather than merging into it.
    descriptor.setRoleReferences(references);
    identityPanel.commitChange();
    descriptor.setSecurityIdentity(identityPanel.getSecurityIdentity());
  }

  public void setLoader(ClassLoader loader) {
  }

  public void setDescriptor(Descriptor descr) {
    // Old subpanel contents are cleared first so nothing from the previous descriptor remains.
    this.clear();
    // The cast throws ClassCastException for any descriptor that is not a DeploymentDescriptor.
    descriptor = (DeploymentDescriptor)descr;
    SecurityRoleReference [] refs = (SecurityRoleReference [])descriptor.getRoleReferences().values().toArray(new SecurityRoleReference[0]);
    SecurityRoles [] roles;
    // Without a provider, both subpanels get an empty role list, so there are no roles to choose
    // from.
    if (appProvider != null) {
      roles = appProvider.getSecurityRoles(descriptor);
    } else {
      roles = new SecurityRoles[0];
    }
    referencesPanel.setSecurityRoles(roles);
    referencesPanel.setSecurityRoleRefs(refs);
    identityPanel.setSecurityRoles(roles);
    identityPanel.setSecurityIdentity(descriptor.getSecurityIdentity());
    // Tells the identity tab whether the bean is message-driven.
    identityPanel.setMessageDriveBeanType((descriptor instanceof MessageDrivenDescriptor));
    identityPanel.setEJBName(descriptor.getEjbName());
  }

  public Descriptor getDescriptor() {
    return descriptor;
  }

  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  }

  public void proccessErrors(ErrorReportObject errObj) {
  }
  
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
  }
  
  public ApplicationInformationProvider getApplicationInformationProvider() {
    return appProvider;
  }
  

}
