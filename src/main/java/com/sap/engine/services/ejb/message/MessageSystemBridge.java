/*
 * Contract through which a container registers with a message system, with its bean properties and
 * topic-listening choice, and unregisters again.
 */
package com.sap.engine.services.ejb.message;

import java.util.Properties;

public interface MessageSystemBridge {
  
  public void registerListener(Object container, String applicationName, Properties properties, boolean registerTopicListener) throws MessageSystemBridgeException;
  
  public void unregisterListener(Object container); 
  
}
