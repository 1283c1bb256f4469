/*
 * Final wizard page that shows only a warning label; it always reports success and is always
 * needed, so WizardPanel never skips it and its Next button, relabelled Finish, is enabled.
 */
package com.sap.engine.services.security.gui.userstore.stores.wizard;

import com.sap.engine.services.security.gui.SecurityControl;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LastCheckWizard extends JPanel implements WizardStep {
  public LastCheckWizard(WizardPanel wizard, SecurityControl security, String newUserStore) {
    super();
    add(new JLabel(" NOTE! When you click \"Finish\" you will be disconnected from the cluster !"));
  }

  public String getName() {
    return "Last Confirmation";
  }

  public String getTitle() {
    return "Step 7: Are You Sure?";
  }

  public boolean isNeeded() {
    return true;
  }

  public boolean isSuccessful() {
    return true;
  }

  public void update() {
  }
}
