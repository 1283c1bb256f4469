/*
 * Watches two named container services and runs the keystore's port-specific PSE check when a
 * start event arrives while both are recorded as started. Start events set per-service flags and
 * stop events clear them, so the check can run again after either service restarts. Failures from
 * the check are dumped and traced but never propagated to the container.
 */
package com.sap.engine.services.ssl.server;

import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.services.ssl.exception.SSLResourceAccessor;
import com.sap.engine.services.ssl.keystore.KeyStoreConnector;

import java.util.HashSet;
import java.util.Set;

class ServerContainerEventListener extends ContainerEventListenerAdapter {

  private static final String WWSEC_SERVICE       = "tc~sec~wssec~service";
  private static final String WEBSERVICES         = "tc~je~webservices~srv";

  private boolean is_wwsec_started                = false;
  private boolean is_webservices_started          = false;

  public ServerContainerEventListener(ServiceState state_database) {
    // mask of the container events to listen for
    final int status_mask = 36;
    Set<String> service_names = new HashSet<String>(2);
    service_names.add(WWSEC_SERVICE);
    service_names.add(WEBSERVICES);
    state_database.registerContainerEventListener(status_mask, service_names, this);
  }

  @Override
  public void serviceStarted(java.lang.String serviceName, java.lang.Object serviceInterface) {
    if (WWSEC_SERVICE.equals(serviceName)) {
      is_wwsec_started = true;
    } else if (WEBSERVICES.equals(serviceName)) {
      is_webservices_started = true;
    }
    // This is called on every start event, including a repeated start of the same service, so the
    // check may run more than once while both flags are true.
    preparePortSpecificPSEs();
  }

  private void preparePortSpecificPSEs() {
    if (is_wwsec_started && is_webservices_started) {
      try {
        KeyStoreConnector.portSpecificPSEsCheck();
      } catch (Exception e) {
        ServerService.dump("error during preparePortSpecificPSEs", e);
        SSLResourceAccessor.traceThrowable(400, "Failure during port specific views check!", e);
      }
    }
  }

  @Override
  public void serviceStopped(java.lang.String serviceName) {
    if (serviceName.equals(WWSEC_SERVICE)) {
      is_wwsec_started = false;
    } else if (serviceName.equals(WEBSERVICES)) {
      is_webservices_started = false;
    }
  }

}
