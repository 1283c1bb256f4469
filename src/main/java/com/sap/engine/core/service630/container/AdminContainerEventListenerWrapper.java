package com.sap.engine.core.service630.container;

import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.container.event.AdminContainerEventListener;

import java.util.Set;

public class AdminContainerEventListenerWrapper extends ContainerEventListenerWrapper {
  AdminContainerEventListener listener;

  AdminContainerEventListenerWrapper(AdminContainerEventListener _listener, ServiceWrapper _caller, ThreadManager _threadManager, int _methodsMask, Set _interfaceNames) {
    super(_listener, _caller, _threadManager, _methodsMask, _interfaceNames);
    this.listener = _listener;
  }

  /**
   * The base handler runs first, then the event is mapped to a listener callback by its method
   * bit; unknown bits are ignored.
   */
  protected void processEvent(ContainerEvent event) {
    super.processEvent(event);
    switch (event.method) {
      case 512:
        this.listener.componentRegistered(event.name, event.type);
        // interfaces are also announced under their "_api" alias
        if (event.type == 0 && AbstractServiceContainer.INTERFACE_NAMES_SET.contains(event.name)) {
          this.listener.componentRegistered(AbstractServiceContainer.transformINameToINameApi(event.name), event.type);
        }
        break;

      case 1024:
        this.listener.componentResolved(event.name, event.type);
        break;

      case 2048:
        this.listener.componentUnresolved(event.name, event.type);
        break;

      case 4096:
        this.listener.componentLoaded(event.name, event.type);
        break;

      case 8192:
        this.listener.componentNotLoaded(event.name, event.type);
        break;

      case 16384:
        this.listener.beginComponentUnload(event.name, event.type);
        break;

      case 32768:
        this.listener.componentUnloaded(event.name, event.type);
        break;

      case 65536:
        this.listener.beginComponentUndeploy(event.name, event.type);
        // Undeploy start is announced under both spellings to match registration; the other events
        // use the base name only.
        if (event.type == 0 && AbstractServiceContainer.INTERFACE_NAMES_SET.contains(event.name)) {
          this.listener.beginComponentUndeploy(AbstractServiceContainer.transformINameToINameApi(event.name), event.type);
        }
        break;

      case 131072:
        this.listener.componentUndeployed(event.name, event.type);
        break;

      case 262144:
        this.listener.managementInterfaceRegistered(event.name, event.managementInterface);
        break;

      case 524288:
        this.listener.managementInterfaceUnregistered(event.name);
        break;
    }

  }

  protected boolean isAdmin() {
    return true;
  }

}
