/*
 * Declares, without extending Remote, the same nine void callback methods as the remote deploy
 * callback: six taking a DeployEvent by kind, one taking a container ProgressEvent and two taking
 * a target name.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.ProgressEvent;

public interface DeployListener {

  public void processApplicationEvent(DeployEvent deployEvent);
  
  public void processServiceEvent(DeployEvent deployEvent);
  
  public void processLibraryEvent(DeployEvent deployEvent);
  
  public void processInterfaceEvent(DeployEvent clientEvent);
  
  public void processContainerEvent(ProgressEvent clientEvent);
  
  public void processReferenceEvent(DeployEvent deployEvent);
  
  public void processStandaloneModuleEvent(DeployEvent deployEvent);
  
  public void callbackLost(String target);
  
  public void serverAdded(String target);
  
}
