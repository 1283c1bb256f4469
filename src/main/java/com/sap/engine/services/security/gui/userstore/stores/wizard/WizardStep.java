/*
 * Lets WizardPanel name, title, refresh, validate and skip each wizard page.
 */
package com.sap.engine.services.security.gui.userstore.stores.wizard;

public interface WizardStep {
  public String getName();
  public String getTitle();
  public boolean isSuccessful();
  public boolean isNeeded();
  public void update();
}
