/*
 * Trace filter that delegates its decision to an ActivityManager. Merging with another
 * ActivityFilter keeps this one, while any other filter is asked to merge with this one instead,
 * and isEmpty always reports false.
 */
package com.sap.engine.services.apptracing.session.activity;

import com.sap.engine.services.apptracing.session.TraceFilter;

public class ActivityFilter extends TraceFilter {

  protected ActivityManager manager;

  public ActivityFilter(ActivityManager manager) {
    this.manager = manager;
  }

  public boolean accept() {
    return manager.accept();
  }

  public TraceFilter merge(TraceFilter filter) {
    if (filter instanceof ActivityFilter) {
      return this;
    }

    return filter.merge(this);
  }

  public boolean isEmpty() {
    return false;
  }

}
