package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.jaxrpc.schema2java.SerializerDetails;

/**
 * Constructs field information about a fixed xml content model. All ambiguities in Schema model
 * must be already resolved, thus no intelligent handling of fields is required.
 */
public class GenericSD extends GeneratedComplexType {

  private SerializerDetails details = null;

  public GenericSD(SerializerDetails details) {
    this.details = details;
  }

  /**
   * Type name and namespace come from the details passed in, so the details must not be null.
   */
  protected String _d_originalLocalName() {
    return details.getTypeName();
  }

  protected String _d_originalUri() {
    return details.getTypeNamespace();
  }

  public int _getModelType() {
    return details.getContentType();
  }

  /**
   * Fields and attributes come from the details; both counts are array lengths, so neither getter
   * may return null.
   */
  public FieldInfo[] _getFields() {
    return details.getFields();
  }

  public int _getNumberOfFields() {
    return details.getFields().length;
  }

  public AttributeInfo[] _getAttributes() {
    return details.getAttributes();
  }
  public int _getNumberOfAttributes() {
    return details.getAttributes().length;
  }

}
