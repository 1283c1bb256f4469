package com.sap.engine.services.webdynpro;

import com.sap.engine.services.webdynpro.util.Procedures;
import com.sap.tc.webdynpro.spi.IDOStateListener;
import com.sap.tc.logging.Severity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Passes the Web Dynpro extension's deployment events (deploy, remove, start, stop of an
 * application, by its full name vendor/name) on to the deployment state listeners of the Web Dynpro
 * runtime. A listener that fails is logged and the others are still called.
 */
public final class WebDynproDeploymentHook {

  private static final WebDynproDeploymentHook INSTANCE = new WebDynproDeploymentHook();

  private final Set<IDOStateListener> listeners = Collections.synchronizedSet(new HashSet<IDOStateListener>());

  private WebDynproDeploymentHook() {
  }

  public static WebDynproDeploymentHook getInstance() {
    return INSTANCE;
  }

  public void addDOStateListener(IDOStateListener listener) {
    listeners.add(listener);
  }

  public void removeDOStateListener(IDOStateListener listener) {
    listeners.remove(listener);
  }

  public void onDeploy(String applicationName) {
    for (IDOStateListener listener : listeners()) {
      try {
        listener.onDeploy(applicationName);
      } catch (Throwable e) {
        failed("deploy", applicationName, listener, e);
      }
    }
  }

  public void onRemove(String applicationName) {
    for (IDOStateListener listener : listeners()) {
      try {
        listener.onRemove(applicationName);
      } catch (Throwable e) {
        failed("remove", applicationName, listener, e);
      }
    }
  }

  public void onStart(String applicationName) {
    for (IDOStateListener listener : listeners()) {
      try {
        listener.onStart(applicationName);
      } catch (Throwable e) {
        failed("start", applicationName, listener, e);
      }
    }
  }

  public void onStop(String applicationName) {
    for (IDOStateListener listener : listeners()) {
      try {
        listener.onStop(applicationName);
      } catch (Throwable e) {
        failed("stop", applicationName, listener, e);
      }
    }
  }

  // A copy, so that listeners may add or remove listeners while they are called.
  private IDOStateListener[] listeners() {
    synchronized (listeners) {
      return listeners.toArray(new IDOStateListener[listeners.size()]);
    }
  }

  private static void failed(String operation, String applicationName, IDOStateListener listener, Throwable e) {
    Procedures.DEFAULT_LOGGER.traceThrowableT(Severity.ERROR, "Failed to " + operation + " application {0} for deployment state listener {1}.",
        new Object[] {applicationName, listener.getClass().getName()}, e);
  }
}
