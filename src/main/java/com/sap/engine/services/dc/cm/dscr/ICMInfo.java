/*
 * Serializable pair of a host name and a port number, exposed through getters.
 */
package com.sap.engine.services.dc.cm.dscr;

import java.io.Serializable;

public interface ICMInfo extends Serializable {
  public int getPort();
  public String getHost();
}
