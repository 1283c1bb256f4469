/*
 * Applies a reference edit to the session's ReferencesAdapter. processEvent picks a helper by the
 * event's runtime class, and each helper picks the adapter method by the event's type code. EJB
 * events use EJBReferenceEvent's codes 1 to 6, resource references use the RES_REF codes 0 to 2,
 * and resource-env references use the ENV_REF codes 0 to 2. Null events and unrecognised classes
 * or codes are ignored, and any exception from the adapter is wrapped in HandlerException.
 */
package com.sap.engine.webadmin.handler.deploy.ear.common;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;

public class ReferencesEventHandler extends EventHandlerBase{

  /**
   * The adapter is looked up before the null check. A missing adapter shows up only as a wrapped
   * NullPointerException, and only when a matching case calls it.
   */
  public void processEvent(Event event, HttpServletRequest request)throws HandlerException {
    ReferencesAdapter adapter = getAdapter(request);
    try {
      if (event != null){
        // Instance checks choose the helper because the event classes carry overlapping codes. For
        // example, code 1 means add for ResourceReferenceEvent but set for a remote EJB reference.
        if (event instanceof EJBReferenceEvent){
          processReferenceEvent((EJBReferenceEvent) event, adapter);
        } else if (event instanceof ResourceReferenceEvent) {
          processResourceReferenceEvent((ResourceReferenceEvent) event, adapter);
        } else if (event instanceof ResourceEnvReferenceEvent) {
          processEnvReferenceEvent((ResourceEnvReferenceEvent) event, adapter);
        }
      }
    } catch (Exception e) {
      throw new HandlerException(e);
    }
  }

  /**
   * Returns null if no adapter is stored; getSession() creates a session when none exists.
   */
  public ReferencesAdapter getAdapter(HttpServletRequest request){
    return (ReferencesAdapter) request.getSession().getAttribute(EARCommonConstants.CURRENT_REFERENCES_ADAPTER);
  }

  private void processReferenceEvent(EJBReferenceEvent event, ReferencesAdapter adapter) {
     int type = event.getType();
     switch (type){
       case EJBReferenceEvent.SET_EJB_REMOTE_REFERENCE:
         adapter.setEJBRemoteReference(event);
         break;
       case EJBReferenceEvent.ADD_EJB_REMOTE_REFERENCE:
         adapter.addEJBRemoteReference(event);
         break;
     case EJBReferenceEvent.REMOVE_EJB_REMOTE_REFERENCE:
       adapter.removeEJBRemoteReference(event);
       break;
     case EJBReferenceEvent.SET_EJB_LOCAL_REFERENCE:
       adapter.setEJBLocalReference(event);
       break;
     case EJBReferenceEvent.ADD_EJB_LOCAL_REFERENCE:
       adapter.addEJBLocalReference(event);
       break;
     case EJBReferenceEvent.REMOVE_EJB_LOCAL_REFERENCE:
       adapter.removeEJBLocalReference(event);
       break;
     }
  }

  private void processResourceReferenceEvent(ResourceReferenceEvent event, ReferencesAdapter adapter){
    int type = event.getType();
    switch (type){
      case EARCommonConstants.SET_RES_REF_EVENT_TYPE:
        adapter.setResourceReference(event);
        break;
      case EARCommonConstants.ADD_RES_REF_EVENT_TYPE:
        adapter.addResourceReference(event);
        break;
      case EARCommonConstants.REMOVE_RES_REF_EVENT_TYPE:
        adapter.removeResourceReference(event);
        break;
    }
  }

  /**
   * Switches on the environment-entry constants, whose values 0 to 2 also serve resource-env
   * references.
   */
  private void processEnvReferenceEvent(ResourceEnvReferenceEvent event, ReferencesAdapter adapter){
    int type = event.getType();
    switch (type){
      case EARCommonConstants.SET_ENV_REF_EVENT_TYPE:
        adapter.setResourceEnvReference(event);
        break;
      case EARCommonConstants.ADD_ENV_REF_EVENT_TYPE:
        adapter.addResourceEnvReference(event);
        break;
      case EARCommonConstants.REMOVE_ENV_REF_EVENT_TYPE:
        adapter.removeResourceEnvReference(event);
        break;
    }
  }

}
