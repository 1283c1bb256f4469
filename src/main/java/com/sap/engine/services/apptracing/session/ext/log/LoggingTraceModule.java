/*
 * Decides which log locations count as activities for the logging library's activity tracking.
 * checkState runs after enable, disable and inclusion additions or removals through
 * enableController and disableController. It installs one of two ISATChecker implementations in
 * LogController, or turns tracking off when nothing is included and the module is disabled. On
 * each check, the installed checker reads the module's enabled flag, the ActivityManager and the
 * inclusion list.
 */
package com.sap.engine.services.apptracing.session.ext.log;

import com.sap.engine.services.apptracing.session.TraceFilter;
import com.sap.engine.services.apptracing.session.TraceModule;
import com.sap.engine.services.apptracing.session.activity.ActivityManager;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.interfaces.ISATChecker;

public class LoggingTraceModule implements TraceModule {
  private static final String NAME = "Logging Module";
  /**
   * These entries are kept and returned by the getters below, but neither checker consults them.
   */
  private LocationsContainer exclusion = new LocationsContainer();
  private LocationsContainer inclusion = new LocationsContainer();
  private boolean enabled;
  private ActivityManager manager;
  private ISATChecker satChecker;
  /**
   * Installed instead of satChecker when the manager reports ETE enabled.
   */
  private ISATChecker satChecker1;

  /**
   * Both checkers are built once here and reused by every checkState call, so each keeps its
   * per-thread flags across installs.
   */
  public LoggingTraceModule(ActivityManager manager) {
    this.manager = manager;
    satChecker = new LoggingActivityFilter();
    satChecker1 = new LoggingActivityFilter1();
  }

  public void setFilter(TraceFilter filter) {
  }

  public synchronized void enable() {
    enabled = true;
    checkState();
  }

  public synchronized void disable() {
    enabled = false;
    checkState();
  }

  public String getName() {
    return NAME;
  }

  public synchronized void enableController(String name, int severity) {
    inclusion.addLocation(name, severity);
    checkState();
  }

  public synchronized void disableController(String name) {
    inclusion.removeLocation(name);
    checkState();
  }


  /**
   * Tracking stays on while the module is enabled or any inclusion entry exists. isETEEnabled is
   * read only here, so a change in that setting takes effect at the next enable, disable or
   * inclusion change that runs checkState.
   */
  private void checkState() {
    if (inclusion.isEmpty() && !enabled) {
      LogController.setActivityTracking(null);
    } else {
      if (manager.isETEEnabled()) {
        LogController.setActivityTracking(satChecker1);
      } else {
        LogController.setActivityTracking(satChecker);
      }
    }
  }

  /**
   * Like enableController, adding to the list calls checkState; removals do not, so the installed
   * checker is not updated by them.
   */
  public synchronized void addInclusionList(String[] locations, int[] severities) {
    inclusion.addLocations(locations, severities);
    checkState();
  }

  public synchronized void removeInclusionList(String[] locations) {
    inclusion.removeLocations(locations);
  }

  public synchronized void addExclusionList(String[] locations, int[] severities) {
    exclusion.addLocations(locations, severities);
  }

  public synchronized void removeExcluisionList(String[] locations) {
    exclusion.removeLocations(locations);
  }

  /**
   * Does not call checkState, so a checker installed before the call stays installed with an empty
   * inclusion list until the next call that runs checkState.
   */
  public synchronized void clearFilters() {
    exclusion.clear();
    inclusion.clear();
  }

  public synchronized String[] getIncludeFilter() {
    return inclusion.getLocations();
  }

  public synchronized String[] getExcludeFilter() {
    return exclusion.getLocations();
  }

  public synchronized int[] getIncludeSeveryties() {
    return inclusion.getSeveryties();
  }

  public synchronized int[] getExcludeSeveryties() {
    return exclusion.getSeveryties();
  }

  public Object[][] getExcludedLocationsSeveryties() {
    return exclusion.getLocationsSeveryties();
  }

  public Object[][] getIncludedLocationsSeveryties() {
    return inclusion.getLocationsSeveryties();
  }

  /**
   * Installed when ETE is off. While the module is enabled, every location is judged solely by
   * manager.accept(); while disabled, only locations matching the inclusion list count.
   */
  class LoggingActivityFilter implements ISATChecker {

    private LoggingActivityFilter() {
    }

    // Guards against re-entrant checks from logging done while checking
    private ThreadLocal trackingFlag = new ThreadLocal() {
      protected synchronized Object initialValue() {
        return Boolean.FALSE;
      }
    };

    public boolean isActivity(String name, int sevirity) {
      if ((Boolean) trackingFlag.get()) {
        return false;
      }

      // The flag is cleared in finally, or later checks on this thread would always return false.
      trackingFlag.set(Boolean.TRUE);

      try {
        if (enabled) {
          boolean rtn = manager.accept();
          trackingFlag.set(Boolean.FALSE);
          return rtn;
        } else {
          boolean rtn = inclusion.match(name, sevirity);
          trackingFlag.set(Boolean.FALSE);
          return rtn;
        }
      } finally {
        trackingFlag.set(Boolean.FALSE);
      }
    }

    public boolean isActivity(String name) {
      if ((Boolean) trackingFlag.get()) {
        return false;
      }

      trackingFlag.set(Boolean.TRUE);

      try {
        if (enabled) {
          boolean rtn = manager.accept();
          trackingFlag.set(Boolean.FALSE);
          return rtn;
        } else {
          // The one-argument form matches at severity 100, so only entries whose stored minimum is
          // 100 or less can pass; an entry stored at 200 never does here.
          boolean rtn = inclusion.match(name, 100);
          trackingFlag.set(Boolean.FALSE);
          return rtn;
        }
      } finally {
        trackingFlag.set(Boolean.FALSE);
      }
    }

  }

  /**
   * Installed when ETE is on. Unlike the other checker, being enabled is not enough:
   * manager.acceptETE() must hold and the location must also match the inclusion list.
   */
  class LoggingActivityFilter1 implements ISATChecker {

    private LoggingActivityFilter1() {
    }

    // Guards against re-entrant checks from logging done while checking
    private ThreadLocal trackingFlag = new ThreadLocal() {
      protected synchronized Object initialValue() {
        return Boolean.FALSE;
      }
    };

    public boolean isActivity(String name, int sevirity) {
      if ((Boolean) trackingFlag.get()) {
        return false;
      }

      // The SQL logger is accepted on manager.isSQLEnabled() alone, before the re-entry flag is
      // set and without consulting the inclusion list.
      if (name.equals("SQLTraceLogger") && manager.isSQLEnabled()) {
        return true;
      }

      trackingFlag.set(Boolean.TRUE);

      try {
        if (enabled) {
          // A failed ETE check returns false without looking at the inclusion list.
          if (!manager.acceptETE()) {
            trackingFlag.set(Boolean.FALSE);
            return false;
          }
          boolean rtn = inclusion.match(name, sevirity);
          trackingFlag.set(Boolean.FALSE);
          return rtn;
        } else {
          boolean rtn = inclusion.match(name, sevirity);
          trackingFlag.set(Boolean.FALSE);
          return rtn;
        }
      } finally {
        trackingFlag.set(Boolean.FALSE);
      }
    }

    public boolean isActivity(String name) {

      if ((Boolean) trackingFlag.get()) {
        return false;
      }

      if (name.equals("SQLTraceLogger") && manager.isSQLEnabled()) {
        return true;
      }

      trackingFlag.set(Boolean.TRUE);

      try {
        if (enabled) {
          if (!manager.acceptETE()) {
            trackingFlag.set(Boolean.FALSE);
            return false;
          }

          boolean rtn = inclusion.match(name, 100);

          trackingFlag.set(Boolean.FALSE);

          return rtn;
        } else {
          boolean rtn = inclusion.match(name, 100);
          trackingFlag.set(Boolean.FALSE);

          return rtn;
        }
      } finally {
        trackingFlag.set(Boolean.FALSE);
      }
    }
  }

}
