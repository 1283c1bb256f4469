/*
 * Supplies the user and session ID of the ActivityManager's current activity to the runtime info
 * service.
 */
package com.sap.engine.services.apptracing.session.ext.rti;

import com.sap.engine.services.apptracing.session.activity.Activity;
import com.sap.engine.services.apptracing.session.activity.ActivityManager;
import com.sap.engine.services.runtimeinfo.RISessionIDProvider;

public class SessionIDProvider implements RISessionIDProvider{
  private ActivityManager manager;

  public SessionIDProvider(ActivityManager manager) {
    this.manager = manager;
  }

  public boolean hasData() {
    Activity a = manager.getCurrentActivity();
    return a != null;
  }

  /**
   * getUser and getSessionID use the activity without a null check, so they need a current
   * activity, as reported by hasData.
   */
  public String getUser() {
    Activity a = manager.getCurrentActivity();
    if(a.isAuthenticated()){
      return a.getUser();
    }
    return null;
  }

  public String getSessionID() {
    Activity a = manager.getCurrentActivity();
    // The HTTP ID takes precedence over the security ID, and the result is null when neither is
    // present.
    if(a.hasHttpID()){
      return a.getHttpID();
    }else if(a.hasSecurityID()){
      return a.getSecurityID();
    }
    return null;
  }
}
