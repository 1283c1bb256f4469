/*
 * Fills the connection pooling panel from either a JCDescriptor or a ConnectionDefinition, and
 * writes the panel's four values back into one of those. The expiration checkbox gates the
 * lifetime and cleanup fields, so that unchecking it disables them and sets them to zero before
 * they are saved.
 */
package com.sap.engine.services.connector.jca15.gui;

import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectionDefinition;

import java.awt.event.ItemEvent;

public class PoolPropsEditorLogical extends PoolPropsEditorView {

  /**
   * The descriptor most recently shown by updateConnectionPoolPanel.
   */
  protected Object descr = null;


  public void itemStateChanged(ItemEvent ie) { 
    Object src = ie.getSource();
    if (src == expCheckBox) {
      expAction();
    } 
  }

  /**
   * With the box unchecked, both fields are disabled and zeroed, so a following setToDescriptor
   * writes 0 for lifetime and cleanup.
   */
  private void expAction() {
    connLifeField.setEnabled(expCheckBox.isSelected());
    runThreadField.setEnabled(expCheckBox.isSelected());
    if (expCheckBox.isSelected() == false) {
      connLifeField.setValue(0);
      runThreadField.setValue(0);
    }
  }


  public void updateConnectionPoolPanel(Object descr) {

    // Anything that is not a JCDescriptor is cast to ConnectionDefinition, so any other type
    // throws ClassCastException. A null argument passes the cast and fails with
    // NullPointerException in the private overload.
    if (descr instanceof JCDescriptor) {
      updateConnectionPoolPanel((JCDescriptor) descr);
    } else {
      updateConnectionPoolPanel((ConnectionDefinition) descr);
    }
  }


  private void updateConnectionPoolPanel(JCDescriptor descr) {
    maxConnField.setValue( descr.getMaxConnectionsNumber() );
    // A negative wait time is shown as 60: -1 displays 60, while 30 displays 30.
    int maxTimeToWait = descr.getMaxTimeToWaitConnection() >= 0 ? descr.getMaxTimeToWaitConnection() : 60;
    ttwConnField.setValue( maxTimeToWait );
    // The box is checked only when lifetime and cleanup are both above zero. expAction runs before
    // the values are set so its zeroing cannot overwrite them. For example, lifetime 300 with
    // cleanup 0 leaves the box unchecked and the fields disabled but showing 300 and 0.
    expCheckBox.setSelected( descr.getConnectionLifetime() > 0 && descr.getRunCleanupThreadTime() > 0 );
    expAction();
    connLifeField.setValue( descr.getConnectionLifetime() );
    runThreadField.setValue( descr.getRunCleanupThreadTime() );
    this.descr = descr;
  }


  private void updateConnectionPoolPanel(ConnectionDefinition descr) {
    maxConnField.setValue( descr.getMaxConnectionsNumber() );
    int maxTimeToWait = descr.getMaxTimeToWaitConnection() >= 0 ? descr.getMaxTimeToWaitConnection() : 60;
    ttwConnField.setValue( maxTimeToWait );
    expCheckBox.setSelected( descr.getConnectionLifeTime() > 0 && descr.getRunCleanupThreadTime() > 0 );
    expAction();
    connLifeField.setValue( descr.getConnectionLifeTime() );
    runThreadField.setValue( descr.getRunCleanupThreadTime() );
    this.descr = descr;
  }

  /**
   * Same type dispatch as updateConnectionPoolPanel. All four field values are written whatever
   * the checkbox state.
   */
  public void setToDescriptor(Object descr) {
    if (descr instanceof JCDescriptor) {
      updateDescriptorFromGui((JCDescriptor) descr);
    } else {
      updateConnDefinitionFromGui((ConnectionDefinition) descr);
    }
  }


  private void updateDescriptorFromGui(JCDescriptor descr) {
    descr.setMaxConnectionsNumber(maxConnField.getValue());
    descr.setMaxTimeToWaitConnection(ttwConnField.getValue());
    descr.setConnectionLifetime(connLifeField.getValue());
    descr.setRunCleanupThreadTime(runThreadField.getValue());
  }

  private void updateConnDefinitionFromGui(ConnectionDefinition descr) {
    descr.setMaxConnectionsNumber(maxConnField.getValue());
    descr.setMaxTimeToWaitConnection(ttwConnField.getValue());
    descr.setConnectionLifeTime(connLifeField.getValue());
    descr.setRunCleanupThreadTime(runThreadField.getValue());
  }
}
