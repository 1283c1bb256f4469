package com.sap.engine.services.webservices.jaxrpc.encoding;

/**
 * Base class for generated serializers and deserializers.
 *
 */
public abstract class GeneratedBase implements SerializerBase, DeserializerBase, Initializer {

  public static final String SAP_TEMPLATES_NS = "http://sap-j2ee-engine/templates";
  public static final String HREF = "href";

  /**
   * These two values are what getInitParams returns, in namespace, local name order; by default
   * the local name is empty.
   */
  protected String _d_Namespace = "http://www.w3.org/2001/XMLSchema";
  protected String _d_LocalName = "";

  /** Template methods return the original namespace of the source generated type */
  protected abstract String _d_originalUri();
  /** Template methods return the original localname of the source generated type */
  protected abstract String _d_originalLocalName();

  /**
   * Returns the namespace of the original class.
   * 
   * @return the namespace of the original class.
   */
  public String __originalUri(){
    return _d_originalUri();
  }

  /**
   * Returns the local name of the original class.
   * 
   * @return the local name of the original class.
   */
  public String __originalLocalName(){
    return _d_originalLocalName();
  }

  public String getMechanismType() {
    return null;
  }

  /**
   * A fresh array is returned on each call, so callers may change it without affecting this
   * object.
   */
  public String[] getInitParams(){
    return new String[] { _d_Namespace, _d_LocalName };
  }

}
