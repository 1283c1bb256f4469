/*
 * Holds a serializable wrapper that, when deserialized, replaces itself with the destination
 * registered for the application running on the current thread. If no such destination exists, it
 * falls back to its initial destination. The execution context and thread system are static and
 * shared by every wrapper, so the setters must be called before deserialization for
 * per-application resolution to take place.
 */
package com.sap.engine.services.jmsconnector.deploy;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.connector.ComponentExecutionContext;

import java.io.Serializable;
import java.util.Map;

import javax.jms.Destination;

public class ContainerImpl {
  
  public static class DestinationWrapper implements Serializable {

    static final long serialVersionUID = 7299862786252395962L;

    private static ComponentExecutionContext componentExecutionContext;

    private static ThreadSystem threadSystem;

    /**
     * Keyed by application name. readResolve looks up this map with the current application's
     * name.
     */
    private Map<String, ? extends Destination> destinations;

    private Object initDestination;

    public DestinationWrapper(Object initDestination, Map<String, ? extends Destination> destinations) {
      this.initDestination = initDestination;
      this.destinations = destinations;
    }

    /**
     * Java serialization calls readResolve and returns its result in place of the wrapper. Without
     * a context, without a thread context, or without an entry for the application name, the
     * caller receives initDestination.
     */
    private Object readResolve() {
      if (componentExecutionContext == null) {
        return initDestination;
      }

      if (threadSystem.getThreadContext() == null) {
        return initDestination;
      }

      // resolve to the destination registered for the current application, if any
      Object dest = destinations.get(componentExecutionContext.getApplicationName());
      return dest == null ? initDestination : dest;
    }

    /**
     * Static, so a single value serves all wrappers in the class loader. Until it is set,
     * readResolve returns initDestination.
     */
    public static void setComponentExecutionContext(ComponentExecutionContext componentExecutionContext) {
      DestinationWrapper.componentExecutionContext = componentExecutionContext;
    }

    public static void setThreadSystem(ThreadSystem threadSystem) {
      DestinationWrapper.threadSystem = threadSystem;
    }
  }
  
}
