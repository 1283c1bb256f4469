/*
 * Holds one set of trace modules, each paired with a filter and an on/off flag, with slots
 * numbered in the order the settings map yields its keys. Filters are cloned on entry. A changed
 * filter waits in a parallel pending slot until TraceManager applies it through setApplied, which
 * moves it into the current slot. Callers switch modules and stage filters through the public
 * methods, while the package-private index accessors let the manager walk the config slot by slot
 * when it enables it.
 */
package com.sap.engine.services.apptracing.session;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TraceConfig {

  private TraceModule[] modules;
  private TraceFilter[] filters;
  /**
   * Every module starts inactive because a new boolean array holds false, so enableModule or
   * enableAllModules must run before enabling the config affects it.
   */
  private boolean[] activeModules;
  /**
   * Pending filter per slot, set by changeFilter and null when nothing is staged; slot i here
   * lines up with modules[i] and filters[i].
   */
  private TraceFilter[] new_filters;
  /**
   * Maps each module to its Integer slot, so lookups by module depend on the module's equals and
   * hashCode.
   */
  private HashMap moduleIndex = new HashMap();
  private boolean active;
  private int size;

  TraceConfig(Map settings) throws TraceConfigException {
    // The arrays are sized from the map before iterating, and each key fills the next slot, so
    // counter ends equal to size.
    this.size = settings.size();
    modules = new TraceModule[size];
    filters = new TraceFilter[size];
    activeModules = new boolean[size];
    new_filters = new TraceFilter[size];

    int counter = 0;
    TraceModule module;
    TraceFilter filter;

    for (Iterator it = settings.keySet().iterator(); it.hasNext(); ) {
      module = (TraceModule) it.next();

      if (module == null) {
        throw new TraceConfigException("Trace module cannot be null.");
      }

      try {
        filter = (TraceFilter) settings.get(module);

        if (filter == null) {
          throw new TraceConfigException("Trace filter cannot be null. Module: " + module);
        }

        // Cloning keeps later changes to the caller's filter object out of this config, since
        // TraceFilter's clone copies its map.
        filter = (TraceFilter) filter.clone();
      } catch (CloneNotSupportedException cex) {
        throw new TraceConfigException("Cannot clone the filter object. Module: " + module + ": " + cex.getMessage());
      }

      modules[counter] = module;
      filters[counter] = filter;
      moduleIndex.put(module, new Integer(counter));

      counter++;
    }

  }

  /**
   * Linear search by name that returns the first match, or null when no module has that name.
   */
  public TraceModule getModule(String name) {
    for (int i = 0; i < modules.length; i++) {
      if (modules[i].getName().equals(name)) {
        return modules[i];
      }
    }

    return null;
  }
  
  public boolean isModuleActive(String name) {
    for (int i = 0; i < modules.length; i++) {
      if (modules[i].getName().equals(name)) {
        return activeModules[i];
      }
    }

    return false;
  }

  TraceModule getModule(int i) {
    return modules[i];
  }

  TraceFilter getFilter(int i) {
    return filters[i];
  }

  TraceFilter getNewFilter(int i) {
    return new_filters[i];
  }

  /**
   * Promotes the staged filter to current and clears the slot; with nothing staged the current
   * filter stays. TraceManager calls this for each slot after it has used the old filter to update
   * its lists.
   */
  void setApplied(int i) {
    if (new_filters[i] != null) {
      filters[i] = new_filters[i];
      new_filters[i] = null;
    }
  }

  boolean isModuleActive(int i) {
    return activeModules[i];
  }

  int size() {
    return size;
  }

  boolean isActive() {
    return active;
  }

  void setActive(boolean active) {
    this.active = active;
  }

  public boolean enableModule(TraceModule module) throws TraceConfigException {
    if (module == null) {
      throw new TraceConfigException("Cannot change the filter for 'null' trace module");
    }

    int idx = getModuleID(module);

    // Returns true only when the call changed the state, e.g. false if the module was already
    // enabled.
    boolean result = !(activeModules[idx]);

    activeModules[idx] = true;

    return result;
  }

  public boolean disableModule(TraceModule module) throws TraceConfigException {
    if (module == null) {
      throw new TraceConfigException("Cannot enable 'null' trace module");
    }

    int idx = getModuleID(module);

    // Likewise true only if the module was enabled before this call.
    boolean result = activeModules[idx];

    activeModules[idx] = false;

    return result;
  }

  public void enableAllModules() {
    for (int i = 0; i < activeModules.length; i++) {
      activeModules[i] = true;
    }
  }

  public void disableAllModules() {
    for (int i = 0; i < activeModules.length; i++) {
      activeModules[i] = false;
    }
  }

  /**
   * The filter is only staged; it reaches the module when the config next passes through
   * TraceManager.enableConfig. An unknown module throws from getModuleID before the null-filter
   * check runs.
   */
  public void changeFilter(TraceModule module, TraceFilter filter) throws TraceConfigException {
    if (module == null) {
      throw new TraceConfigException("Cannot change the filter for 'null' trace module");
    }

    int idx = getModuleID(module);

    if (filter == null) {
      throw new TraceConfigException("Cannot apply 'null' trace filter");
    }

    try {
      new_filters[idx] = (TraceFilter) filter.clone();
    } catch (CloneNotSupportedException cex) {
      throw new TraceConfigException("Cannot clone the filter object. Module: " + module + ": " + cex.getMessage());
    }
  }

  /**
   * Reports the staged filter if one exists, otherwise the current one; a null or unknown module
   * yields null rather than an exception.
   */
  public TraceFilter getModuleFilter(TraceModule module) {
    if (module == null) {
      return null;
    }

    Integer result = (Integer) moduleIndex.get(module);

    if (result != null) {
      int idx = result.intValue();
      if (new_filters[idx] == null) {
        return filters[idx];
      } else {
        return new_filters[idx];
      }
    }

    return null;
  }

  private int getModuleID(TraceModule module) throws TraceConfigException {
    Integer result = (Integer) moduleIndex.get(module);

    if (result == null) {
      throw new TraceConfigException("The module is not handled by this config. Module: " + module);
    } else {
      return result.intValue();
    }
  }
}
