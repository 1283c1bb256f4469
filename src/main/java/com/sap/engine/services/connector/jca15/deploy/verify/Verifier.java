package com.sap.engine.services.connector.jca15.deploy.verify;

import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;

abstract class Verifier {

  protected ConnectorDescriptor connectorDescriptor = null;

  protected ResourceLoader resourceLoader = null;

  /**
   * Subclasses use these fields in verify, so neither should be null when it runs.
   */
  Verifier(ConnectorDescriptor connectorDescriptor, ResourceLoader resourceLoader) {
    this.connectorDescriptor = connectorDescriptor;
    this.resourceLoader = resourceLoader;
  }

  /** Runs the check and returns its result; may return null if the check
   * does not apply.
   */
  abstract CheckResult verify();

}
