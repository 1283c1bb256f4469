package com.sap.engine.interfaces.webservices.runtime;

/**
 * An input or output parameter of a web service operation.
 */
public interface ParameterNode {

  String getParameterName();

  /** The class of the parameter as it is mapped for the message. */
  String getJavaClassName();

  /** The class of the parameter in the endpoint's Java method. */
  String getOriginalClassName();

  /** The value used when a parameter that is not exposed or is optional is missing. */
  String getDefaultValue();

  boolean isExposed();

  boolean isOptional();

  /** Whether the parameter travels in a header of the message rather than in its body. */
  boolean isHeader();
}
