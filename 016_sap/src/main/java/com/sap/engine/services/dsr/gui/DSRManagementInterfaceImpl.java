/*
 * Serves the remote management calls of the tracing GUI: it reads class, method, plugin and
 * association data straight from the static Tracer, and turns per-module enable and user requests
 * into one map that it pushes to the service frame's tracing handler. Two maps keep that state
 * between calls. filtersState remembers the last user set for each module, and modulesState holds
 * only the enabled modules, each mapped to its user; modulesState is what the handler receives. A
 * set of availability listeners is told whenever setAvailable changes the service's availability.
 */
package com.sap.engine.services.dsr.gui;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.dsr.DSRAvailabilityListener;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.engine.services.dsr.DSRHandlerJ2EENode;
import com.sap.engine.services.dsr.DSRServiceFrame;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public final class DSRManagementInterfaceImpl implements DSRManagementInterface {

  /**
   * Required, since the constructor rejects null; each trace-module call asks it for the current
   * tracing handler.
   */
  private final DSRServiceFrame serviceFrame;

  /**
   * Keys are the enabled modules only, values their user filter; the whole map is handed to
   * setTracingState on every change.
   */
  private HashMap modulesState = new HashMap();
  /**
   * Last user set per module, kept even while the module is disabled so that enabling it can
   * restore that user.
   */
  private HashMap filtersState = new HashMap();

  /**
   * Guarded by synchronizing on the set itself; it may hold null, which setAvailable skips when
   * notifying.
   */
  private Set availabilityListeners = new HashSet();
  /**
   * Starts false, so listeners added before setAvailable(true) are first told that statistics are
   * deactivated.
   */
  private boolean serviceAvailable = false;

  public DSRManagementInterfaceImpl(DSRServiceFrame serviceFrame) {
    if (serviceFrame == null) {
      throw new IllegalArgumentException();
    }
    this.serviceFrame = serviceFrame;
  }

  public void registerManagementListener(ManagementListener managementListener) {
  }

  /**
   * Index i of the result is the class id i used by the other Tracer queries.
   */
  public String[] getClassNames() {
    int nClasses = Tracer.getNClasses();
    String[] result = new String[nClasses];
    for (int i = 0; i < nClasses; i++) {
      result[i] = Tracer.getClassName(i);
    }
    return result;
  }

  /**
   * Each entry is the method name followed directly by its descriptor, e.g. run and ()V give
   * run()V; the array index is the method id.
   */
  public String[] getMethodNamesAndDescriptors(int classId) {
    int nMethods = Tracer.getMethodCount(classId);
    String[] result = new String[nMethods];
    for (int i = 0; i < nMethods; i++) {
      result[i] = Tracer.getMethodName(classId, i) + Tracer.getMethodDescriptor(classId, i);
    }
    return result;
  }

  /**
   * For each plugin the handler names and handler class infos are built as parallel arrays, so
   * index j in both describes the same handler.
   */
  public TracingPluginInfo[] getPlugins() {
    TracingPlugin[] plugins = Tracer.getPlugins();
    TracingPluginInfo[] result = new TracingPluginInfo[plugins.length];
    for (int i = 0; i < result.length; i++) {
      TracingHandler[] handlers = plugins[i].getHandlers();
      String[] handlerNames = new String[handlers.length];
      ClassInfo[] handlerClassInfos = new ClassInfo[handlers.length];
      for (int j = 0; j < handlers.length; j++) {
        handlerNames[j] = handlers[j].toString();
        handlerClassInfos[j] = new ClassInfo(handlers[j]);
      }
      result[i] = new TracingPluginInfo(plugins[i].getUniqueId(), plugins[i].toString(), new ClassInfo(plugins[i]),
                                        handlerNames, handlerClassInfos,
                                        plugins[i].getPattern().toString(), new ClassInfo(plugins[i].getPattern()));
    }
    return result;
  }

  public int getAssociations(int classId, int methodId) {
    return Tracer.getAssociations(classId, methodId);
  }

  /**
   * Module names are the keys of the handler's module table in enumeration order; state and user
   * are then asked of the handler per name, so all three arrays line up by index.
   */
  public TraceModulesInfo getTraceModulesInfo() {
    DSRHandlerJ2EENode dsrTracingHandler = serviceFrame.getDSRTracingHandler();
    Hashtable modules = ((DSRHandler) dsrTracingHandler).getTraceModules();
    String[] moduleNames = new String[modules.size()];
    int counter = 0;
    for (Enumeration enumeration = modules.keys(); enumeration.hasMoreElements();) {
      moduleNames[counter] = (String) enumeration.nextElement();
      counter++;
    }
    boolean[] moduleStates = new boolean[moduleNames.length];
    String[] moduleUsers = new String[moduleNames.length];
    for (int i = 0; i < moduleNames.length; i++) {
      moduleStates[i] = ((DSRHandler) dsrTracingHandler).isTraceOn(moduleNames[i]);
      moduleUsers[i] = ((DSRHandler) dsrTracingHandler).getTraceUserId(moduleNames[i]);
    }
    TraceModulesInfo result = new TraceModulesInfo();
    result.moduleNames = moduleNames;
    result.moduleStates = moduleStates;
    result.moduleUsers = moduleUsers;
    return result;
  }

  /**
   * Enabling copies the module's remembered user from filtersState into modulesState, or null if
   * none was set; disabling drops the key. Either way the full map is pushed to the handler.
   */
  public void setTraceModuleState(String moduleName, boolean state) {
    if (serviceFrame == null) {
      return;
    }
    DSRHandlerJ2EENode dsrTracingHandler = serviceFrame.getDSRTracingHandler();
    if (state) {
      modulesState.put(moduleName, filtersState.get(moduleName));
    } else {
      modulesState.remove(moduleName);
    }
    dsrTracingHandler.setTracingState(modulesState);
  }

  /**
   * The user is remembered in filtersState. For an enabled module it replaces the value. For a
   * disabled module it is added, pushed once so the handler sees the new user, then removed so the
   * module stays disabled, and the final push sends the map without it.
   */
  public void setTraceModuleUser(String moduleName, String user) {
    if (serviceFrame == null) {
      return;
    }
    DSRHandlerJ2EENode dsrTracingHandler = serviceFrame.getDSRTracingHandler();
    filtersState.put(moduleName, user);
    if (modulesState.containsKey(moduleName)) {
      modulesState.put(moduleName, user);
    } else {
      modulesState.put(moduleName, user);
      dsrTracingHandler.setTracingState(modulesState);
      modulesState.remove(moduleName);
    }
    dsrTracingHandler.setTracingState(modulesState);
  }

  public ClassInfo getClassInfo(int classId) {
    return new ClassInfo(Tracer.getClass(classId));
  }

  /**
   * A new listener is told the current availability at once, inside the lock, so it starts in step
   * with setAvailable; a null listener is stored but never called.
   */
  public void addAvailabilityListener(DSRAvailabilityListener listener) {
    synchronized (availabilityListeners) {
      availabilityListeners.add(listener);
      if (listener != null) {
        if (serviceAvailable) {
          listener.statisticsActivated();
        } else {
          listener.statisticsDeactivated();
        }
      }
    }
  }

  /**
   * Returns whether the listener was registered.
   */
  public boolean removeAvailabilityListener(DSRAvailabilityListener listener) {
    synchronized (availabilityListeners) {
      return availabilityListeners.remove(listener);
    }
  }

  /**
   * Applies the per-module overload to every module the handler lists, pushing the map once per
   * module.
   */
  public void setTraceModuleState(boolean state) {
    DSRHandlerJ2EENode dsrTracingHandler = serviceFrame.getDSRTracingHandler();
    Hashtable modules = ((DSRHandler) dsrTracingHandler).getTraceModules();
    for (Enumeration enumeration = modules.keys(); enumeration.hasMoreElements();) {
      setTraceModuleState((String) enumeration.nextElement(), state);
    }
  }

  /**
   * Sets the same user on every module the handler lists, one per-module call each.
   */
  public void setTraceModuleUser(String user) {
    DSRHandlerJ2EENode dsrTracingHandler = serviceFrame.getDSRTracingHandler();
    Hashtable modules = ((DSRHandler) dsrTracingHandler).getTraceModules();
    for (Enumeration enumeration = modules.keys(); enumeration.hasMoreElements();) {
      setTraceModuleUser((String) enumeration.nextElement(), user);
    }
  }

  /**
   * Listeners are notified only when the value changes; calling setAvailable(true) twice notifies
   * once.
   */
  public void setAvailable(boolean state) {
    if (serviceAvailable == state) {
      return;
    }
    serviceAvailable = state;
    synchronized (availabilityListeners) {
      for (Iterator iterator = availabilityListeners.iterator(); iterator.hasNext();) {
        DSRAvailabilityListener l = (DSRAvailabilityListener)iterator.next();
        if (l == null) {
          continue;
        }
        if (serviceAvailable) {
          l.statisticsActivated();
        } else {
          l.statisticsDeactivated();
        }
      }
    }
  }

}
