/*
 * Thread-context holder for the current Activity. Both childValue and getInitialValue return null
 * rather than a value derived from the activity, and empty clears the held reference.
 */
package com.sap.engine.services.apptracing.session.activity;

import com.sap.engine.frame.core.thread.ContextObject;

public class ActivityContextObject implements ContextObject {

  Activity activity;

  public ActivityContextObject() {
  }

  public ActivityContextObject(Activity activity) {
    this.activity = activity;
  }

  public ContextObject childValue(ContextObject parent, ContextObject child) {
    return null;
  }

  public ContextObject getInitialValue() {
    return null;
  }

  public void empty() {
    activity = null;
  }

  public Activity getActivity() {
    return this.activity;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

}
