package com.sap.engine.interfaces.cross;

import java.util.Properties;

/**
 * Factory for ObjectBrokerInterface instances.
 */

public interface BrokerFactory {

  /** 
   * Returns a broker object.
   * @param properties the properties used to obtain the broker.
   */
  ObjectBrokerInterface getBroker(Properties properties);

}
