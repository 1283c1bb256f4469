package com.sap.engine.interfaces.webservices.runtime;

import javax.xml.namespace.QName;

/**
 * Maps Java class names to the XML type names they are serialized as.
 */
public interface JavaToQNameMappings {

  QName getMappedQName(String javaClassName);
}
