package com.sap.engine.services.webservices.jaxrpc.encoding;

public abstract class GeneratedBase implements SerializerBase, DeserializerBase, Initializer {

  public static final String SAP_TEMPLATES_NS = "http://sap-j2ee-engine/templates";
  public static final String HREF = "href";
  protected String _d_Namespace = "http://www.w3.org/2001/XMLSchema";
  /**
   * The pair returned by getInitParams; subclasses overwrite these to name their schema type.
   */
  protected String _d_LocalName = "";
  /**
   * There can be more namespaces; returns the main one.
   */
  protected abstract String _d_originalUri();

  public String __originalUri() {
    return _d_originalUri();
  }

  /**
   * More local names can exist here; returns the main one.
   */
  public String __originalLocalName() {
    return _d_originalLocalName();
  }

  protected abstract String _d_originalLocalName();

  public String getMechanismType() {
    return null;
  }

  public String[] getInitParams() {
    // Namespace first, then local name; the order must match the String constructor the serializer
    // class offers.
    return new String[]{_d_Namespace, _d_LocalName};
  }
}
