/*
 * Immutable visitor request that carries a DOM document of deploy references and a default flag;
 * accept dispatches to the visitor's overload for this type, which can then read both values.
 */
package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.services.dc.cm.server.RequestVisitor;
import com.sap.engine.services.dc.cm.server.SoftwareTypeRequest;

import org.w3c.dom.Document;

final class SoftwareTypeRequestImpl implements SoftwareTypeRequest {
  
  private final Document deployReferencesDocument;
  private final boolean isDefault;
  
  SoftwareTypeRequestImpl(final Document deployReferencesDocument) {
    // Without an explicit flag the request is marked as not default.
    this(deployReferencesDocument, false);
  }
  
  
  SoftwareTypeRequestImpl(final Document deployReferencesDocument,
      final boolean isDefault) {
    
    this.deployReferencesDocument = deployReferencesDocument;
    this.isDefault = isDefault;    
  }
  
  public void accept(RequestVisitor visitor) {
    visitor.visit(this);
  }
  
  public Document getDeployReferencesDocument() {
    return deployReferencesDocument;
  }
  
  public boolean isDefault() {
    return isDefault;
  }
  
}
