/*
 * Loads the profile of the user or group selected in the users panel on a background thread and
 * writes it field by field into the properties panel. Each selection change starts a new loader
 * thread and records it in the shared initializer field. The loader re-checks that field between
 * remote calls, so an outdated loader quits instead of overwriting the newer selection's values.
 * For a user it fills the name, groups, certificates, a fixed series of numbered properties and
 * the lock state; for a group it fills only the groups.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

public class ViewProfileAction implements ActionControl, Runnable
{

  public ViewProfileAction(UsersControlPanel control, UserPropertiesPanel properties)
  {
    this.control = control;
    this.properties = properties;
  }

  public JButton getButton()
  {
    // No button is supplied; the action is driven only through onSelectionChange.
    return null;
  }

  /**
   * A newer selection interrupts the loader of the previous one before the panel is cleared. A
   * loader that is no longer the current one stops before writing further values into the panel.
   */
  public void onSelectionChange(Object root)
  {
    if (initializer != null)
    {
      initializer.interrupt();
      // Clearing the field before the next thread starts makes the old loader's isStale check true
      // even if it never sees the interrupt.
      initializer = null;
    }
    properties.clearLabelValues();
    // With nothing selected no loader runs, so the panel stays cleared.
    if (control.getSelectedUser() != null)
    {
      initializer = new Thread(this);
      initializer.start();
    }
  }

  public void actionPerformed(ActionEvent event)
  {
  }

  public void run()
  {
    // The selection is read once, so the name shown and every remote lookup refer to the same
    // entry even if the selection changes mid-run.
    String selectedUser = control.getSelectedUser();
    // When no user is selected, the else branch looks the same name up as a group.
    if (control.isUserSelected())
    {
      try
      {
        // This remote lookup comes before the first stale check, so a superseded loader may still
        // wait for this call before it quits.
        RemoteUserStoreInfo userInfo = UsersControlPanel.userContext.getUserInfo(selectedUser);
        String prop = null;
        // Each isStale check sits just before a write into the panel, so a loader replaced during
        // a remote call writes nothing more.
        if (isStale()) return;
        properties.setProperty(0, selectedUser);
        properties.initGroups(userInfo);
        if (isStale()) return;
        properties.initCertificates();
        // Each property block follows the same pattern: a property the user context reports as
        // unsupported shows "not supported", a read that throws shows "none" after a debug log,
        // and a readable value shows its toString; a null value throws NullPointerException in
        // toString and so also ends as "none".
        try
        {
          if (!UsersControlPanel.userContext.isUserPropertySupported(1, 1))
            prop = "not supported";
          else
          {
            prop = toString(userInfo.readUserProperty(1));
          }
        }
        catch (Exception ex)
        {
          ExceptionHandler.debug("Unable to retrieve a user property!", ex);
          prop = "none";
        }
        if (isStale()) return;
        properties.setProperty(1, prop);
        try
        {
          if (!UsersControlPanel.userContext.isUserPropertySupported(2, 1))
            prop = "not supported";
          else
            prop = toString(userInfo.readUserProperty(2));
        }
        catch (Exception ex)
        {
          ExceptionHandler.debug("Unable to retrieve a user property!", ex);
          prop = "none";
        }
        if (isStale()) return;
        properties.setProperty(2, prop);
        try
        {
          if (!UsersControlPanel.userContext.isUserPropertySupported(3, 1))
            prop = "not supported";
          else
            prop = toString(userInfo.readUserProperty(3));
        }
        catch (Exception ex)
        {
          ExceptionHandler.debug("Unable to retrieve a user property!", ex);
          prop = "none";
        }
        if (isStale()) return;
        properties.setProperty(3, prop);
        try
        {
          if (!UsersControlPanel.userContext.isUserPropertySupported(4, 1))
            prop = "not supported";
          else
            prop = toString(userInfo.readUserProperty(4));
        }
        catch (Exception ex)
        {
          ExceptionHandler.debug("Unable to retrieve a user property!", ex);
          prop = "none";
        }
        if (isStale()) return;
        properties.setProperty(4, prop);
        try
        {
          if (!UsersControlPanel.userContext.isUserPropertySupported(5, 1))
            prop = "not supported";
          else
            prop = toString(userInfo.readUserProperty(5));
        }
        catch (Exception ex)
        {
          ExceptionHandler.debug("Unable to retrieve a user property!", ex);
          prop = "none";
        }
        if (isStale()) return;
        properties.setProperty(5, prop);
        try
        {
          if (!UsersControlPanel.userContext.isUserPropertySupported(6, 1))
            prop = "not supported";
          else
            prop = toString(userInfo.readUserProperty(6));
        }
        catch (Exception ex)
        {
          ExceptionHandler.debug("Unable to retrieve a user property!", ex);
          prop = "none";
        }
        if (isStale()) return;
        properties.setProperty(6, prop);
        try
        {
          if (!UsersControlPanel.userContext.isUserPropertySupported(7, 1))
            prop = "not supported";
          else
            prop = toString(userInfo.readUserProperty(7));
        }
        catch (Exception ex)
        {
          ExceptionHandler.debug("Unable to retrieve a user property!", ex);
          prop = "none";
        }
        if (isStale()) return;
        properties.setProperty(7, prop);
        try
        {
          if (!UsersControlPanel.userContext.isUserPropertySupported(8, 1))
            prop = "not supported";
          else
            prop = toString(userInfo.readUserProperty(8));
        }
        catch (Exception ex)
        {
          ExceptionHandler.debug("Unable to retrieve a user property!", ex);
          prop = "none";
        }
        if (isStale()) return;
        properties.setProperty(8, prop);
        try
        {
          // From here on, panel slot numbers run one below property numbers: property 10 goes to
          // slot 9, 11 to slot 10 and 12 to slot 11, and property 9 is not read.
          if (!UsersControlPanel.userContext.isUserPropertySupported(10, 1))
            prop = "not supported";
          else
            prop = toString(userInfo.readUserProperty(10));
        }
        catch (Exception ex)
        {
          ExceptionHandler.debug("Unable to retrieve a user property!", ex);
          // Unlike the other properties, a failed read of property 10 shows "not changed" instead
          // of "none".
          prop = "not changed";
        }
        if (isStale()) return;
        properties.setProperty(9, prop);
        try
        {
          if (!UsersControlPanel.userContext.isUserPropertySupported(11, 1))
            prop = "not supported";
          else
            prop = toString(userInfo.readUserProperty(11));
        }
        catch (Exception ex)
        {
          ExceptionHandler.debug("Unable to retrieve a user property!", ex);
          prop = "none";
        }
        if (isStale()) return;
        properties.setProperty(10, prop);
        try
        {
          if (isStale()) return;
          // Property 12 holds the lock status; besides the shown text it also sets the lock
          // button's label and enabled state.
          if (!UsersControlPanel.userContext.isUserPropertySupported(12, 1))
          {
            // When the status is unsupported, the reason text comes from getLockReason(-1) and the
            // button gets a neutral label and is disabled.
            prop = properties.getLockReason(-1);
            properties.lockButton.setText("Lock/Unlock");
            properties.lockButton.setEnabled(false);
          }
          else
          {
            // The button is enabled only when the check with second argument 2 also succeeds;
            // reading the status needs only the check with argument 1.
            if (UsersControlPanel.userContext.isUserPropertySupported(12, 2))
              properties.lockButton.setEnabled(true);
            else
              properties.lockButton.setEnabled(false);
            // The value is cast to Integer; any other type throws ClassCastException, which the
            // catch below turns into "none" and a disabled button.
            int lockStatus = ((Integer) userInfo.readUserProperty(12)).intValue();
            if (isStale()) return;
            prop = properties.getLockReason(lockStatus);
            // A positive status, for example 1, labels the button "Unlock"; 0 or a negative value
            // labels it "Lock".
            if (lockStatus > 0)
              properties.lockButton.setText("Unlock");
            else
              properties.lockButton.setText("Lock");
          }
        }
        catch (Exception ex)
        {
          ExceptionHandler.debug("Unable to retrieve a user property!", ex);
          if (isStale()) return;
          prop = "none";
          properties.lockButton.setText("Lock/Unlock");
          properties.lockButton.setEnabled(false);
        }

        if (isStale()) return;
        properties.setProperty(11, prop);
      }
      catch (Exception e)
      {
        // Failures outside the per-property blocks, such as the first user lookup, stop the load
        // and are reported as errors, and fields not yet written stay cleared.
        ExceptionHandler.error("Unable to retrieve profile of the selected user!", e);
      }
    }
    else
    {
      try
      {
        // In the group branch the selected name is resolved through the group context, and only
        // the group list is filled.
        RemoteGroupInfo groupInfo = UsersControlPanel.groupContext.getGroupInfo(selectedUser);
        if (isStale()) return;
        properties.initGroups(groupInfo);
      }
      catch (Exception e)
      {
        ExceptionHandler.error("Unable to retrieve profile of the selected group!", e);
      }
    }
  }

  private String toString(Object object)
  {
    // A null object throws NullPointerException here, which the caller's catch blocks handle.
    return object.toString();
  }

  private boolean isStale()
  {
    // A loader is stale once onSelectionChange has replaced or cleared initializer, or has
    // interrupted it; either condition alone is enough.
    return Thread.currentThread() != initializer || Thread.currentThread().isInterrupted();
  }

  UsersControlPanel control = null;
  UserPropertiesPanel properties = null;
  /**
   * Written by the thread calling onSelectionChange and read by loader threads; volatile makes the
   * replacement visible to the old loader's isStale check.
   */
  volatile Thread initializer = null;
}
