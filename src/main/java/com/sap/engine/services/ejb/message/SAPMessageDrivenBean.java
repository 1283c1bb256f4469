/*
 * Lets a message-driven bean expose its resource set through one accessor.
 */
package com.sap.engine.services.ejb.message;

import com.sap.engine.services.connector.resource.ResourceSet;

public interface SAPMessageDrivenBean {
  public ResourceSet getResources();
}
