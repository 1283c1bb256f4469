package com.sap.engine.services.webservices.runtime.definition;

import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappings;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * The schema type (QName) each Java class of a web service is mapped to, for one use (literal or
 * encoded): a table from the Java class name to the QName.
 */
public class JavaToQNameMappingsImpl implements JavaToQNameMappings, Serializable {

  private final HashMap mappings;

  public JavaToQNameMappingsImpl() {
    this(null);
  }

  /**
   * Takes the table of Java class name to QName; a null table means no mappings. The table is
   * copied, so later changes to the argument do not reach the mappings.
   */
  public JavaToQNameMappingsImpl(Map mappings) {
    this.mappings = mappings == null ? new HashMap() : new HashMap(mappings);
  }

  /**
   * The QName of the class, or null when the class is not mapped.
   */
  public QName getMappedQName(String javaClassName) {
    return (QName) mappings.get(javaClassName);
  }

  public String toString() {
    return mappings.toString();
  }
}
