/*
 * Marks resource references as serializable and defines the two reference type strings, hard and
 * weak.
 */
package com.sap.engine.services.deploy.container;

import java.io.Serializable;

public interface ResourceReferenceIntr extends Serializable {
  public static final long serialVersionUID = 885018943635447568L;
  
  public static final String REF_TYPE_HARD = "hard";
  public static final String REF_TYPE_WEAK = "weak";
}
