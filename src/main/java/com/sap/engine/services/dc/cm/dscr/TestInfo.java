/*
 * Serializable holder that gives access to an ICMInfo through a single getter.
 */
package com.sap.engine.services.dc.cm.dscr;

import java.io.Serializable;

public interface TestInfo extends Serializable {
  public ICMInfo getICMInfo();
}
