/*
 * Ties DSR passports to activities per thread. Binding a passport asks the activity manager to
 * create an activity for the passport's trace flag and keeps the passport in a thread-local.
 * Unbinding takes that kept passport, clears it, and drops the activity when its trace flag is
 * nonzero. A bind and its unbind must run on the same thread to pair up.
 */
package com.sap.engine.services.apptracing.session.ext.dsr;

import com.sap.engine.services.apptracing.session.activity.ActivityManager;
import com.sap.jdsr.shared.ExternalPassportListener;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.tc.logging.Location;

/**
 * Listens for new passports. The is an internal class.
 */
public class DSRPassportListener implements ExternalPassportListener {
  private ActivityManager manager;
  /**
   * Holds the passport bound on the current thread; bind sets it and unbind clears it.
   */
  private ThreadLocal passport;

  public DSRPassportListener(ActivityManager manager) {
    passport = new ThreadLocal();
    this.manager = manager;
  }

  public void ExternalPassportBound(DsrIPassport pass) {
    if (pass == null) return;
    int traceFlag = pass.getTraceFlag();
    debug(" external passport bound : " + pass.toString() + " : traceFlag=" + traceFlag);
    debug(" GUID : " + pass.getTransId());
    manager.createActivityForBoundedPassport(traceFlag);
    passport.set( pass );
  }//ExternalPassportBound

  public void ExternalPassportUnbound(DsrIPassport pass) {
    // The argument is replaced by this thread's stored passport, so an unbind with no earlier bind
    // on this thread does nothing.
    pass = (DsrIPassport)passport.get();
    passport.set(null);
    if (pass != null) {
      debug(" external passport unbound : " + pass.toString());
      int traceFlag = pass.getTraceFlag();
      if (0 != traceFlag) {
        manager.dropActivity();
      }
    }
  }

  private void debug( String s ) {
    location.debugT( "DSR passport listener : "+s );
  }
  static final Location location = Location.getLocation(DSRPassportListener.dsrPassportListenerClass == null ? (dsrPassportListenerClass = loadClass("com.sap.engine.services.apptracing.session.ext.dsr.DSRPassportListener")) : DSRPassportListener.dsrPassportListenerClass);
  static Class dsrPassportListenerClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
