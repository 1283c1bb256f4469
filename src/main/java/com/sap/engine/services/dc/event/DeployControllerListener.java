/*
 * Remote listener contract whose single member reports an int id.
 */
package com.sap.engine.services.dc.event;

import java.rmi.Remote;

public interface DeployControllerListener extends Remote {

  public int getId();
  
}
