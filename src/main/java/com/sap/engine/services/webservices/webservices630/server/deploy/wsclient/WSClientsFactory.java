package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

import com.sap.engine.services.webservices.runtime.definition.wsclient.ComponentDescriptor;

import java.util.ArrayList;

/**
 * Builds the 6.30 ws clients' runtime pieces. Written so far: the component descriptors of a web
 * module's ws client (the components that use it, by name).
 */
public class WSClientsFactory {

  /**
   * One component descriptor per component name, in the given order; a null name (a module
   * without a mapping) gives none.
   */
  public static ComponentDescriptor[] getComponentDescriptors(String[] componentNames) {
    if (componentNames == null) {
      return new ComponentDescriptor[0];
    }
    ArrayList componentDescriptors = new ArrayList();
    for (int i = 0; i < componentNames.length; i++) {
      if (componentNames[i] == null) {
        continue;
      }
      ComponentDescriptor componentDescriptor = new ComponentDescriptor();
      componentDescriptor.setName(componentNames[i]);
      componentDescriptors.add(componentDescriptor);
    }
    return (ComponentDescriptor[]) componentDescriptors.toArray(new ComponentDescriptor[componentDescriptors.size()]);
  }
}
