package com.sap.engine.services.deploy;

/**
 * A reference of an application to a library, interface, service or other application, as the
 * deploy service's clients give it. It is the deploy container interface's reference object of
 * the connector service ({@link com.sap.engine.services.connector.jca.deploy.ReferenceObject}),
 * under the deploy service's name.
 */
public class ReferenceObject extends com.sap.engine.services.connector.jca.deploy.ReferenceObject {

  static final long serialVersionUID = 1L;

  public ReferenceObject() {
    super();
  }

  /**
   * @param referenceTarget name of the referenced component
   * @param referenceTargetType "library", "interface", "service" or "application"
   * @param referenceType "hard" or "weak"
   */
  public ReferenceObject(String referenceTarget, String referenceTargetType, String referenceType) {
    super(referenceTarget, referenceTargetType, referenceType);
  }
}
