package com.sap.engine.services.security.remote;

import java.rmi.Remote;
import java.util.Iterator;

/**
 * Iterator over remote results (users, groups) of the security service.
 */
public interface RemoteIterator extends Iterator, Remote {

  public void remove();

  public Object next();

  public boolean hasNext();

  public int getState();
}
