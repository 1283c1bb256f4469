/*
 * Declares shared warning-level messages for the admin console controllers to report. Each is
 * built once from a message-set name and a key.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDMessage;
import com.sap.tc.webdynpro.progmodel.api.WDMessage;
import com.sap.tc.webdynpro.services.message.WDMessageType;

/**
 * Message interface for the NWAdminConsole (no GUI-text here)
 */
public interface IMessageNWAdminConsole
{

  /**
   * Both constants use the same message-set name and differ only in their key.
   */
  public static final IWDMessage PORT__NOT__FOUND =
    new WDMessage("com.sap.sup.admin.navigation.IMessageNWAdminConsole", //$NON-NLS-1$
      "port_not_found", WDMessageType.WARNING); //$NON-NLS-1$

  public static final IWDMessage ITS_HOST_NOT_CONFIGURED =
    new WDMessage("com.sap.sup.admin.navigation.IMessageNWAdminConsole", //$NON-NLS-1$
      "itsHostNotConfigured", WDMessageType.WARNING); //$NON-NLS-1$
}
