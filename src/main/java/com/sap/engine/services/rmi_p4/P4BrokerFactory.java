package com.sap.engine.services.rmi_p4;

import com.sap.engine.interfaces.cross.BrokerFactory;
import com.sap.engine.interfaces.cross.ObjectBrokerInterface;

import java.util.Properties;

public class P4BrokerFactory implements BrokerFactory {

  /**
   * Creates new P4 Broker.
   *
   * @param props   Object broker properties
   * @return        ObjectBrokerInterface implementation
   */
  public ObjectBrokerInterface getBroker(Properties props) {
    // Every call goes through P4ObjectBroker.init with the given properties.
    return (ObjectBrokerInterface) P4ObjectBroker.init(props);
  }

}
