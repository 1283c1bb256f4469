/*
 * Registers one instance with the service state as a container event listener limited to the shell
 * package, then forwards each container, service and interface event to a list of listeners that
 * can be added and removed at runtime. Every forwarding method and the add and remove methods lock
 * that same list, so a change to the list waits until an ongoing fan-out finishes. Null entries
 * are skipped. Events that arrive before any listener is added reach nobody. The two property
 * setters are not forwarded to the list; they go to the frame's property manager.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.frame.container.event.ContainerEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * This class is a proxy for <code>ContainerEventListener</code>s
 * registered at the <code>ServiceState</code> interface.
 * Instead of giving a particular listener, JMX registers itself
 * as listener and collects listeners itself.
 */
public class ContainerEventListenerProxy implements ContainerEventListener {

  /**
   * This is used as the parameter <code>packageList</code> when registering
   * a container event listener.
   * It ensures that the JMX services gets only events for the system shell.
   */
  private static final String SHELL_INTERFACE_NAME = "shell";

  /**
   * This container event listeners collected by JMX.
   * They are informed if an <code>ContainerEventListener</code> event occurs.
   */
  private final List listeners;

  /**
   * The JMX frame.
   */
  private final JmxFrame frame;
  
  /**
   * The list is assigned before registration, so an event delivered as soon as this proxy is
   * registered already finds an empty list instead of a null field; the frame's service context
   * must be available when the proxy is built.
   */
  public ContainerEventListenerProxy(JmxFrame frame) {
    listeners = new ArrayList();
    this.frame = frame;
    // mask of the container event types this proxy registers for
    final int eventType = 192;
    // A one-element set holding only the shell name is the package list passed below.
    final Set packageList = new HashSet(1);
    packageList.add(SHELL_INTERFACE_NAME);
    frame.getServiceContext().getServiceState().registerContainerEventListener(eventType,
      packageList,
      this);
  }

  public void containerStarted() {
    // The lock is held for the whole loop, so add and remove cannot change the list while it is
    // being walked; each forwarding method below follows the same pattern.
    synchronized (listeners) {
      for (Iterator i = listeners.iterator(); i.hasNext();) {
        final ContainerEventListener l = (ContainerEventListener) i.next();
        
        // Null can be in the list because add accepts any value, so each forwarding loop checks
        // for it and skips the entry instead of calling it.
        if (l == null) {
          continue;
        }
        
        l.containerStarted();
      }
    }
  }

  public void beginContainerStop() {
    synchronized (listeners) {
      for (Iterator i = listeners.iterator(); i.hasNext();) {
        final ContainerEventListener l = (ContainerEventListener) i.next();
        
        if (l == null) {
          continue;
        }
        
        l.beginContainerStop();
      }
    }
  }

  public void serviceStarted(String serviceName, Object serviceInterface) {
    synchronized (listeners) {
      for (Iterator i = listeners.iterator(); i.hasNext();) {
        final ContainerEventListener l = (ContainerEventListener) i.next();
        
        if (l == null) {
          continue;
        }
        
        l.serviceStarted(serviceName, serviceInterface);
      }
    }
  }

  public void serviceNotStarted(String serviceName) {
    synchronized (listeners) {
      for (Iterator i = listeners.iterator(); i.hasNext();) {
        final ContainerEventListener l = (ContainerEventListener) i.next();
        
        if (l == null) {
          continue;
        }
        
        l.serviceNotStarted(serviceName);
      }
    }
  }

  public void beginServiceStop(String serviceName) {
    synchronized (listeners) {
      for (Iterator i = listeners.iterator(); i.hasNext();) {
        final ContainerEventListener l = (ContainerEventListener) i.next();
        
        if (l == null) {
          continue;
        }
        
        l.beginServiceStop(serviceName);
      }
    }
  }

  public void serviceStopped(String serviceName) {
    synchronized (listeners) {
      for (Iterator i = listeners.iterator(); i.hasNext();) {
        final ContainerEventListener l = (ContainerEventListener) i.next();
        
        if (l == null) {
          continue;
        }
        
        l.serviceStopped(serviceName);
      }
    }
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    synchronized (listeners) {
      for (Iterator i = listeners.iterator(); i.hasNext();) {
        final ContainerEventListener l = (ContainerEventListener) i.next();
        
        if (l == null) {
          continue;
        }
        
        l.interfaceAvailable(interfaceName, interfaceImpl);
      }
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    synchronized (listeners) {
      for (Iterator i = listeners.iterator(); i.hasNext();) {
        final ContainerEventListener l = (ContainerEventListener) i.next();
        
        if (l == null) {
          continue;
        }
        
        l.interfaceNotAvailable(interfaceName);
      }
    }
  }

  /**
   * The property manager's boolean result is returned unchanged, and none of the collected
   * listeners is asked.
   */
  public boolean setServiceProperty(String key, String value) {
    return frame.getPropertyManager().setServiceProperty(key, value);
  }

  public boolean setServiceProperties(Properties serviceProperties) {
    return frame.getPropertyManager().setServiceProperties(serviceProperties);
  }

  /**
   * Duplicates are kept, so a listener added twice receives each event twice.
   */
  public void addContainerEventListener(ContainerEventListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  public void removeContainerEventListener(ContainerEventListener listener) {
    synchronized (listeners) {
      for (Iterator i = listeners.iterator(); i.hasNext();) {
        // Matches by identity, not equals, and removes every occurrence, so one call undoes
        // repeated adds; a listener that is not present leaves the list unchanged.
        if (i.next() == listener) {
          i.remove();
        }
      }//for
    }
  }

}//ContainerEventListenerProxy
