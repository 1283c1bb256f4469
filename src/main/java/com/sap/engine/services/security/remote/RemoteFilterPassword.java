/*
 * Remote contract for checking candidate passwords, optionally for a named user, and for
 * generating new passwords. It also reads and sets integer restrictions by type and returns
 * descriptive text about the restrictions and their usage.
 */
package com.sap.engine.services.security.remote;

import java.rmi.Remote;

public interface RemoteFilterPassword extends Remote {
  public boolean filterPassword(char[] password);
  public boolean filterPassword(char[] password, String user);
  public char[] generatePassword();
  public char[] generatePassword(String user);
  public void setRestriction(int type, int value);
  public int getRestriction(int type);
  public String[] getRestrictionsInfo();
  public String[] getUsageInfo();
}
