package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.ReferenceType;

/**
 * A reference of an application to a library, interface, service or other application, as the
 * deploy service's clients give it. It is the deploy container interface's reference object of
 * the connector service ({@link com.sap.engine.services.connector.jca.deploy.ReferenceObject}),
 * under the deploy service's name, with the characteristic of the reference (by default functional,
 * class loading and persistent) and whether the referenced loader is put first (by default not).
 */
public class ReferenceObject extends com.sap.engine.services.connector.jca.deploy.ReferenceObject {

  static final long serialVersionUID = 1L;

  private final ReferenceType characteristic = new ReferenceType();

  private final boolean prepend = false;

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

  /**
   * @return the characteristic of the reference
   */
  public ReferenceType getCharacteristic() {
    return characteristic;
  }

  /**
   * @return whether the class loader of the referenced component is put before the others
   */
  public boolean getPrepend() {
    return prepend;
  }
}
