/*
 * A reply packet built from its type id, -104, with no fields of its own.
 */
package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.PacketImpl;

public class StartMessageDeliveryResponse
  extends PacketImpl
{
  public static final byte TYPE_ID = -104;
  
  public StartMessageDeliveryResponse()
  {
    super((byte)-104);
  }
}
