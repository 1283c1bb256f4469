package com.sap.engine.services.apptracing.session.ext.sat;

import com.sap.engine.services.apptracing.session.TraceFilter;
import com.sap.engine.services.apptracing.session.activity.ActivityFilter;
import com.sap.engine.services.apptracing.session.activity.ActivityManager;

import java.util.Map;

/**
 * For jarm based server activity tracing
 */
public class SATFilter extends ActivityFilter {

  private String user;
  private String request;
  private long duration;
  private int outData;

  private boolean doActivity;
  private boolean doCheck;

  // keys for filter map
  private static final String USER = "user";
  private static final String REQUEST = "request";

  /**
   * Constructor
   */
  public SATFilter() {
    super(null);
    doCheck = true;
  }

  /**
   * Constructor for default SAT trace
   * @param manager
   */
  public SATFilter(ActivityManager manager) {
    super(manager);
    doActivity = true;
  }

  /**
   * Merges two filters
   * @param filter
   * @return
   */
  public TraceFilter merge(TraceFilter filter) {
    if (doCheck && doActivity) {
      return this;
    } else {
      SATFilter af = (SATFilter) filter;
      if (af.doCheck && af.doActivity) {
        return af;
      } else {
        if (doCheck && af.doCheck) {
          return this;
        } else if (doActivity && af.doActivity) {
          return this;
        } else {
          SATFilter result = null;
          if (doActivity) {
            result = new SATFilter(manager);
            result.fromMap(af.map);
          } else {
            result = new SATFilter(af.manager);
            result.fromMap(map);
          }
          return result;
        }
      }
    }
  }

  /**
   * Check it this tuple configuration will be a subject of trace.
   *
   * @param user The user under which the request is
   * handled
   * @param reqeust The URL of the serlvet/jsp or the EJB method of the
   * current request
   * @return <code>true</code> if this is should be traced
   * <code>false</code> - otherwise
   */
  public boolean accept(String user, String reqeust) {
    return accept(user, reqeust, -1, -1);
  }

  /**
   * Check it this tuple configuration will be a subject of trace.
   *
   * @param user The user under which the request is
   * handled
   * @param reqeust The URL of the servlet/jsp or the EJB method of the
   * current request
   * @param duration processing duration in ms
   * @param outData data  between layers in bytes
   * @return <code>true</code> if this is should be traced
   * <code>false</code> - otherwise
   */
  public boolean accept(String user, String reqeust, long duration, int outData) {
    if (doActivity) {
      return manager.accept();

    } else if (doCheck) {

      if (this.user != null && this.user.length() != 0) {
        if (!this.user.equals(user)) {
          return false;
        }
      }
      if (this.request != null && this.request.length() != 0) {
        if (!this.request.equals(reqeust)) {
          return false;
        }
      }
      return true;
    } else {
      return true;
    }
  }

  /**
   * Fill map
   */
  public void toMap(Map map) {
    super.toMap(map);
    map.put(USER, user);
    map.put(REQUEST, request);
  }

  /**
   * Read map
   */
  public void fromMap(Map map) {
    super.fromMap(map);
    user = (String)map.get(USER);
    request = (String)map.get(REQUEST);
  }

}
