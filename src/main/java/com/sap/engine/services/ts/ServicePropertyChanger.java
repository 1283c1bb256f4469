/*
 * Forwards runtime property updates to TransactionServiceFrame.initializeServiceProperties,
 * passing true as the second argument.
 */
package com.sap.engine.services.ts;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.runtime.RuntimeConfiguration;

import java.util.Properties;

public class ServicePropertyChanger extends RuntimeConfiguration {
  public void updateProperties(Properties properties) throws ServiceException {
    TransactionServiceFrame.initializeServiceProperties(properties, true);
  }
}
