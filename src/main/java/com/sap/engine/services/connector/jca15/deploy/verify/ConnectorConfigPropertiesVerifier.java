package com.sap.engine.services.connector.jca15.deploy.verify;

import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConfigProperty;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ResourceAdapterDescriptor;

/**
 * Verifying that config properties defined in connector descriptor match
 * the corresponding methods of ResourceAdapter implementation class.
 */
class ConnectorConfigPropertiesVerifier extends Verifier {

  public ConnectorConfigPropertiesVerifier(ConnectorDescriptor connectorDescriptor,
    ResourceLoader resourceLoader)
  {
    super(connectorDescriptor, resourceLoader);
  }

  /** JavaBean requirements for ResourceAdapter class.
   * Check:
   * <ul>
   * <li>
   * Verify that contents of the config-properties tags corresponds to bean
   * properties (public get/is and set methods) of the ResourceAdapter
   * implementation class.
   * </li>
   *
   * <li>
   * Check that the ResourceAdapter class implements the Serializable
   * interface.
   * </li>
   * </ul>
   */
  CheckResult verify() {
    Log.logDebug(this + "ConnectorConfigPropertiesVerifier.verify()");

    ResourceAdapterDescriptor raDescr =
      connectorDescriptor.getResourceAdapterDescriptor();
    // The property array may be null or empty, and the helper then checks only that the class
    // loads and introspects.
    ConfigProperty[] configPropsArr = raDescr.getConfigProperties();
    String resAdapterClassImplName = raDescr.getResourceAdapterClass();
    // resourceadapter-class is optional for an outbound-only adapter; without it there is no bean
    // to check.
    if (resAdapterClassImplName == null) {
      return new CheckResult();
    }
    // Passing the resource loader as the class loader means the adapter class is resolved within
    // the deployed archive.
    return Utilities.isJavaBeanForTheeseProperties(resourceLoader
                                      , resAdapterClassImplName
                                      , configPropsArr);
  }

}
