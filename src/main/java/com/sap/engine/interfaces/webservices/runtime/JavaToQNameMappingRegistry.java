package com.sap.engine.interfaces.webservices.runtime;

/**
 * The Java to XML type name mappings of a web service, for literal and for encoded use.
 */
public interface JavaToQNameMappingRegistry {

  JavaToQNameMappings getLiteralMappings();

  JavaToQNameMappings getEncodedMappings();
}
