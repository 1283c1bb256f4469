/*
 * Holds each application's web-services descriptor context, keyed by application name, together
 * with one interface definition registry shared by all of them. Both are created lazily while the
 * object's lock is held.
 */
package com.sap.engine.services.webservices.server.container.ws.descriptors;

import java.util.Hashtable;

public class WebServicesDescriptorContext {
  
  /**
   * Keyed by application name. Reads go through the getter, which creates the table when it is
   * null.
   */
  public Hashtable<String, WSApplicationDescriptorContext> wsApplicationDescriptorContexts;
  public InterfaceDefinitionDescriptorRegistry interfaceDefinitionDescriptorRegistry;

  public synchronized Hashtable getWSApplicationDescriptorContexts() {
    if( wsApplicationDescriptorContexts == null ) {
      wsApplicationDescriptorContexts = new Hashtable<String, WSApplicationDescriptorContext>();
    }
    return wsApplicationDescriptorContexts;
  }

  /**
   * Synchronized like the getter above, so only one shared registry is ever built for this
   * context.
   */
  public synchronized InterfaceDefinitionDescriptorRegistry getInterfaceDefinitionDescriptorRegistry() {
    if( interfaceDefinitionDescriptorRegistry == null ) {
      interfaceDefinitionDescriptorRegistry = new InterfaceDefinitionDescriptorRegistry();
    }
    return interfaceDefinitionDescriptorRegistry;
  }

}
