package com.sap.engine.services.apptracing.session.activity;

import com.sap.engine.services.apptracing.session.TraceConfig;
import com.sap.engine.services.apptracing.session.TraceConfigException;
import com.sap.engine.services.apptracing.session.TraceManager;
import com.sap.tc.logging.Location;

import java.util.List;
import java.util.Vector;

/**
 * Helper class for TraceModule to handle the logic of enabling/disabling
 * trace configs by priority.
 */
public class SessionTraceManager {
  /**
   * Each list holds TraceGroup wrappers, so lookups and removals match by the wrapped
   * TraceConfig's equals and hashCode.
   */
  List traceGroupLow;
  List traceGroupMedium;
  List traceGroupHigh;
  ActivityManager manager;

  public SessionTraceManager(ActivityManager manager)
  {
    // Vector keeps single add, remove and get calls synchronized; the enable and disable loops
    // still read size and elements without holding the list lock.
    traceGroupLow = new Vector();
    traceGroupMedium = new Vector();
    traceGroupHigh = new Vector();
    this.manager = manager;
  }

  /**
   * Enables the trace groups up to the given priority: 0 (low), 1 (medium) and 2 (high).
   * The low group is enabled first, then the medium and the high ones.
   */
  public void enableTrace( int prio ) {
    debug("enableTrace with prio " + prio );
    List configs = null;
    // A negative prio enables nothing; values above 2 behave like 2.
    if ( 0 <= prio )
      enableConfigs( traceGroupLow );
    if ( 1 <= prio )
      enableConfigs( traceGroupMedium );
    if ( 2 <= prio )
      enableConfigs( traceGroupHigh );
  }

  /**
   * Disables the trace groups up to the given priority: 0 (low), 1 (medium) and 2 (high).
   * The high group is disabled first, then the medium and the low ones.
   */
  public void disableTrace( int prio ) {
    debug("disbaleTrace with prio " + prio );
    List configs = null;
    // A negative prio disables nothing, so disableTrace(-1) leaves every group as it was.
    if ( 2 <= prio )
      disableConfigs( traceGroupHigh );
    if ( 1 <= prio )
      disableConfigs( traceGroupMedium );
    if ( 0 <= prio )
      disableConfigs( traceGroupLow );
  }

  /**
   * Moves from one priority to another, enabling or disabling only the groups
   * whose priority lies between the old and the new one.
   */
  public void changeTraceLevel( int old_prio, int new_prio ) {
    // Only the groups whose level lies in the crossed range change, e.g. moving from 0 to 2
    // enables medium and high but leaves low untouched.
    if ( old_prio == new_prio ) return;
    if ( old_prio < new_prio ) {//some groups will be enabled
      // Old and new priorities may lie outside 0..2; -1 means no group is enabled, so moving from
      // -1 to 0 enables only low.
      if ( 0 > old_prio && 0 <= new_prio )
        enableConfigs( traceGroupLow );
      if ( 1 > old_prio && 1 <= new_prio )
        enableConfigs( traceGroupMedium );
      if ( 2 > old_prio && 2 <= new_prio )
        enableConfigs( traceGroupHigh );
    } else {//some groups will be disabled
      if ( 2 <= old_prio && 2 > new_prio )
        disableConfigs( traceGroupHigh );
      if ( 1 <= old_prio && 1 > new_prio )
        disableConfigs( traceGroupMedium );
      if ( 0 <= old_prio && 0 > new_prio )
        disableConfigs( traceGroupLow );
    }
  }

  /**
   * A prio other than 0, 1 or 2 still wraps the config but adds it to no group, so it is silently
   * dropped.
   */
  public void addTraceGroup(int prio, TraceConfig group) throws TraceConfigException {
    TraceGroup g = new TraceGroup(group );
    if ( 0 == prio )
      traceGroupLow.add( g );
    else if ( 1 == prio )
      traceGroupMedium.add( g );
    else if ( 2 == prio )
      traceGroupHigh.add( g );
  }

  public void removeTraceGroup(TraceConfig group) {
    // A new wrapper is enough to find the stored one because TraceGroup equality compares only the
    // config; the config is taken out of all three groups.
    TraceGroup g = new TraceGroup(group );
    traceGroupLow.remove( g );
    traceGroupMedium.remove( g );
    traceGroupHigh.remove( g );
  }

  private void enableConfigs(List configs) {
    for( int i=0; i < configs.size(); i++ ) {
      TraceGroup g = (TraceGroup)configs.get(i);
      // Each enable or disable call holds the lock of its own group wrapper.
      synchronized( g ) {
        TraceManager.instance().enableConfig(g.config);
      }
    }
  }

  private void disableConfigs(List configs) {
    for( int i=0; i < configs.size(); i++ ) {
      TraceGroup g = (TraceGroup)configs.get(i);
      synchronized( g ) {
        TraceManager.instance().disableConfig(g.config);
      }
    }
  }

  private void debug( String s ) {
    location.debugT( "Session trace manager : "+s );
  }

  /**
   * Internal class to store info about trace configs
   */
  private class TraceGroup {
    TraceConfig config;
    /**
     * The count field is not read or written anywhere in this class.
     */
    int count;

    TraceGroup( TraceConfig cfg ) {
      config = cfg;
    }

    public int hashCode() {
      return config.hashCode();
    }

    public boolean equals(Object o) {
      if ( o == this ) return true;
      if ( o instanceof TraceGroup ) {
        TraceGroup c = (TraceGroup)o;
        return config.equals(c.config);
      }
      return false;
    }
  }
  /**
   * The class object is loaded by name on first use and cached in sessionTraceManagerClass; a
   * missing class is turned into NoClassDefFoundError.
   */
  static final Location location = Location.getLocation(SessionTraceManager.sessionTraceManagerClass == null ? (sessionTraceManagerClass = loadClass("com.sap.engine.services.apptracing.session.activity.SessionTraceManager")) : SessionTraceManager.sessionTraceManagerClass);
  static Class sessionTraceManagerClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
