package com.sap.jms.protocol;

/**
 * Marks the packets that are addressed to one destination.
 */
public interface PacketWithDestinationID {
}
