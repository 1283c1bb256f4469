package com.sap.engine.services.webservices.runtime.component;

import com.sap.engine.interfaces.webservices.runtime.EventObject;
import com.sap.engine.interfaces.webservices.runtime.ImplementationContainer;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The implementation containers of the web services runtime by implementation id; a request
 * goes to the container its endpoint's implementation link names.
 */
public class ImplementationContainerManager {

  private Hashtable containers = new Hashtable();

  public void register(ImplementationContainer container) {
    containers.put(container.getImplementationID(), container);
  }

  public void unregister(String implementationId) {
    containers.remove(implementationId);
  }

  public ImplementationContainer getImplementationContainer(RuntimeContext context) throws RuntimeProcessException {
    String implId = context.getImplementationLink().getImplId();
    ImplementationContainer container = (ImplementationContainer) containers.get(implId);
    if (container == null) {
      throw new RuntimeProcessException("No implementation container is registered with id " + implId + ".");
    }
    return container;
  }

  public void invalidateSession(RuntimeContext context, String sessionID) {
    try {
      getImplementationContainer(context).notify(new EventObject("http://www.sap.com/webas/630/soap/features/java/implevent/invalidate-session", sessionID), context);
    } catch (RuntimeProcessException e) {
      throw new IllegalStateException(e.getMessage());
    }
  }

  public void clearApplicationCaches(String applicationName) {
    EventObject event = new EventObject("http://www.sap.com/webas/630/soap/features/java/implevent/stop-application", applicationName);
    for (Enumeration e = containers.elements(); e.hasMoreElements();) {
      try {
        ((ImplementationContainer) e.nextElement()).notify(event, null);
      } catch (RuntimeProcessException rpE) {
        // the other containers still drop the application's instances
      }
    }
  }
}
