package com.sap.engine.core.service630.container;

import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.tc.logging.Location;

import java.util.LinkedList;
import java.util.Properties;
import java.util.Set;

/**
 * A container event listener as registered: the service that registered it (null for the
 * container's own listeners), the mask of the methods it wants and the names of the components it
 * is interested in (null for all). Its events are queued and handed to the listener in their order
 * by one thread of the thread manager at a time, so a slow listener does not hold up the others.
 */
public class ContainerEventListenerWrapper implements Runnable {

  private static final Location location = Location.getLocation(ContainerEventListenerWrapper.class);

  private ContainerEventListener listener;
  private ServiceWrapper caller;
  private ThreadManager threadManager;
  private int methodsMask;
  private Set interfaceNames;
  private LinkedList queue = new LinkedList();
  private boolean running = false;

  ContainerEventListenerWrapper(ContainerEventListener _listener, ServiceWrapper _caller, ThreadManager _threadManager, int _methodsMask, Set _interfaceNames) {
    this.listener = _listener;
    this.caller = _caller;
    this.threadManager = _threadManager;
    this.methodsMask = _methodsMask;
    this.interfaceNames = _interfaceNames;
  }

  ServiceWrapper getCaller() {
    return caller;
  }

  /**
   * Hands changed properties of the service that registered the listener to it; whether it took them.
   */
  boolean setServiceProperties(Properties properties) {
    return listener.setServiceProperties(properties);
  }

  /**
   * Whether the listener wants the event: its method bit is in the mask, and a component event
   * names a component of the listener's set (or the set is null). A service is not told of its
   * own start and stop.
   */
  boolean accepts(ContainerEvent event) {
    if ((event.method & methodsMask) == 0 || event.method == ContainerEvent.WAIT) {
      return false;
    }
    if (event.name != null) {
      if (caller != null && event.type == 2 && event.name.equals(caller.getComponentName()) && (event.method & 60) != 0) {
        return false;
      }
      if (interfaceNames != null && (event.method & 252) != 0 && !interfaceNames.contains(event.name)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Queues the event; a thread of the thread manager hands it on.
   */
  void addEvent(ContainerEvent event) {
    boolean start = false;
    synchronized (this) {
      queue.addLast(event);
      if (!running) {
        running = true;
        start = true;
      }
    }
    if (start) {
      if (threadManager != null) {
        threadManager.startThread(this, true);
      } else {
        run();
      }
    }
  }

  /**
   * Returns when every event queued so far has been handed to the listener.
   */
  synchronized void waitForEvents() {
    while (running) {
      try {
        wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }

  public void run() {
    while (true) {
      ContainerEvent event;
      synchronized (this) {
        if (queue.isEmpty()) {
          running = false;
          notifyAll();
          return;
        }
        event = (ContainerEvent) queue.removeFirst();
      }
      try {
        processEvent(event);
      } catch (ThreadDeath td) {
        throw td;
      } catch (Throwable t) {
        location.traceThrowableT(com.sap.tc.logging.Severity.ERROR, "processEvent(ContainerEvent)", t);
      }
    }
  }

  /**
   * Calls the listener method of the event's method bit.
   */
  protected void processEvent(ContainerEvent event) {
    switch (event.method) {
      case 1:
        listener.containerStarted();
        break;

      case 2:
        listener.beginContainerStop();
        break;

      case 4:
        listener.serviceStarted(event.name, event.object);
        break;

      case 8:
        listener.serviceNotStarted(event.name);
        break;

      case 16:
        listener.beginServiceStop(event.name);
        break;

      case 32:
        listener.serviceStopped(event.name);
        break;

      case 64:
        listener.interfaceAvailable(event.name, event.object);
        // interfaces are also announced under their "_api" alias
        if (AbstractServiceContainer.INTERFACE_NAMES_SET.contains(event.name)) {
          listener.interfaceAvailable(AbstractServiceContainer.transformINameToINameApi(event.name), event.object);
        }
        break;

      case 128:
        listener.interfaceNotAvailable(event.name);
        if (AbstractServiceContainer.INTERFACE_NAMES_SET.contains(event.name)) {
          listener.interfaceNotAvailable(AbstractServiceContainer.transformINameToINameApi(event.name));
        }
        break;
    }
  }

  protected boolean isAdmin() {
    return false;
  }

}
