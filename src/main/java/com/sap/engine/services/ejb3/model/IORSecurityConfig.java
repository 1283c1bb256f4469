package com.sap.engine.services.ejb3.model;

/**
 * This element contains the security configuration for a set of interface methods.
 * It may contain transport-config and as-context elements as well as an sas-context-caller-propagation element.
 *
 *
 */
public interface IORSecurityConfig extends LowLevelModelElement
{

  /**
   * The bean that owns this IOR security configuration.
   */
  public Bean getBean();

  /**
   * Whether the transport configuration is defined.
   * @return
   */
  public boolean hasTransportConfig();

  /**
   *
   * It specifies the (Application Server-specific) transport-related security configuration.
   * The element contains deployment-defined subelements.
   *
   * @return
   */
  public TransportConfig getTransportConfig() throws MissingOptionalDataException;

  /**
   * True if an as-context element is present; getAsContext throws MissingOptionalDataException
   * without it.
   */
  public boolean hasAsContext();

  /**
   * It specifies the (Application Server-specific) authentication-related security configuration.
   * The element contains deployment-defined subelements.
   * @return
   */
  public AsContext getAsContext() throws MissingOptionalDataException;
  
  /**
   * True if the sas-context-caller-propagation element is present; the getter throws
   * MissingOptionalDataException without it.
   */
  public boolean hasSasContextCallerPropagation();

  /**
   * It specifies the caller propagation of the security attribute service context.
   * @return
   */
  public String getSasContextCallerPropagation() throws MissingOptionalDataException;
}
