/*
 * Declares only abstract accessors for setting and reading back a ServiceDescriptor, and holds no
 * state.
 */
package com.sap.engine.services.adminadapter.gui.descriptors;

import com.sap.engine.services.adminadapter.descriptor.ServiceDescriptor;

public abstract class DescriptorPanel {

  public abstract void setDescriptor(ServiceDescriptor sd);
  
  public abstract ServiceDescriptor getDescriptor(); 

}
