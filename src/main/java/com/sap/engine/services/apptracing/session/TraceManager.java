/*
 * Process-wide registry that combines the filters of several TraceConfig objects onto shared
 * TraceModule instances. For each module it keeps a list of the filters contributed by enabled
 * configs and sets the module's filter to the merge of that list. A module is enabled when its
 * first filter arrives and disabled when its last one leaves. Configs are created here, then
 * enabled, disabled and removed; enabling and disabling run under the activeModules lock, and
 * enabling applies each config's staged filters.
 */
package com.sap.engine.services.apptracing.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class TraceManager {

  private List configurations = Collections.synchronizedList(new ArrayList());
  /**
   * Configs currently enabled; read and changed only inside the activeModules lock.
   */
  private List activeConfigurations = new ArrayList();
  /**
   * Module to list of filters from enabled configs; a module stays a key only while its list is
   * non-empty.
   */
  private Map activeModules = new HashMap();

  public TraceConfig createConfig(Map settings) throws TraceConfigException {
    TraceConfig config = new TraceConfig(settings);

    configurations.add(config);

    return config;
  }

  public void removeConfig(TraceConfig config) {
    synchronized (activeModules) {
      // Disabling first takes this config's filters off the modules, and only then is the config
      // dropped from the list.
      if (activeConfigurations.contains(config)) {
        disableConfig(config);
      }
    }

    configurations.remove(config);
  }

  public void enableConfig(TraceConfig config) {
    synchronized (activeModules) {
      activeConfigurations.add(config);

      TraceModule module;
      List filters;
      TraceFilter filter;
      boolean enable;
      boolean disable;
      boolean setFilter;

      for (int i = 0; i < config.size(); i++) {
        module = config.getModule(i);
        filters = null;
        enable = false;
        disable = false;
        setFilter = true;

        // First config to touch this module: an active slot creates the list holding the staged
        // filter if there is one, else the current one, and marks the module for enabling; an
        // inactive slot changes nothing.
        if (!activeModules.containsKey(module)) {
          if (config.isModuleActive(i)) {
            filters = new LinkedList();

            if (config.getNewFilter(i) == null) {
              filters.add(config.getFilter(i));
            } else {
              filters.add(config.getNewFilter(i));
            }

            activeModules.put(module, filters);
            enable = true;
          } else {
            setFilter = false;
          }
        } else {
          filters = (List) activeModules.get(module);

          if (config.isModuleActive(i)) {
            // A staged filter replaces this config's previous filter in the list, so the merged
            // filter picks up the change.
            if (config.getNewFilter(i) != null) {
              filters.remove(config.getFilter(i));
              filters.add(config.getNewFilter(i));
            } else {
              // check if any changes with the filter
              filter = config.getFilter(i);

              // Containment uses equals; if this config's filter is already listed, the merged
              // filter is unchanged and is not set again.
              if (filters.contains(filter)) {
                // just enabling a module with already set filter.
                setFilter = false;
              } else {
                filters.add(filter);
              }
            }
          } else {
            // An inactive slot withdraws this config's filter; if that empties the list, the
            // module is dropped and disabled instead of being refiltered.
            filters.remove(config.getFilter(i));

            if (filters.size() == 0) {
              activeModules.remove(module);
              disable = true;
              setFilter = false;
            }
          }
        }

        // Promoting the staged filter after the list update keeps getFilter(i) equal to the object
        // now in the list, which is the object disableConfig later removes.
        config.setApplied(i);

        // The filter is set before enable, so a module being switched on already has its merged
        // filter.
        if (setFilter) {
          module.setFilter(getComplexFilter(filters));
        }
        if (enable) {
          module.enable();
        }
        if (disable) {
          module.disable();
        }
      }
      config.setActive(true);
    }
  }

  public void disableConfig(TraceConfig config) {
    synchronized (activeModules) {
      activeConfigurations.remove(config);

      // The config leaves the active list first, so even an inactive config is dropped from it
      // before returning.
      if (!config.isActive()) {
        return;
      }

      config.setActive(false);

      TraceModule module;
      List filters;

      for (int i = 0; i < config.size(); i++) {
        module = config.getModule(i);

        if (activeModules.containsKey(module)) {
          filters = (List) activeModules.get(module);
          // Removes this slot's current filter; a filter staged since enabling is not in the list
          // and stays unapplied.
          filters.remove(config.getFilter(i));

          if (filters.size() == 0) {
            activeModules.remove(module);
            module.disable();
          } else {
            module.setFilter(getComplexFilter(filters));
          }
        }
      }
    }
  }

  /**
   * Folds the list from left to right with merge, e.g. [a, b, c] gives a.merge(b).merge(c); an
   * empty list returns null.
   */
  private TraceFilter getComplexFilter(List filters) {
    TraceFilter result = null;

    for (int i = 0; i < filters.size(); i++) {
      if (result == null) {
        result = (TraceFilter) filters.get(i);
      } else {
        result = result.merge((TraceFilter) filters.get(i));
      }
    }

    return result;
  }

  //////////////////////////////////////////////////////////////////////////////
  //* Singleton */
  //////////////////////////////////////////////////////////////////////////////

  private TraceManager() {
  }

  /**
   * The instance is created eagerly when the class loads, so this getter only returns it.
   */
  public static synchronized TraceManager instance() {
    return instance;
  }

  private final static TraceManager instance = new TraceManager();
}
