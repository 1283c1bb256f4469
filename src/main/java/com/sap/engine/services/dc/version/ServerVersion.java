/*
 * Describes a serializable server version through two info strings and a raw Set.
 */
package com.sap.engine.services.dc.version;

import java.io.Serializable;
import java.util.Set;

public interface ServerVersion extends Serializable {

  public String getInfo();
  public String getMoreInfo();
  public Set getSDUs();
}
