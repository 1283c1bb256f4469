/*
 * Holds one pending change for one trace module until it is applied: a requested on/off state and
 * filter values to merge in. The module is fixed at construction.
 */
package com.sap.engine.services.apptracing.session.service;

import com.sap.engine.services.apptracing.session.TraceModule;

import java.util.Map;

public class TraceManagementAction {

  /**
   * False until a state is set; while it is false the state field is ignored, so a filter-only
   * change leaves the module's on/off state alone.
   */
  private boolean enable;
  private boolean state;
  private Map filter;
  private TraceModule module;

  public TraceManagementAction(TraceModule module) {
    this.module = module;
  }
  public boolean isEnable() {
    return enable;
  }
  public Map getFilter() {
    return filter;
  }
  public boolean isState() {
    return state;
  }
  public void setEnable(boolean enable) {
    this.enable = enable;
  }
  public void setFilter(Map filter) {
    this.filter = filter;
  }
  public void setState(boolean state) {
    this.state = state;
  }
  public TraceModule getModule() {
    return module;
  }
}
