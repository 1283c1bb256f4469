package com.sap.engine.services.security.remote;

import java.rmi.Remote;

/**
 * Remote view of the user name filter of a user store: the restrictions a user name must
 * meet, and the generation of names that meet them.
 */
public interface RemoteFilterUsername extends Remote {

  public boolean filterUsername(String username);

  public String generateUsername();

  public void setRestriction(int type, int value);

  public int getRestriction(int type);

  public String[] getRestrictionsInfo();

  public String[] getUsageInfo();
}
