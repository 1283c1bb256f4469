package com.sap.engine.services.webservices.runtime.definition;

import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappingRegistry;
import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappings;

import java.io.Serializable;
import java.util.Map;

/**
 * The Java to QName mappings of a web service, one for literal and one for encoded use. Either can
 * be given as mappings or as a table of Java class name to QName.
 */
public class JavaToQNameMappingRegistryImpl implements JavaToQNameMappingRegistry, Serializable {

  private JavaToQNameMappings literalMappings = null;
  private JavaToQNameMappings encodedMappings = null;

  public JavaToQNameMappings getLiteralMappings() {
    return literalMappings;
  }

  public void setLiteralMappings(JavaToQNameMappings literalMappings) {
    this.literalMappings = literalMappings;
  }

  public void setLiteralMappings(Map literalMappings) {
    this.literalMappings = new JavaToQNameMappingsImpl(literalMappings);
  }

  public JavaToQNameMappings getEncodedMappings() {
    return encodedMappings;
  }

  public void setEncodedMappings(JavaToQNameMappings encodedMappings) {
    this.encodedMappings = encodedMappings;
  }

  public void setEncodedMappings(Map encodedMappings) {
    this.encodedMappings = new JavaToQNameMappingsImpl(encodedMappings);
  }
}
