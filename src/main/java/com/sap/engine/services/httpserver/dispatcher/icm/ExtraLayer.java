/*
 * Defines the contract for a framing layer that wraps HTTP traffic: unpack and validate an
 * incoming header, pack replies and errors, trace by connection, and extract a client certificate,
 * each tagged by a layer code.
 */
package com.sap.engine.services.httpserver.dispatcher.icm;

import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.services.httpserver.dispatcher.ConnectionInfo;
import com.sap.tc.logging.Location;

public interface ExtraLayer{

  public int getLayerCode();
  public boolean unpackExtraLayer(Connection cc);
  public byte[] packError(Connection cc, byte[] theError);
  public byte[] packExtraLayer(ConnectionInfo ci, byte[] reply, int offset, int length, boolean eod);
  public void trace(ConnectionInfo ci, String message, boolean isError);
  public void setLocation(Location location);
  public boolean retrieveClientCert(Connection cc, ConnectionInfo ci);

}
