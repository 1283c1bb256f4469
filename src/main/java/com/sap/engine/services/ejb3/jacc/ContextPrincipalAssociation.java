/*
 * Holds the caller principal recorded during a run-as call. When none is set, getCallerPrincipal
 * falls back to the security facade's current principal. The field is transient, so a deserialized
 * copy starts empty and uses that fallback.
 */
package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.SecurityFacade;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.io.Serializable;
import java.security.Principal;

/**
 * Holder for EJB 3.0 principal associated with the
 * current context.
 * 
 */
public class ContextPrincipalAssociation implements Serializable {
  
  private static SecurityFacade secFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getSecurityFacade();
  
  private transient Principal callerPrincipal = null;
  
    void setCallerPrincipal(Principal _callerPrincipal) {
    callerPrincipal = _callerPrincipal;
  }
  
  public Principal getCallerPrincipal() {
    if (callerPrincipal == null) {
      return secFacade.getCurrentPrincipal();
    }
    return callerPrincipal;
  }

}
