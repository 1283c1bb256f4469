/*
 * Defines three getters through which the dynamic client obtains service discovery, its service
 * factory configuration and a client component factory.
 */
package com.sap.engine.services.webservices.espbase.client.dynamic;

import com.sap.engine.interfaces.webservices.runtime.component.ClientComponentFactory;
import com.sap.engine.services.webservices.espbase.discovery.ServiceDiscovery;

public interface J2EEEngineHelper {
  ServiceDiscovery getServiceDiscovery();

  ServiceFactoryConfig getServiceFactoryConfig();

  ClientComponentFactory getClientComponentFactory();
}
