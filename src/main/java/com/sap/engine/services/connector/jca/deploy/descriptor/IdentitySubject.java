package com.sap.engine.services.connector.jca.deploy.descriptor;


import java.io.Serializable;
import java.util.Vector;

/**
 * One mapping of the principal mapping of a connection factory: the callers ({@link CallerPrincipal})
 * whose connections are opened as the resource principal ({@link ResourcePrincipal}).
 */
public class IdentitySubject implements Serializable {

  private static final long serialVersionUID = 1L;

  private ResourcePrincipal resourcePrincipal;

  private CallerPrincipal callerPrincipal;

  private Vector warnings;

  public IdentitySubject() {
  }

  public IdentitySubject(ResourcePrincipal resourcePrincipal, CallerPrincipal callerPrincipal) {
    this.resourcePrincipal = resourcePrincipal;
    this.callerPrincipal = callerPrincipal;
  }

  public ResourcePrincipal getResourcePrincipal() {
    return resourcePrincipal;
  }

  public void setResourcePrincipal(ResourcePrincipal resourcePrincipal) {
    this.resourcePrincipal = resourcePrincipal;
  }

  public CallerPrincipal getCallerPrincipal() {
    return callerPrincipal;
  }

  public void setCallerPrincipal(CallerPrincipal callerPrincipal) {
    this.callerPrincipal = callerPrincipal;
  }

  public Vector getWarnings() {
    return warnings;
  }

  public void setWarnings(Vector warnings) {
    this.warnings = warnings;
  }

  public Object clone() {
    IdentitySubject cloning = new IdentitySubject(
        (resourcePrincipal == null) ? null : (ResourcePrincipal) resourcePrincipal.clone(), callerPrincipal);
    cloning.warnings = warnings;
    return cloning;
  }

}
