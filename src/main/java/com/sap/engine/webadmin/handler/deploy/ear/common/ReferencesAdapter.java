/*
 * Lets ReferencesEventHandler apply add, set and remove edits for remote and local EJB references,
 * resource references and resource-env references. An implementation is fetched from the session
 * under CURRENT_REFERENCES_ADAPTER.
 */
package com.sap.engine.webadmin.handler.deploy.ear.common;

public interface ReferencesAdapter {

  public void addEJBRemoteReference(EJBReferenceEvent event);
  public void setEJBRemoteReference(EJBReferenceEvent event);
  public void removeEJBRemoteReference(EJBReferenceEvent event);

  public void addEJBLocalReference(EJBReferenceEvent event);
  public void setEJBLocalReference(EJBReferenceEvent event);
  public void removeEJBLocalReference(EJBReferenceEvent event);

  public void addResourceReference(ResourceReferenceEvent event);
  public void setResourceReference(ResourceReferenceEvent event);
  public void removeResourceReference(ResourceReferenceEvent event);

  public void addResourceEnvReference(ResourceEnvReferenceEvent event);
  public void setResourceEnvReference(ResourceEnvReferenceEvent event);
  public void removeResourceEnvReference(ResourceEnvReferenceEvent event);
}
