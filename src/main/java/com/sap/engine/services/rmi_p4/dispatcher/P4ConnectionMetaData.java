package com.sap.engine.services.rmi_p4.dispatcher;

import java.util.Hashtable;

/**
 * What the dispatcher keeps for a client connection: whether the next data is the header of a new
 * message, that header, the calls sent on to a cluster element (CallIdentificator to the element
 * id) and the element the calls are redirected to (-1 for none).
 */
public class P4ConnectionMetaData {

  public boolean newSession = true;
  public ProtocolHeader header = new ProtocolHeader();
  public Hashtable callIds = new Hashtable();
  public int redirectTo = -1;

}
