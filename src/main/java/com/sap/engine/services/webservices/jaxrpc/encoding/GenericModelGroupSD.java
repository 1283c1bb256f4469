package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.jaxrpc.schema2java.SerializerDetails;

/**
 * Constructs fields information about a fixed xml content model. All ambiguities in Schema model
 * must be already resolved, thus no intelligent handling of fields is required.
 */
public class GenericModelGroupSD extends GeneratedModelGroup {

  private SerializerDetails details = null;

  public GenericModelGroupSD(SerializerDetails details) {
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
   * The field array comes from the details as it is; the count below is its length, so getFields
   * must not return null.
   */
  public FieldInfo[] _getFields() {
    return details.getFields();
  }

  public int _getNumberOfFields() {
    return details.getFields().length;
  }

}
