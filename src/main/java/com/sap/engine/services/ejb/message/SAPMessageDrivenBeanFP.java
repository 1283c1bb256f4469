package com.sap.engine.services.ejb.message;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;

/**
 * Gives access to the resource context of a message-driven bean instance.
 */
public interface SAPMessageDrivenBeanFP {

  /**
   * Returns the resource context of this bean instance.
   */
  ResourceContext getResourceContext();

}
