package com.sap.engine.core.service630.container;

import com.sap.engine.core.Framework;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.container.event.AdminContainerEventListener;
import com.sap.engine.frame.container.event.ContainerEventListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * The container event listeners (by registration name: the service's name, or a name of the
 * container's own) and the queueing of the container's events to them. Events queued under
 * registerLock reach every listener in the order they were queued.
 */
public class ContainerEventRegistry {

  /**
   * Registration name -> ContainerEventListenerWrapper.
   */
  final Hashtable containerEvents = new Hashtable();

  /**
   * Held by those who queue several events that belong together.
   */
  final Object registerLock = new Object();

  private AbstractServiceContainer container;

  ContainerEventRegistry(AbstractServiceContainer container) {
    this.container = container;
  }

  /**
   * Registers the listener under the name, replacing an earlier one of that name, and tells it of
   * the services already started and the interfaces already available that it wants.
   */
  void registerListener(String name, ContainerEventListenerWrapper wrapper) {
    synchronized (registerLock) {
      containerEvents.put(name, wrapper);
      MemoryContainer memoryContainer = container.getMemoryContainer();
      if (memoryContainer == null) {
        return;
      }
      ContainerObjectRegistry objects = container.getContainerObjectRegistry();
      Object[] services = memoryContainer.getServices().values().toArray();
      for (int i = 0; i < services.length; i++) {
        ServiceWrapper service = (ServiceWrapper) services[i];
        if (service.getStatus() == 5) {
          ContainerEvent event = new ContainerEvent();
          event.method = 4;
          event.type = 2;
          event.name = service.getComponentName();
          event.object = objects.getServiceInterface(service.getComponentName());
          if (wrapper.accepts(event)) {
            wrapper.addEvent(event);
          }
        }
      }
      Object[] interfaces = memoryContainer.getInterfaces().keySet().toArray();
      for (int i = 0; i < interfaces.length; i++) {
        Object impl = objects.getProvidedInterface((String) interfaces[i]);
        if (impl != null) {
          ContainerEvent event = new ContainerEvent();
          event.method = 64;
          event.name = (String) interfaces[i];
          event.object = (impl == ContainerObjectRegistry.EMPTY_INTERFACE) ? null : impl;
          if (wrapper.accepts(event)) {
            wrapper.addEvent(event);
          }
        }
      }
    }
  }

  /**
   * A service's listener, registered under the service's name: an administrative listener gets
   * the administrative events too.
   */
  public void registerContainerEventListener(ServiceWrapper service, int mask, Set names, ContainerEventListener listener) {
    ThreadManager threadManager = container.getThreadManager();
    ContainerEventListenerWrapper wrapper;
    if (listener instanceof AdminContainerEventListener) {
      wrapper = new AdminContainerEventListenerWrapper((AdminContainerEventListener) listener, service, threadManager, mask, names);
    } else {
      wrapper = new ContainerEventListenerWrapper(listener, service, threadManager, mask, names);
    }
    registerListener(service.getComponentName(), wrapper);
  }

  public void unregisterListener(String name) {
    containerEvents.remove(name);
  }

  public void addContainerEvent(ContainerEvent event) {
    addContainerEvent(event, (ServiceWrapper) null);
  }

  /**
   * An event of the container as a whole.
   */
  void addContainerEvent(ContainerEvent event, AbstractServiceContainer source) {
    addContainerEvent(event, (ServiceWrapper) null);
  }

  /**
   * Queues the event to every listener that wants it; an event of a service is marked as one of a
   * service (type 2). With isBefore set, returns only when the listeners have had it. A shutdown
   * request (method 256) shuts the node down after its time.
   */
  void addContainerEvent(ContainerEvent event, ServiceWrapper source) {
    if (source != null) {
      event.type = 2;
    }
    if (event.method == 256) {
      final long delay = event.time;
      Thread shutdown = new Thread("Service container shutdown request") {
        public void run() {
          try {
            Thread.sleep(delay);
          } catch (InterruptedException e) {
            return;
          }
          Framework.shutDown(new Properties());
        }
      };
      shutdown.setDaemon(true);
      shutdown.start();
      return;
    }
    ArrayList receivers = new ArrayList();
    synchronized (registerLock) {
      Iterator it = new ArrayList(containerEvents.values()).iterator();
      while (it.hasNext()) {
        ContainerEventListenerWrapper wrapper = (ContainerEventListenerWrapper) it.next();
        if (event.method == ContainerEvent.WAIT || wrapper.accepts(event)) {
          if (event.method != ContainerEvent.WAIT) {
            wrapper.addEvent(event);
          }
          receivers.add(wrapper);
        }
      }
    }
    if (event.isBefore) {
      for (int i = 0; i < receivers.size(); i++) {
        ((ContainerEventListenerWrapper) receivers.get(i)).waitForEvents();
      }
    }
  }

}
