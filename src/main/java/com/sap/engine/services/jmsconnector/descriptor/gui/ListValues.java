package com.sap.engine.services.jmsconnector.descriptor.gui;

import com.sap.engine.services.jmsconnector.descriptor.DestinationDescriptor;

/**
 * An entry of the destinations list of JMSDestinationsPanel: a JMS destination with its type (the
 * byte the panel passes), shown by ListRenderer under the destination name.
 */
public class ListValues {

  public static final byte DESTINATION = 0;

  private byte type;
  private DestinationDescriptor destination;

  public ListValues(DestinationDescriptor destination, byte type) {
    this.destination = destination;
    this.type = type;
  }

  public byte getType() {
    return type;
  }

  public DestinationDescriptor getDestination() {
    return destination;
  }

  public String toString() {
    if (destination == null || destination.getDestinationName() == null) {
      return "";
    }
    return destination.getDestinationName();
  }
}
