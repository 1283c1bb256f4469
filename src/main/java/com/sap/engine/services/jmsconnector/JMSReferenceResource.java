package com.sap.engine.services.jmsconnector;

/**
 * The resource types a JMS reference can point to.
 */
public enum JMSReferenceResource {

  /**
   * ConnectionFactory resource reference type.
   */
  CONNECTION_FACTORY,
  /**
   * Destination resource reference type.
   */
  DESTINATION,
  /**
   * SAFAgent resource reference type.
   */
  SAF_AGENT,
  /**
   * Connection properties specific to a particular virtual port and stored as part of VPortMapping.
   */
  VP_PROPERTIES;
  
}
