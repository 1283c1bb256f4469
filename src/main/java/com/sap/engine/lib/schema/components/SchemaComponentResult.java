package com.sap.engine.lib.schema.components;

import javax.xml.transform.Result;

/**
 * The result of a transformation that loads schema documents into schema components: after
 * transform(source, result) of this library's TransformerFactoryImpl transformer, getSchema()
 * holds the loaded schema.
 */
public class SchemaComponentResult implements Result {

  private Schema schema;
  private String systemId;

  public SchemaComponentResult() {
  }

  public Schema getSchema() {
    return schema;
  }

  public void setSchema(Schema schema) {
    this.schema = schema;
  }

  public void setSystemId(String systemId) {
    this.systemId = systemId;
  }

  public String getSystemId() {
    return systemId;
  }
}
