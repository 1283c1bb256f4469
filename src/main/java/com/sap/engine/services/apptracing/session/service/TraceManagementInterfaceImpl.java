/*
 * Keeps a registry of named trace configurations and stages module state and filter changes
 * against them, then applies the changes in one batch. Every lookup goes from name to the
 * registered config Map, and from that Map to its TraceConfig. Setters only record a
 * TraceManagementAction per config and module in toApply. apply() pushes each action into its
 * TraceConfig and then disables and re-enables the config. Staged actions stay queued after
 * apply() until reset() clears them.
 */
package com.sap.engine.services.apptracing.session.service;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.apptracing.session.TraceConfig;
import com.sap.engine.services.apptracing.session.TraceConfigException;
import com.sap.engine.services.apptracing.session.TraceFilter;
import com.sap.engine.services.apptracing.session.TraceManager;
import com.sap.engine.services.apptracing.session.TraceModule;
import com.sap.engine.services.apptracing.session.activity.Activity;
import com.sap.engine.services.apptracing.session.activity.ActivityManager;
import com.sap.engine.services.apptracing.session.res.TraceResources;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/*
 * Collects module state and filter changes and applies them
 * to the trace configurations when apply() is called.
 */
public class TraceManagementInterfaceImpl {

  private Map configs = Collections.synchronizedMap(new HashMap());  // properties as keys, TraceConfig as value
  private Map names = Collections.synchronizedMap(new HashMap());  // names as keys, properties as values
  private Map toApply = Collections.synchronizedMap(new HashMap());  // config names as keys, maps of module name to TraceManagementAction as values
  private ActivityManager manager;
  private TraceSettings settings;

  public TraceManagementInterfaceImpl(TraceSettings settings, ActivityManager manager) {
    this.manager = manager;
    this.settings = settings;
  }
  
  public Set getConfigs() {
    return new HashSet(names.keySet());
  }
  

  
  /**
   * The keys of the registered config Map are TraceModule objects, and this returns their names.
   * An unknown config gives the immutable empty set.
   */
  public Set getConfigModules(String config) {
    Map modules = (Map)names.get(config);
    if (modules == null) {
      return Collections.EMPTY_SET;
    }
    Set result = new HashSet();
    for (Iterator it = modules.keySet().iterator(); it.hasNext(); ) {
      result.add(((TraceModule)it.next()).getName());
    }    
    return result;
  }
  
  
  
  
  /**
   * Reads the live TraceConfig, not staged changes; an unregistered group reads as off.
   */
  public boolean getModuleState(String group, String module) {
    TraceConfig cfg = getConfig(group);
    if (cfg == null) {
      return false;
    }
    return cfg.isModuleActive(module);
  }

  /**
   * Only stages the change, which takes effect at the next apply(). An unknown config or module is
   * ignored silently.
   */
  public void setModuleState(String config, String module, boolean state) {
    TraceManagementAction action = getManagementAction(config, module);
    if (action != null) {
      action.setEnable(true);
      action.setState(state);
    }
  }

  
  
  
  /**
   * Adds the module's live filter entries into the caller's map, leaving it untouched when the
   * config or module is unknown.
   */
  public void getModuleFilter(String config, String module, Map values) {
    TraceConfig cfg = getConfig(config);
    if (cfg != null) {
      TraceModule mod = cfg.getModule(module);
      if (mod != null) {
        TraceFilter filter = cfg.getModuleFilter(mod);
        filter.toMap(values);        
      }
    }
  }

  public boolean hasModuleFilter(String config, String module) {
    TraceConfig cfg = getConfig(config);
    if (cfg != null) {
      TraceModule mod = cfg.getModule(module);
      if (mod != null) {
        TraceFilter filter = cfg.getModuleFilter(mod);
        return !filter.isEmpty();
      }
    }
    return false;
  }

  /**
   * Merges into the staged filter rather than replacing it: {user=a} followed by {user=b} leaves
   * {user=b}, and other keys from earlier calls remain.
   */
  public void setModuleFilter(String config, String module, Map values) {
    TraceManagementAction action = getManagementAction(config, module);
    if (action != null) {
      Map filter = action.getFilter();
      if (filter == null) {
        filter = new HashMap();
        action.setFilter(filter);
      }      
      filter.putAll(values);
    }
  }
  
  
  /**
   * The per-config map is put into toApply even when the module does not resolve. An action is
   * created only for a module the registered config knows; otherwise this returns null.
   */
  private TraceManagementAction getManagementAction(String config, String module) {
    Map mod = (Map)toApply.get(config);
    if (mod == null) {
      mod = new HashMap();
      toApply.put(config, mod);
    }
    TraceManagementAction action = (TraceManagementAction)mod.get(module);
    if (action == null) {
      TraceModule m = getModule(config, module);
      if (m != null) {
        action = new TraceManagementAction(m);
        mod.put(module, action);
      }
    }
    return action;
  }
  
  /**
   * For each staged config, applies each action's state and then its filter through fromMap. It
   * then cycles the config off and on in the TraceManager. A TraceConfigException is logged, and
   * processing continues with the next config.
   */
  public void apply() {
    for (Iterator it1 = toApply.keySet().iterator(); it1.hasNext(); ) {
      String config = (String)it1.next();
      Map mod = (Map)toApply.get(config);
      try {
        TraceConfig cfg = getConfig(config);          
        for (Iterator it = mod.keySet().iterator(); it.hasNext(); ) {
          TraceManagementAction action = (TraceManagementAction)mod.get(it.next());
          TraceModule m = action.getModule();
          if (cfg != null && m != null) {            
            if (action.isEnable()) {
              if (action.isState()) {
                cfg.enableModule(m);
              } else {
                cfg.disableModule(m);
              }
            }
            Map flt = action.getFilter();
            if (flt != null) {
              TraceFilter filter = cfg.getModuleFilter(m);
              if (filter != null) {
                filter.fromMap(flt); 
              }
            }
          }
        }
        TraceManager.instance().disableConfig(cfg);
        TraceManager.instance().enableConfig(cfg);
      } catch (TraceConfigException tcex) {
        TraceResources.logThrowable(tcex);
      }
    }    
  }

  
  
  public Properties getSessionTraceSettings() {
    return settings.getSettings();
  }

  public boolean setSessionTraceSettings(Properties p) {
    return settings.setSettings(p);
  }
  
  /**
   * Drops all staged actions without applying them; this is the only place toApply is emptied.
   */
  public void reset() {
    toApply.clear();
  }
  
  public void registerManagementListener(ManagementListener listener) {
    // nothing to do here
  }
  
  /**
   * createConfig runs first, so nothing is registered if it throws. The config Map becomes a
   * HashMap key whose hash depends on its entries, so changing the Map later would break getConfig
   * lookups.
   */
  public void addConfig(String name, Map config) throws TraceConfigException {
    TraceConfig cfg = TraceManager.instance().createConfig(config);
    names.put(name, config);
    configs.put(config, cfg);
    TraceManager.instance().enableConfig(cfg);
  }

  public void removeConfig(String name) throws TraceConfigException {
    Map config = (Map)names.remove(name);
    if (config != null) {
      TraceConfig cfg = (TraceConfig)configs.remove(config);
      TraceManager.instance().disableConfig(cfg);
      TraceManager.instance().removeConfig(cfg);
    }
  }

  /**
   * Copies the live filter, sets the user key and stages the whole map, so the change is visible
   * only after apply().
   */
  public void setModuleUser(String group, String module, String filter) {
    Map map = new HashMap();
    getModuleFilter(group, module, map);
    map.put(TraceManagementInterfaceImpl.USER, filter);    
    setModuleFilter(group, module, map);
  }
  
  /**
   * Reads only the live filter, so a user staged by setModuleUser shows up only after apply().
   * Returns null when there is no user entry.
   */
  public String getModuleUser(String group, String module) {
    Map map = new HashMap();
    getModuleFilter(group, module, map);
    return (String)map.get(TraceManagementInterfaceImpl.USER);
  }
  

  static final String USER = "user";
  
  
  public Activity[] getActivities() {
    return manager.getHistory();
  }
  
  public void removeActivity(Activity a) {
    manager.removeFromHistory(a); 
  }

  /**
   * Returns the first config whose module names include the name; the order from getConfigs is
   * unspecified.
   */
  private String getModuleGroup(String module) {
    for (Iterator it = getConfigs().iterator(); it.hasNext(); ) {
      String config = (String)it.next();
      Set modules = getConfigModules(config);
      if (modules.contains(module)) {
        return config;
      }
    }
    return null;
  }

  private TraceModule getModule(String group, String name) {
    TraceConfig config = getConfig(group);
    if (config == null) return null;
    return config.getModule(name);
  }
  
  private TraceConfig getConfig(String group) {
    Map cfg = (Map)names.get(group);
    if (cfg == null) return null;
    return (TraceConfig)configs.get(cfg);
  }
}
