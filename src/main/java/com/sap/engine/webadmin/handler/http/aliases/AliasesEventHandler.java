/*
 * Applies an alias event to the HTTP runtime and host descriptor stored in the user's session.
 * processEvent accepts only AliasesEvent and wraps every exception in a HandlerException,
 * including the ones it throws itself. Plain aliases are added, removed or have their cache
 * cleared, depending on the event type. Application aliases react only to SET_PROPS and are
 * enabled or disabled depending on whether a status is present.
 */
package com.sap.engine.webadmin.handler.http.aliases;

import com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;
import com.sap.engine.services.httpserver.HttpRuntimeInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class AliasesEventHandler extends EventHandlerBase {

  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
    try {
      if (_event instanceof AliasesEvent) {
        processAliasesEvent((AliasesEvent) _event, request);
      } else {
        // This exception is caught by the block just below and wrapped again, so callers receive
        // it as the cause of another HandlerException.
        throw new HandlerException("Unexpected event for this event handler.");
      }
    } catch (Exception e) {
      throw new HandlerException(e);
    }
  }

  private void processAliasesEvent(AliasesEvent event, HttpServletRequest request) throws HandlerException {
    HttpSession session = request.getSession(true);
    // Both objects are read under fixed session keys. Only runtime is null-checked, so a missing
    // descriptor shows up as a NullPointerException wrapped in a HandlerException.
    HttpRuntimeInterface runtime = (HttpRuntimeInterface) session.getAttribute("runtime");
    HostPropertiesRuntimeInterface descriptor = (HostPropertiesRuntimeInterface) session.getAttribute("http.hosts.current");
    int type;
    boolean appAlias;
    
    // With no runtime in the session, the whole event is skipped silently, including add and
    // remove, which only use the descriptor.
    if (runtime != null) {
      type = event.getType();
      appAlias = event.isApplicationAlias();
      if(!appAlias) {
        try {
          if (type == AliasesEvent.ADD) {
                  descriptor.addHttpAlias(event.getAliasName(), event.getPath());
          } else if (type == AliasesEvent.REMOVE) {
                  descriptor.removeHttpAlias(event.getAliasName());
                  // Only the removal path writes the descriptor back under the same key; the add
                  // path leaves the session attribute as it is.
                  session.setAttribute("http.hosts.current", descriptor);
          } else if(type == AliasesEvent.CLEARCACHE) {
            runtime.clearCacheByAlias(event.getAliasName());
          } else {
              throw new HandlerException("Unknown event type");
            
          }
        } catch (Exception e) {
          throw new HandlerException(e);
        }
      } else {
        try {
          // Any other type for an application alias falls through without error, unlike the
          // plain-alias branch, which rejects unknown types.
          if (type == AliasesEvent.SET_PROPS) {
                  // Status comes from the "switched" parameter, so a present value, even an empty
                  // string, enables the alias, and an absent one disables it.
                  if(event.getStatus() != null) {
                          descriptor.enableApplicationAlias(event.getAliasName());
                  } else {
                          descriptor.disableApplicationAlias(event.getAliasName());
                  }
          }
        } catch (Exception e) {
          throw new HandlerException(e);
        }
      }
    }
  }
}
